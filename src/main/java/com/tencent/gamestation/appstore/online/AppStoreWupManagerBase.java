/*
 * Sends app-store requests and routes their replies to a WupRequestCallback. Each request method
 * builds a packet through AppStoreWupDataFactory using getUserInfo(). It stores the caller's
 * "from" tag and its parameters joined by "!" in the request's extra data, then sends the packet
 * through requestWupNoRetry under an operation code. When a reply or error comes back,
 * onReceiveAllData and onReceiveError switch on that code, split the extra string back into fields
 * at the same positions and call the matching callback. getUserInfo must be overridden by a
 * subclass, and mUserInfo is shared between setUserInfo and the subclass.
 */
package com.tencent.gamestation.appstore.online;

import TRom.AppBaseInfo;
import TRom.AppFullInfoRsp;
import TRom.AppUpdateRsp;
import TRom.BannerInfoRsp;
import TRom.CategoryAppRsp;
import TRom.CategoryInfoRsp;
import TRom.GetAllAppRsp;
import TRom.GetWhiteListRsp;
import TRom.SearchAppRsp;
import TRom.UserInfo;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.gamestation.appstore.main.VinsonAssertion;
import com.tencent.gamestation.appstore.utils.QLog;

import java.util.ArrayList;

import qrom.component.wup.QRomComponentWupManager;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

public class AppStoreWupManagerBase extends QRomComponentWupManager{

    private static String TAG = "appStoreWupManager";
    
	/**
	 * Operation codes sent with each request and matched by both dispatch switches, so each must
	 * stay distinct; 0x7f (report download) has no case in either switch, so its replies and
	 * errors are only logged.
	 */
	public static final int OPER_TYPE_APP_MARKET_GET_COLUMN_INFO = 0x73;
	public static final int OPER_TYPE_APP_MARKET_GET_APP_LIST = 0x75;
	public static final int OPER_TYPE_APP_MARKET_GET_APP_DETAILS = 0x7b;
	public static final int OPER_TYPE_APP_MARKET_GET_BANNER = 0x7c;
	public static final int OPER_TYPE_APP_MARKET_GET_UPDATE_APP = 0x7a;
	public static final int OPER_TYPE_APP_MARKET_SEARCH_APP = 0x7d;
	public static final int OPER_TYPE_APP_MARKET_ALL_APP = 0x7e;
	public static final int OPER_TYPE_APP_MARKET_REPORT_DOWNLOAD= 0x7f;
	public static final int OPER_TYPE_APP_WHITE_LIST= 0x80;
	
	public static final int REMOTE_MODEL_TYPE_LAUNCHER = 1;
    /**
     * Timeout passed to every requestWupNoRetry call in this class.
     */
    private static final int REQUEST_TIMEOUT = 10000;
	
	/**
	 * Receives every success and failure notification; set once by the constructor and used
	 * without a null check.
	 */
	WupRequestCallback callback;
	 /**
	  * One UserInfo object reused for every request: setUserInfo copies guid and qua into it, and
	  * a subclass can fill further fields before returning it.
	  */
	 UserInfo mUserInfo = new UserInfo();
	
	public AppStoreWupManagerBase(WupRequestCallback spl){
		callback = spl;
	}
	
	/**
	 * 客户端在初始化的时候/重新获取guid时调用
	 */
	@Override
	public void onGuidChanged(byte[] newGuid) {
		 QLog.i(TAG, "---onGuidChanged--");
	}
	
	//子类实现
	public  UserInfo getUserInfo( ){
		// Every request method calls getUserInfo, so a subclass must override it; this base
		// version only fails the assertion and returns null.
		VinsonAssertion.Assert(false, "implement by deprive class");
		return null;
	}
	
	/**
	 * Copies just sGuid and sQua into the shared object, so other fields already set on mUserInfo
	 * are kept; info must not be null.
	 */
	public void setUserInfo(UserInfo info){
	    mUserInfo.sGuid = info.sGuid;
	    mUserInfo.sQua = info.sQua;
	    QLog.i(TAG, "---setUserInfo-- :"+info);
	}
	
