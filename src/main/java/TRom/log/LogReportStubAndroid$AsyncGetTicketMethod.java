/*
 * Hands a getTicket outcome to a callback supplied by the caller instead of blocking. onError
 * passes a result holding only the error code and message, while onFinished copies the request,
 * the server's ret and the response into a new result.
 */
package TRom.log;

import qrom.component.wup.apiv2.AsyncWupOption;

class LogReportStubAndroid$AsyncGetTicketMethod extends LogReportStubAndroid$GetTicketBaseMethod {
	
	private LogReportStubAndroid$IGetTicketCallback mGetTicketCallback;

	public LogReportStubAndroid$AsyncGetTicketMethod(String servantName, AsyncWupOption option,
			LogReportStubAndroid$IGetTicketCallback getTicketCallback) {
		super(servantName, option);
		mGetTicketCallback = getTicketCallback;
	}

	/** {@inheritDoc} */
	@Override
	protected void onError(int wupErrorCode, String wupErrorMsg) {
		// As for reportLog, the error result carries only the code and message.
		mGetTicketCallback.onGetTicketCallback(new LogReportStubAndroid$GetTicketResult(
				wupErrorCode, wupErrorMsg));
	}

	/** {@inheritDoc} */
	@Override
	protected void onFinished() {
		// The error code stays 0 here, which separates this result from the one built in onError.
		LogReportStubAndroid$GetTicketResult getTicketResult = new LogReportStubAndroid$GetTicketResult();
		getTicketResult.setReq(getReq());
		getTicketResult.setRet(getRet());
		getTicketResult.setRsp(getRsp());

		mGetTicketCallback.onGetTicketCallback(getTicketResult);
	}
}
