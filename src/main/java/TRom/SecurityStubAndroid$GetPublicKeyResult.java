package TRom;

/**
 * Outcome of one async getPublicKey call. An error result holds a nonzero error code and its
 * message; a finished one holds code 0 with the request, response and the server's ret.
 * Both carry the request id.
 */
public class SecurityStubAndroid$GetPublicKeyResult {
	private int mErrorCode;
	private String mErrorMsg;
	private long mRequestId;
	private SecPublicKeyReq mReq;
	private SecPublicKeyRsp mRsp;
	private int mRet;

	public SecurityStubAndroid$GetPublicKeyResult() {
	}

	public SecurityStubAndroid$GetPublicKeyResult(int errorCode, String errorMsg) {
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

	public SecPublicKeyReq getReq() {
		return mReq;
	}

	public void setReq(SecPublicKeyReq req) {
		mReq = req;
	}

	public SecPublicKeyRsp getRsp() {
		return mRsp;
	}

	public void setRsp(SecPublicKeyRsp rsp) {
		mRsp = rsp;
	}

	public int getRet() {
		return mRet;
	}

	public void setRet(int ret) {
		mRet = ret;
	}
}