	public void getCategoryInfo(String from,int category, int column){
		
		UniPacket  unpack = AppStoreWupDataFactory.createCategoryReq(category,column,getUserInfo());
		
		QRomWupReqExtraData data3 = new QRomWupReqExtraData();
		// Example: from "home", category 3, column 2 gives "home!3!2"; the handlers for this code
		// read only index 0.
		data3.extraStr = from+"!"+category+"!"+column;
		
		int reqId = requestWupNoRetry( REMOTE_MODEL_TYPE_LAUNCHER, OPER_TYPE_APP_MARKET_GET_COLUMN_INFO, unpack, data3, REQUEST_TIMEOUT);
        // A negative id means the request was not sent; only an error is logged and no failure
        // callback fires, so the caller hears nothing back.
        if( reqId < 0 )
            QLog.e(TAG , "OPER_TYPE_APP_MARKET_GET_COLUMN_INFO req send failed");
		QLog.i(TAG, "getCategoryInfo : category:"+category+" column:"+column);
	}
	
	public void getCategoryApp(String from,int category, int column, int pageIndex, int pageCount, ArrayList<AppBaseInfo> seq){
	    
		UniPacket  unpack = AppStoreWupDataFactory.createAppListReq(category, column, pageIndex, pageCount, getUserInfo(), seq);
		
		QRomWupReqExtraData data3 = new QRomWupReqExtraData();
		// Field order must match the parsing in onAppListSucceeded and onReceiveError:
		// "home!3!2!0" becomes f "home", category 3, column 2, start 0.
		data3.extraStr =  from+"!"+category+"!"+column+"!"+pageIndex;
		
		int reqId = requestWupNoRetry( REMOTE_MODEL_TYPE_LAUNCHER, OPER_TYPE_APP_MARKET_GET_APP_LIST, unpack, data3, REQUEST_TIMEOUT);
        if( reqId < 0 )
            QLog.e(TAG , "OPER_TYPE_APP_MARKET_GET_APP_LIST req send failed");
		QLog.i(TAG, "getCategoryApp : "+category+" column:"+column+" start:"+pageIndex+" count:"+pageCount);
	}
	
	
	public void getAppFullInfo(String from,int appId, String pkgname, ArrayList<AppBaseInfo> seq){
		
		   UniPacket  unpack = AppStoreWupDataFactory.createAppDetailsReq( appId, getUserInfo(), seq);
		
		   QRomWupReqExtraData data3 = new QRomWupReqExtraData();
		   // pkgname is kept only here so the error path can report it; onReceiveError splits with
		   // limit 2, so a package name containing "!" survives whole.
		   data3.extraStr = from+"!"+pkgname;
		   
		   int reqId = requestWupNoRetry( REMOTE_MODEL_TYPE_LAUNCHER, OPER_TYPE_APP_MARKET_GET_APP_DETAILS, unpack, data3, REQUEST_TIMEOUT);
	        if( reqId < 0 )
	            QLog.e(TAG , "OPER_TYPE_APP_MARKET_GET_APP_DETAILS req send failed");
		   QLog.i(TAG, "getAppFullInfo : "+appId);
	}
	
	public void getAppUpdate(String from,ArrayList<AppBaseInfo> seq){
		
		 UniPacket  unpack = AppStoreWupDataFactory.createUpdateAppReq( getUserInfo(),seq);
		
		 QRomWupReqExtraData data3 = new QRomWupReqExtraData();
		 // Only the tag is stored; splitting a string without "!" returns it as element 0, so f is
		 // the whole tag.
		 data3.extraStr = from;
		   
		 int reqId = requestWupNoRetry( REMOTE_MODEL_TYPE_LAUNCHER, OPER_TYPE_APP_MARKET_GET_UPDATE_APP, unpack, data3, REQUEST_TIMEOUT);
	        if( reqId < 0 )
	            QLog.e(TAG , "OPER_TYPE_APP_MARKET_GET_APP_LIST req send failed");
		   QLog.i(TAG, "getAppUpdate : ");
	}
	
