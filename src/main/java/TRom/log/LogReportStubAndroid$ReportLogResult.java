package TRom.log;

/**
 * Outcome of one async reportLog call. An error result holds a nonzero error code and its
 * message; a finished one holds code 0 with the request, response and the server's ret.
 */
public class LogReportStubAndroid$ReportLogResult {
	private int mErrorCode;
	private String mErrorMsg;
	private ReportLogReq mReq;
	private ReportLogRsp mRsp;
	private int mRet;

	public LogReportStubAndroid$ReportLogResult() {
	}

	public LogReportStubAndroid$ReportLogResult(int errorCode, String errorMsg) {
		mErrorCode = errorCode;
		mErrorMsg = errorMsg;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorMsg() {
		return mErrorMsg;
	}

	public ReportLogReq getReq() {
		return mReq;
	}

	public void setReq(ReportLogReq req) {
		mReq = req;
	}

	public ReportLogRsp getRsp() {
		return mRsp;
	}

	public void setRsp(ReportLogRsp rsp) {
		mRsp = rsp;
	}

	public int getRet() {
		return mRet;
	}

	public void setRet(int ret) {
		mRet = ret;
	}
}
