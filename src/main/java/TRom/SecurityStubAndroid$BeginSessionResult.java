package TRom;

/**
 * Outcome of one async beginSession call. An error result holds a nonzero error code and its
 * message; a finished one holds code 0 with the request, response and the server's ret.
 * Both carry the request id.
 */
public class SecurityStubAndroid$BeginSessionResult {
	private int mErrorCode;
	private String mErrorMsg;
	private long mRequestId;
	private SecSessionReq mReq;
	private SecSessionRsp mRsp;
	private int mRet;

	public SecurityStubAndroid$BeginSessionResult() {
	}

	public SecurityStubAndroid$BeginSessionResult(int errorCode, String errorMsg) {
		mErrorCode = errorCode;
		mErrorMsg = errorMsg;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorMsg() {
		return mErrorMsg;
	}

	public long getRequestId() {
		return mRequestId;
	}

	public void setRequestId(long requestId) {
		mRequestId = requestId;
	}

	public SecSessionReq getReq() {
		return mReq;
	}

	public void setReq(SecSessionReq req) {
		mReq = req;
	}

	public SecSessionRsp getRsp() {
		return mRsp;
	}

	public void setRsp(SecSessionRsp rsp) {
		mRsp = rsp;
	}

	public int getRet() {
		return mRet;
	}

	public void setRet(int ret) {
		mRet = ret;
	}
}