	public void getBanner(String from,ArrayList<AppBaseInfo> seq){
		 UniPacket  unpack = AppStoreWupDataFactory.createBannerReq( getUserInfo(),seq);
		 QRomWupReqExtraData data3 = new QRomWupReqExtraData();
		 data3.extraStr = from;
		 
		 int reqId = requestWupNoRetry( REMOTE_MODEL_TYPE_LAUNCHER, OPER_TYPE_APP_MARKET_GET_BANNER, unpack, data3, REQUEST_TIMEOUT);
	     if( reqId < 0 )
	    	QLog.e(TAG , "OPER_TYPE_APP_MARKET_GET_APP_LIST req send failed");
		 QLog.i(TAG, "getBanner :");
	}
	
	/**
	 * Neither dispatch switch has a case for this operation, so no callback follows a reply or an
	 * error.
	 */
	public void reportDownLoad(int appId){
		 UniPacket  unpack = AppStoreWupDataFactory.createDownLoadReportReq( getUserInfo(),appId);
		 QRomWupReqExtraData data3 = new QRomWupReqExtraData();
		 data3.extraStr = "";//没有什么赋值 
		 int reqId = requestWupNoRetry( REMOTE_MODEL_TYPE_LAUNCHER, OPER_TYPE_APP_MARKET_REPORT_DOWNLOAD, unpack, data3, REQUEST_TIMEOUT);
	     if( reqId < 0 )
	    	QLog.e(TAG , "OPER_TYPE_APP_MARKET_GET_APP_LIST req send failed");
		 QLog.i(TAG, "reportDownLoad : ");
	}
	
	public void searchApp(String from,String key,ArrayList<AppBaseInfo> seq){
		
		 UniPacket  unpack = AppStoreWupDataFactory.createSearchReq( key,getUserInfo(),seq);
		 QRomWupReqExtraData data3 = new QRomWupReqExtraData();
		 // The success handler reads everything after the first "!" back as the key, so a key
		 // containing "!" arrives whole.
		 data3.extraStr = from+"!"+key;
		 
		 int reqId = requestWupNoRetry( REMOTE_MODEL_TYPE_LAUNCHER, OPER_TYPE_APP_MARKET_SEARCH_APP, unpack, data3, REQUEST_TIMEOUT);
	     if( reqId < 0 )
	    	QLog.e(TAG , "OPER_TYPE_APP_MARKET_GET_APP_LIST req send failed");
		 QLog.i(TAG, "searchApp:"+key); 
	}
	
	public void getAllApps(String from,int pageIndex, int pageCount, ArrayList<AppBaseInfo> seq){
		
		 UniPacket  unpack = AppStoreWupDataFactory.createAllAppsReq( pageIndex, pageCount,getUserInfo(),seq);
		 QRomWupReqExtraData data3 = new QRomWupReqExtraData();
		 // Example: pageIndex 20, pageCount 10 from "all" gives "all!20!10"; both handlers parse
		 // indexes 1 and 2 back as start and limit.
		 data3.extraStr = from+"!"+pageIndex+"!"+pageCount;
		 
		 int reqId = requestWupNoRetry( REMOTE_MODEL_TYPE_LAUNCHER, OPER_TYPE_APP_MARKET_ALL_APP, unpack, data3, REQUEST_TIMEOUT);
	     if( reqId < 0 )
	    	QLog.e(TAG , "OPER_TYPE_APP_MARKET_GET_APP_LIST req send failed");
		 QLog.i(TAG, "getAllApps start:"+pageIndex+" limit:"+pageCount); 
	}
	
	public void getWhiteList(String from,int ver){
		
		 UniPacket  unpack = AppStoreWupDataFactory.createWhiteListReq( ver,getUserInfo());
		 QRomWupReqExtraData data3 = new QRomWupReqExtraData();
		 // Index 1 holds ver, which both handlers parse back and pass to the whitelist callbacks.
		 data3.extraStr = from+"!"+ver;
		 
		 int reqId = requestWupNoRetry( REMOTE_MODEL_TYPE_LAUNCHER, OPER_TYPE_APP_WHITE_LIST, unpack, data3, REQUEST_TIMEOUT);
		 if( reqId < 0 ){
			 QLog.e(TAG , "getWhiteList req send failed");
		 }
		 
		 
		 QLog.i(TAG, "getWhiteList start:"+ver+" returnCode:"+reqId);
		
	}

