/*
 * Receives the result of an asynchronous reportLog call, for success or error alike.
 */
package TRom.log;

public interface LogReportStubAndroid$IReportLogCallback {

	public void onReportLogCallback(LogReportStubAndroid$ReportLogResult result);

}
