/*
 * Client stub that sends getTicket and reportLog calls to the servant named at construction. Each
 * call comes in an asynchronous form and a blocking form. The asynchronous forms check their
 * arguments, build a method object holding the request, start it and return a WupHandle, while the
 * result goes to the callback. The blocking forms start a method object and wait on it. They then
 * rethrow any WupException it recorded, store the response in the OutWrapper and return the
 * server's return code. The overloads without an option use a WUP_NORMAL_REQUEST option.
 */
package TRom.log;

import qrom.component.wup.apiv2.AsyncWupOption;
import qrom.component.wup.apiv2.OutWrapper;
import qrom.component.wup.apiv2.WupException;
import qrom.component.wup.apiv2.WupHandle;
import qrom.component.wup.apiv2.WupOption;
import qrom.component.wup.apiv2.WupOption$WupType;

public class LogReportStubAndroid {

	/**
	 * Passed to every method object this stub creates, so it fixes which servant each call
	 * targets.
	 */
	private String mServantName;

	public LogReportStubAndroid(String servantName){
		mServantName = servantName;
	}
	
	public String getServantName(){
		return mServantName;
	}
    
       
    public WupHandle asyncGetTicket(GetTicketReq inReq, final LogReportStubAndroid$IGetTicketCallback getTicketCallback) throws WupException{
    	AsyncWupOption option = new AsyncWupOption(WupOption$WupType.WUP_NORMAL_REQUEST);
    	return asyncGetTicket(inReq,getTicketCallback,option);
    }
      
    public WupHandle asyncGetTicket(GetTicketReq inReq, final LogReportStubAndroid$IGetTicketCallback getTicketCallback,AsyncWupOption option) throws WupException{ 
    	// All three checks run before any method object exists, so invalid arguments start no
    	// request.
    	if(getTicketCallback==null){
    		throw new IllegalArgumentException("getTicketCallback should not be null");
    	}
    	if(option==null){
    		throw new IllegalArgumentException("option should not be null");
    	}
    	if(inReq==null){
    		throw new IllegalArgumentException("inReq should not be null");
    	}
    	
    	LogReportStubAndroid$AsyncGetTicketMethod method = new LogReportStubAndroid$AsyncGetTicketMethod (getServantName(),option,getTicketCallback);
    	method.setReq(inReq);
    	// The request is started before the handle is built, so the caller receives a handle to a
    	// call that is already under way.
    	method.start();
    	WupHandle handle = new WupHandle(method);
    	return handle;
    }
    
    public int getTicket (GetTicketReq inReq,OutWrapper<GetTicketRsp> outRsp) throws WupException{
    	WupOption option = new WupOption(WupOption$WupType.WUP_NORMAL_REQUEST);
    	return getTicket(inReq,outRsp,option);
    }
    
    public int getTicket (GetTicketReq inReq,OutWrapper<GetTicketRsp> outRsp,WupOption option) throws WupException{  
    	if(option==null){
    		throw new IllegalArgumentException("option should not be null");
    	}
    	if(inReq==null){
    		throw new IllegalArgumentException("inReq should not be null");
    	}
    	if(outRsp==null){
    		throw new IllegalArgumentException("outRsp should not be null");
    	}
    	
    	// The blocking call reuses the asynchronous method type, so the WupOption is wrapped in an
    	// AsyncWupOption with null as its second argument.
    	LogReportStubAndroid$SyncGetTicketMethod method = new LogReportStubAndroid$SyncGetTicketMethod (getServantName(),new AsyncWupOption(option,null));
    	method.setReq(inReq);
    	method.start();
    	try {
			// Blocks the calling thread until the method has a response or an error.
			method.waitResponse();
		} catch (InterruptedException e) {
	    	// An interrupt during the wait is turned into a WupException with code -17 and the
	    	// interrupt's message.
	    	throw new WupException(-17, e.getMessage());
		}
    	// An error recorded by the method is thrown before outRsp is touched, so on failure the
    	// wrapper keeps whatever it held before.
    	if(method.getWupException()!=null){
    		throw method.getWupException();
    	}
    	outRsp.setOut(method.getRsp());
    	// The return value is the code decoded from the response packet's empty key, not a
    	// transport status.
    	return method.getRet();
    }
        
       
    public WupHandle asyncReportLog(ReportLogReq inReq, final LogReportStubAndroid$IReportLogCallback reportLogCallback) throws WupException{
    	AsyncWupOption option = new AsyncWupOption(WupOption$WupType.WUP_NORMAL_REQUEST);
    	return asyncReportLog(inReq,reportLogCallback,option);
    }
      
    /**
     * Follows the same steps as the asynchronous getTicket, with a reportLog method object whose
     * callback gets the result on error and on finish.
     */
    public WupHandle asyncReportLog(ReportLogReq inReq, final LogReportStubAndroid$IReportLogCallback reportLogCallback,AsyncWupOption option) throws WupException{ 
    	if(reportLogCallback==null){
    		throw new IllegalArgumentException("reportLogCallback should not be null");
    	}
    	if(option==null){
    		throw new IllegalArgumentException("option should not be null");
    	}
    	if(inReq==null){
    		throw new IllegalArgumentException("inReq should not be null");
    	}
    	
    	LogReportStubAndroid$AsyncReportLogMethod method = new LogReportStubAndroid$AsyncReportLogMethod (getServantName(),option,reportLogCallback);
    	method.setReq(inReq);
    	method.start();
    	WupHandle handle = new WupHandle(method);
    	return handle;
    }
    
    public int reportLog (ReportLogReq inReq,OutWrapper<ReportLogRsp> outRsp) throws WupException{
    	WupOption option = new WupOption(WupOption$WupType.WUP_NORMAL_REQUEST);
    	return reportLog(inReq,outRsp,option);
    }
    
    /**
     * Follows the same steps as the blocking getTicket: validate, start, wait, map an interrupt to
     * code -17, rethrow a recorded error, then fill outRsp and return ret.
     */
    public int reportLog (ReportLogReq inReq,OutWrapper<ReportLogRsp> outRsp,WupOption option) throws WupException{  
    	if(option==null){
    		throw new IllegalArgumentException("option should not be null");
    	}
    	if(inReq==null){
    		throw new IllegalArgumentException("inReq should not be null");
    	}
    	if(outRsp==null){
    		throw new IllegalArgumentException("outRsp should not be null");
    	}
    	
    	LogReportStubAndroid$SyncReportLogMethod method = new LogReportStubAndroid$SyncReportLogMethod (getServantName(),new AsyncWupOption(option,null));
    	method.setReq(inReq);
    	method.start();
    	try {
			method.waitResponse();
		} catch (InterruptedException e) {
	    	throw new WupException(-17, e.getMessage());
		}
    	if(method.getWupException()!=null){
    		throw method.getWupException();
    	}
    	outRsp.setOut(method.getRsp());
    	return method.getRet();
    }
}