	/**
	 * Dispatch keys on opType, matched against the codes the request methods send; codes without a
	 * case stop after the log line.
	 */
	@Override
	public void onReceiveAllData(int operType, int reqKey, int opType,
			QRomWupReqExtraData data, QRomWupRspExtraData rspdata,
			String respName, byte[] datas) {
		QLog.i(TAG, " onReceiveAllData: operType="+opType+" reqId="+reqKey+" serviceName:"+respName);

		switch(opType){
		case  OPER_TYPE_APP_MARKET_GET_COLUMN_INFO:
			this.onCategorySucceeded(datas, data);
			break;
		case OPER_TYPE_APP_MARKET_GET_APP_LIST:
			this.onAppListSucceeded(datas, data);
			break;
		case OPER_TYPE_APP_MARKET_GET_APP_DETAILS:	
			this.onAppDetailsSucceeded(datas, data);
			break;
		case OPER_TYPE_APP_MARKET_GET_UPDATE_APP:	
			this.onCheckUpdateSucceeded(datas, data);
			break;
		case OPER_TYPE_APP_MARKET_GET_BANNER:	
			this.onBannerSucceeded(datas, data);
			break;
		case OPER_TYPE_APP_MARKET_SEARCH_APP:	
			this.onSearchAppSucceeded(datas, data);
			break;
		case OPER_TYPE_APP_MARKET_ALL_APP:	
			this.onAllAppsSucceeded(datas, data);
			break;
		case OPER_TYPE_APP_WHITE_LIST:
			this.onGetWhiteListSucceeded(datas, data);
			break;
		
		}
	}
	
	private void onCategorySucceeded(byte[] datas,QRomWupReqExtraData data){
		// A null result means decoding failed. The handler then reports a failure to the callback
		// and returns.
		JceStruct rsp = AppStoreWupDataFactory.parseWupResponseByFlg(datas,"stRsp","utf-8");
		
		if(rsp==null)
		{
		    QLog.w(TAG,"GetColRsp decode packet failed!!!");
		    callback.onCategoryFailed(data.extraStr.split("!")[0]);
		    return;
		}
		
		String[] from = data.extraStr.split("!");
		String f = from[0];
		
		CategoryInfoRsp categoryRsp = ((CategoryInfoRsp)rsp);
		// iRet 0 reaches the success callback. Any other iRet is reported as a failure.
		if(categoryRsp.getIRet()==0){
			callback.onCategorySucceeded(f, categoryRsp.getVCategory());
		}else{
			callback.onCategoryFailed(f);
		}	
		
	}
	
	/**
	 * The extra string is parsed before decoding so that the decode-failure path can still report
	 * category, column and start.
	 */
	private void onAppListSucceeded(byte[] datas,QRomWupReqExtraData data){  
		
		String[] from = data.extraStr.split("!");
		String f = from[0];
		int category = Integer.parseInt(from[1]);
		int column = Integer.parseInt(from[2]);
		int start = Integer.parseInt(from[3]);
		
		JceStruct rsp = AppStoreWupDataFactory.parseWupResponseByFlg(datas,"stRsp","utf-8");
		
		if(rsp==null)
		{
		    QLog.w(TAG,"GetColRsp decode packet failed!!!");
		    callback.onAppListFailed(f, category, column, start);
		    return;
		}
		CategoryAppRsp appRsp = ((CategoryAppRsp)rsp);
		QLog.i(TAG, " onAppListSucceeded category:"+category+" column:"+column+" start:"+start+" size:"+appRsp.getVAppInfo().size());
		if(appRsp.getIRet()==0){
			// Passes the page size actually returned, the server total and a constant 1 alongside
			// the raw response.
			callback.onAppListSucceeded(f, category, column,start,appRsp.getVAppInfo().size(),appRsp, appRsp.getITotal(),1);
		}else{
			callback.onAppListFailed(f, category, column, start);
		}	
	}
	
