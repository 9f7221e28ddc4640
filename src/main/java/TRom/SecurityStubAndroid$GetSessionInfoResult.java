package TRom;

/**
 * Outcome of one async getSessionInfo call. An error result holds a nonzero error code and its
 * message; a finished one holds code 0 with the request, response and the server's ret.
 * Both carry the request id.
 */
public class SecurityStubAndroid$GetSessionInfoResult {
	private int mErrorCode;
	private String mErrorMsg;
	private long mRequestId;
	private SessionInfoReq mReq;
	private SessionInfoRsp mRsp;
	private int mRet;

	public SecurityStubAndroid$GetSessionInfoResult() {
	}

	public SecurityStubAndroid$GetSessionInfoResult(int errorCode, String errorMsg) {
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

	public SessionInfoReq getReq() {
		return mReq;
	}

	public void setReq(SessionInfoReq req) {
		mReq = req;
	}

	public SessionInfoRsp getRsp() {
		return mRsp;
	}

	public void setRsp(SessionInfoRsp rsp) {
		mRsp = rsp;
	}

	public int getRet() {
		return mRet;
	}

	public void setRet(int ret) {
		mRet = ret;
	}
}
