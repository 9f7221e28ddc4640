package TRom;

/**
 * Outcome of one async getUserEncryptKey call. An error result holds a nonzero error code and its
 * message; a finished one holds code 0 with the request, response and the server's ret.
 * Both carry the request id.
 */
public class SecurityStubAndroid$GetUserEncryptKeyResult {
	private int mErrorCode;
	private String mErrorMsg;
	private long mRequestId;
	private UserEncryptKeyReq mReq;
	private UserEncryptKeyRsp mRsp;
	private int mRet;

	public SecurityStubAndroid$GetUserEncryptKeyResult() {
	}

	public SecurityStubAndroid$GetUserEncryptKeyResult(int errorCode, String errorMsg) {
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

	public UserEncryptKeyReq getReq() {
		return mReq;
	}

	public void setReq(UserEncryptKeyReq req) {
		mReq = req;
	}

	public UserEncryptKeyRsp getRsp() {
		return mRsp;
	}

	public void setRsp(UserEncryptKeyRsp rsp) {
		mRsp = rsp;
	}

	public int getRet() {
		return mRet;
	}

	public void setRet(int ret) {
		mRet = ret;
	}
}