	/**
	 * Unlike the category, list and search handlers, a decode failure or a non-zero iRet here
	 * calls no callback; only the log line records it.
	 */
	private void onAppDetailsSucceeded(byte[] datas,QRomWupReqExtraData data){
		JceStruct rsp = AppStoreWupDataFactory.parseWupResponseByFlg(datas,"stRsp","utf-8");
		
		if(rsp==null)
		{
		    QLog.w(TAG,"GetColRsp decode packet failed!!!");
		    return;
		}
		String[] from = data.extraStr.split("!");
		String f = from[0];
		AppFullInfoRsp appRsp = ((AppFullInfoRsp)rsp);
		if(appRsp.getIRet()==0){
			// The package name handed to the callback comes from the decoded full info, not from
			// the extra string.
			callback.onAppDetailsSucceeded(f,appRsp.getStAppFullInfo().getSPkgName(),appRsp.getStAppFullInfo());
		}
		
	}
	private void onCheckUpdateSucceeded(byte[] datas,QRomWupReqExtraData data){
		JceStruct rsp = AppStoreWupDataFactory.parseWupResponseByFlg(datas,"stRsp","utf-8");
		
		if(rsp==null)
		{
		    QLog.w(TAG,"GetColRsp decode packet failed!!!");
		    return;
		}
		// A null extraStr is tolerated here; f then stays null when passed to the callback.
		String f = null;
		if(data.extraStr !=null){
		     String[] from = data.extraStr.split("!");
		     f = from[0];
		}
		
		AppUpdateRsp appRsp = ((AppUpdateRsp)rsp);
		// The update list size is logged before iRet is checked.
		QLog.i(TAG, "onCheckUpdateSucceeded :"+appRsp.getVUpdateApp().size());
		if(appRsp.getIRet()==0){
			callback.onCheckUpdateSucceeded(f,appRsp.getVUpdateApp());
		}
	}
	
	/**
	 * Decode failure and non-zero iRet both end without a callback.
	 */
	private void onBannerSucceeded(byte[] datas,QRomWupReqExtraData data){
		JceStruct rsp = AppStoreWupDataFactory.parseWupResponseByFlg(datas,"stRsp","utf-8");
		
		if(rsp==null)
		{
		    QLog.w(TAG,"GetColRsp decode packet failed!!!");
		    return;
		}
		
		String[] from = data.extraStr.split("!");
		String f = from[0];
		
		BannerInfoRsp bannerRsp = ((BannerInfoRsp)rsp);
		QLog.i(TAG, "onBannerSucceeded :"+bannerRsp);
		if(bannerRsp.getIRet()==0){
			callback.onBannerSucceeded(f,bannerRsp.getVBannerInfo());
		}
	}
	
	/**
	 * Both decode failure and a non-zero iRet reach onSearchFailed, so the caller always hears
	 * back once a reply arrives.
	 */
	private void onSearchAppSucceeded(byte[] datas,QRomWupReqExtraData data){
		JceStruct rsp = AppStoreWupDataFactory.parseWupResponseByFlg(datas,"stRsp","utf-8");
		String[] from = data.extraStr.split("!", 2);
		String f = from[0];
		String key = from[1];
		
		if(rsp==null)
		{
			QLog.w(TAG,"GetColRsp decode packet failed!!!");
			callback.onSearchFailed(f, key);
			return;
		}
		
		SearchAppRsp searchRsp = ((SearchAppRsp)rsp);
		QLog.i(TAG, "onSearchAppSucceeded keywords:"+key+" applist return:"+searchRsp.getIRet());
		if(searchRsp.getIRet()==0){
			callback.onSearchSucceeded(f,key,searchRsp.getVAppInfo());
		}else{
			callback.onSearchFailed(f,key);
		}
	}
	
	/**
	 * Start and limit are parsed only after a successful decode; decode failure or non-zero iRet
	 * calls no callback.
	 */
	private void onAllAppsSucceeded(byte[] datas,QRomWupReqExtraData data){
		JceStruct rsp = AppStoreWupDataFactory.parseWupResponseByFlg(datas,"stRsp","utf-8");
		
		if(rsp==null)
		{
			QLog.w(TAG,"GetColRsp decode packet failed!!!");
			return;
		}
		String[] from = data.extraStr.split("!");
		String f = from[0];
		int start = Integer.parseInt(from[1]);
		int limit = Integer.parseInt(from[2]);
		
		GetAllAppRsp allAppRsp = ((GetAllAppRsp)rsp);
		QLog.i(TAG, "onAllAppsSucceeded start:"+start+" limit:"+limit+" size:"+allAppRsp.getVAppInfo().size());
		if(allAppRsp.getIRet()==0){
			callback.onAllAppsSucceeded(f,start,limit,allAppRsp,1);
		}
	}
	
