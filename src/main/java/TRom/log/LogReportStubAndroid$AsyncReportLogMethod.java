/*
 * Delivers the outcome of an asynchronous reportLog call to the callback supplied at construction,
 * in both the error case and the success case. On error, the callback gets a result holding only
 * the error code and message. On finish, it gets a result holding the request, the return code and
 * the decoded response, all taken from the base class.
 */
package TRom.log;

import qrom.component.wup.apiv2.AsyncWupOption;

class LogReportStubAndroid$AsyncReportLogMethod extends LogReportStubAndroid$ReportLogBaseMethod {
	
	private LogReportStubAndroid$IReportLogCallback mReportLogCallback;

	public LogReportStubAndroid$AsyncReportLogMethod(String servantName, AsyncWupOption option,
			LogReportStubAndroid$IReportLogCallback reportLogCallback) {
		super(servantName, option);
		mReportLogCallback = reportLogCallback;
	}

	/** {@inheritDoc} */
	@Override
	protected void onError(int wupErrorCode, String wupErrorMsg) {
		mReportLogCallback.onReportLogCallback(new LogReportStubAndroid$ReportLogResult(
				wupErrorCode, wupErrorMsg));
	}

	/** {@inheritDoc} */
	@Override
	protected void onFinished() {
		// These values come from the base class fields that setReq and fillFieldsByUniPacket
		// filled in.
		LogReportStubAndroid$ReportLogResult reportLogResult = new LogReportStubAndroid$ReportLogResult();
		reportLogResult.setReq(getReq());
		reportLogResult.setRet(getRet());
		reportLogResult.setRsp(getRsp());

		mReportLogCallback.onReportLogCallback(reportLogResult);
	}
}
