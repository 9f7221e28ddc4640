package TRom.log;

/**
 * Receives the outcome of asyncGetTicket, either as an error result or as a finished call.
 */
public interface LogReportStubAndroid$IGetTicketCallback {

	public void onGetTicketCallback(LogReportStubAndroid$GetTicketResult result);

}