	private void onGetWhiteListSucceeded(byte[] datas,QRomWupReqExtraData data){
		JceStruct rsp = AppStoreWupDataFactory.parseWupResponseByFlg(datas,"stRsp","utf-8");
		
		if(rsp==null)
		{
			QLog.w(TAG,"onGetWhiteListSucceeded decode packet failed!!!");
			return ;
		}
		String[] from = data.extraStr.split("!");
		String f = from[0];
		// Index 1 is the ver sent with the request, passed on to the callback as start.
		int start = Integer.parseInt(from[1]);
		
		GetWhiteListRsp whiteRsp = ((GetWhiteListRsp)rsp);
		QLog.i(TAG, "onGetWhiteListSucceeded start:"+whiteRsp.iType+"  size:"+whiteRsp.getWhitelist().size());
		// Logs each whitelist entry one by one before the iRet check.
		for(int i =0;i<whiteRsp.getWhitelist().size();i++ ){
			QLog.i(TAG, "onGetWhiteListSucceeded index:"+whiteRsp.getWhitelist().get(i));
		}
		if(whiteRsp.getIRet()==0){
			callback.onGetWhiteListSucceeded(f,start,whiteRsp,1);
		}
	}

	
	/**
	 * Splits the extra string once and takes the tag; each case then parses its numeric fields at
	 * the same positions the request methods wrote them.
	 */
	@Override
	public void onReceiveError(int errorType, int reqId, int opType,
			QRomWupReqExtraData data, QRomWupRspExtraData rspData,
			String failedReason, int failedCode, String tipsMsg) {
		  QLog.i(TAG, "---onReceiveError--: "+opType+" errocode:"+failedCode+
				  " err des:"+tipsMsg+" extra:"+data.extraStr);
		  
		  String[] from = null;
		  String f = null;
		  
		  if(data.extraStr != null){
				from = data.extraStr.split("!");
				f = from[0];
			}
		  
		  switch(opType){
			case  OPER_TYPE_APP_MARKET_GET_COLUMN_INFO:
				callback.onCategoryFailed(f);
				break;
			case OPER_TYPE_APP_MARKET_GET_APP_LIST:
				int category = Integer.parseInt(from[1]);
				int column = Integer.parseInt(from[2]);
				int start = Integer.parseInt(from[3]);
				
				callback.onAppListFailed(f, category, column, start);
				break;
			case OPER_TYPE_APP_MARKET_GET_APP_DETAILS:	
				// Limit 2 keeps everything after the first "!" as the package name, matching what
				// getAppFullInfo stored.
				String pkg = data.extraStr.split("!", 2)[1];
				callback.onAppDetailsFailed(f,pkg);
				break;
			case OPER_TYPE_APP_MARKET_GET_UPDATE_APP:	
				callback.onCheckUpdateFailed(f);
				break;
			case OPER_TYPE_APP_MARKET_GET_BANNER:	
				callback.onBannerFailed(f);
				break;
			case OPER_TYPE_APP_MARKET_SEARCH_APP:	
				String key = data.extraStr.split("!", 2)[1];
				callback.onSearchFailed(f,key);
				break;
			case OPER_TYPE_APP_MARKET_ALL_APP:	
				// Reuses the start variable declared in the app-list case, which shares the
				// switch's scope; here it is index 1, not 3.
				start = Integer.parseInt(from[1]);
				int limit = Integer.parseInt(from[2]);
				
				callback.onAllAppsFailed(f,start,limit);
				break;
			case OPER_TYPE_APP_WHITE_LIST:
				 // Passes the parsed ver and a constant 1, mirroring the success path.
				 callback.onGetWhiteListFailed(f,Integer.parseInt(from[1]),1);
				break;
		  
	      }
	}
			
	
}
