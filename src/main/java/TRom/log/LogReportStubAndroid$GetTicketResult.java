package TRom.log;

/**
 * Outcome of one async getTicket call. An error result holds a nonzero error code and its
 * message; a finished one holds code 0 with the request, response and the server's ret.
 */
public class LogReportStubAndroid$GetTicketResult {
	private int mErrorCode;
	private String mErrorMsg;
	private GetTicketReq mReq;
	private GetTicketRsp mRsp;
	private int mRet;

	public LogReportStubAndroid$GetTicketResult() {
	}

	public LogReportStubAndroid$GetTicketResult(int errorCode, String errorMsg) {
		mErrorCode = errorCode;
		mErrorMsg = errorMsg;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorMsg() {
		return mErrorMsg;
	}

	public GetTicketReq getReq() {
		return mReq;
	}

	public void setReq(GetTicketReq req) {
		mReq = req;
	}

	public GetTicketRsp getRsp() {
		return mRsp;
	}

	public void setRsp(GetTicketRsp rsp) {
		mRsp = rsp;
	}

	public int getRet() {
		return mRet;
	}

	public void setRet(int ret) {
		mRet = ret;
	}
}
