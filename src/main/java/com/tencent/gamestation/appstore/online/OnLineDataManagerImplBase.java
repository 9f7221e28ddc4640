/*
 * Caches app-store data fetched through mWup and hands each result to the listener that asked for
 * it, on the thread that created this object. Each get method turns its listener into a subscriber
 * key. If the matching cache already holds the answer, it feeds that answer into the same result
 * callback used for server replies. Otherwise it passes the key to mWup. The WupRequestCallback
 * methods only wrap a result in a Message for mHandler. handleMessage calls the matching
 * OnMainThread method, which fills the caches and then finds the listener by key with
 * getCallbacker. All caches are touched on the handler thread, and init must run first because
 * most request paths read mLocalAppManager.
 */
package com.tencent.gamestation.appstore.online;

import TRom.AppBaseInfo;
import TRom.AppFullInfo;
import TRom.BannerInfo;
import TRom.CategoryAppRsp;
import TRom.CategoryInfo;
import TRom.GetAllAppRsp;
import TRom.GetWhiteListRsp;
import TRom.UserInfo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;

import com.tencent.gamestation.appstore.local.LocalAppManager;
import com.tencent.gamestation.appstore.main.AppStoreState;
import com.tencent.gamestation.appstore.main.VinsonAssertion;
import com.tencent.gamestation.appstore.main.XEvent$BaseMessage;
import com.tencent.gamestation.appstore.main.XEvent$MessageObj;
import com.tencent.gamestation.appstore.utils.AppStoreUtil;
import com.tencent.gamestation.appstore.utils.QLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Two-step result path: the WupRequestCallback methods post a message, and the OnMainThread
 * methods update caches and notify listeners.
 */
public class OnLineDataManagerImplBase extends OnlineDataManager implements WupRequestCallback {
	private static final String TAG = "onLineDataManager";

	Context mContext;
	AppStoreWupManagerBase mWup;

	/**
	 * Null until the first category result arrives. After that, getCategoryInfo answers from this
	 * list and never asks the server again.
	 */
	protected ArrayList<CategoryInfo> mCategoryCache = null;

	/**
	 * Pages of category apps keyed by getCategoryKey(category, region). Each SerialList gathers
	 * the pages fetched for one key.
	 */
	protected HashMap<String, SerialList> mCategoryAppCache = new HashMap<String, SerialList>();
	/**
	 * Whitelists by id, filled only by results whose from flag is 1. isInWhitelist reads only this
	 * map.
	 */
	protected HashMap<Integer, GetWhiteListRsp> mWhiteListCache = new HashMap<Integer, GetWhiteListRsp>();

	/**
	 * Android LruCache with default sizing counts entries, so at most four app details are kept,
	 * keyed by package name.
	 */
	protected LruCache<String, AppFullInfo> mDetailAppsCache = new LruCache<>(4);

	/**
	 * Search results keyed by the exact keyword string, also limited to four entries.
	 */
	protected LruCache<String, ArrayList<AppFullInfo>> mSearchAppsCache = new LruCache<>(4);

	/**
	 * A single paged list shared by every getAllApps caller. It grows only through server results
	 * with from equal to 1.
	 */
	protected SerialList mAllApps = new SerialList();

	/**
	 * Replaced on each successful update check and then sent to every registered callback.
	 */
	protected ArrayList<AppFullInfo> mUpdateAppsCache = null;

	/**
	 * Null until a banner result arrives. After that, getBannerInfo answers from it.
	 */
	private ArrayList<BannerInfo> mBannerCache = null;


	LocalAppManager mLocalAppManager;

	/**
	 * Stores the context and takes the local app manager from AppStoreState. The request methods
	 * use that manager to attach the installed apps to server requests.
	 */
	@Override
	public void init(Context context) {


		QLog.i(TAG, "-----------------------init------------------------");

		mContext = context;

		mLocalAppManager = AppStoreState.getInstance().getLocalAppManager();
	}

	@Override
	public void setUserInfo(final UserInfo uInfo) {

		mWup.setUserInfo(uInfo);

	}

	/**
	 * A cache hit still goes through onCategorySucceeded, so the listener is always answered later
	 * through mHandler, never during this call.
	 */
	@Override
	public void getCategoryInfo(OnlineDataManager$OnlineDataResultCallback listener, int regionid, int appid) {

		String callerId = getSubScriberKey(listener);

		if (mCategoryCache != null) {
			onCategorySucceeded(callerId, mCategoryCache);
		} else {
			mWup.getCategoryInfo(callerId, regionid, appid);
		}
	}

	/**
	 * Message codes for mHandler. Successes use 1 to 9 and failures use 101 to 108, and each code
	 * is tied to one payload type in handleMessage.
	 */
	private static final int REQUEST_CATEGORY_SUCCEED = 1;
	private static final int REQUEST_CATEGORY_APP_SUCCEED = 2;
	private static final int REQUEST_APP_DETAIL_SUCCEED = 3;
	private static final int REQUEST_UPDATE_APP_SUCCEED = 4;
	private static final int REQUEST_BANNER_SUCCEED = 5;
	private static final int REQUEST_SEARCH_SUCCEED = 6;
	private static final int REQUEST_ALLAPPS_SUCCEED = 7;
	private static final int REQUEST_CATEGORY_APP_NOT_INSTALLED_SUCCEED = 8;
	private static final int REQUEST_WHITELIST_SUCCEED = 9;

	private static final int REQUEST_CATEGORY_FAILED = 101;
	private static final int REQUEST_CATEGORY_APP_FAILED = 102;
	private static final int REQUEST_APP_DETAIL_FAILED = 103;
	private static final int REQUEST_UPDATE_APP_FAILED = 104;
	private static final int REQUEST_BANNER_FAILED = 105;
	private static final int REQUEST_SEARCH_FAILED = 106;
	private static final int REQUEST_ALLAPPS_FAILED = 107;
	private static final int REQUEST_WHITELIST_FAILED = 108;

	/**
	 * Builds the cache key, for example category 3 in region 7 gives "3!7".
	 */
	private String getCategoryKey(final int categoryId, final int regionId) {
		return categoryId + "!" + regionId;
	}

	/**
	 * Retrieves the applications of a category.
	 * 
	 * The result is delivered to the callback as a CategoryAppRsp.
	 */
	@Override
	public void getCategoryApp(OnlineDataManager$OnlineDataResultCallback listener, int categoryId, int regionId, int start, int num) {


		// The subscriber key goes to the server and back in each callback, which is how the result
		// finds this listener again.
		String callerId = getSubScriberKey(listener);
		String key = getCategoryKey(categoryId, regionId);

		SerialList apps = mCategoryAppCache.get(key);

		QLog.i(TAG, "onLineManagerImpl getCategoryApp category:" + categoryId + " apps:" + (apps == null) + " start:"
				+ start + " count:" + num);

		// Serves from cache by clamping the range to the cached total. Example: total 50, start
		// 40, num 20 gives begin 40 and end 50, and the listener is told count 10. If index
		// returns null, that range is not cached and the method falls through to a server request.
		if (apps != null) {
			int total = apps.getITotal();
			VinsonAssertion.Assert(!(start > total), " start > total|" + start + "|" + total);

			int begin = Math.min(start, total);
			int end = start + num;
			end = Math.min(end, total);
			CategoryAppRsp rsp = apps.index(begin, end);

			if (rsp != null) {
				QLog.i(TAG, "getCategoryApp Succeeded from cached:" + categoryId + "|" + begin + "|" + end + "|" + total);

				// The from value 0 marks a cache hit, so onAppListSucceededOnMainThread does not
				// append these pages to the existing SerialList again.
				onAppListSucceeded(callerId, categoryId, regionId, start, end - begin, rsp, total, 0);
				return;
			}
		}
		// The installed apps are read synchronously and sent with the request.
		ArrayList<AppBaseInfo> appinfos = mLocalAppManager.getLocalAppSync();

		mWup.getCategoryApp(callerId, categoryId, regionId, start, num, appinfos);
	}

	/**
	 * Holds each pending myInstalledAppRequestor by its subscriber key, so a strong reference
	 * exists until its result or failure removes the entry.
	 */
	HashMap<String, OnlineDataManager$OnlineDataResultCallback> minstalledcallermap = new HashMap<String, OnlineDataManager$OnlineDataResultCallback>();

	/**
	 * Collects up to count apps of the category that are not installed, first from the
	 * cache and otherwise by requesting more apps from the server.
	 */
	@Override
	public void getCategoryAppOfNotInstalled(final OnlineDataManager$OnlineDataResultCallback listener, final int category, final int column, final int count) {

		// Any negative argument ends the call with no callback at all.
		if(count < 0 || category < 0 || column < 0){
			return;
		}
		
		String callerId = getSubScriberKey(listener);
		String key = getCategoryKey(category, column);
		SerialList cachedApp = mCategoryAppCache.get(key);
		QLog.i(TAG,"getCategoryAppOfNotInstalled ------------------11:" + category + "|" + count);
		ArrayList<AppFullInfo> apps = new ArrayList<AppFullInfo>();
		int totalRet = 0;
		int apps_count = 0;
		
		// Walks the first cached list, skips installed apps and stops once count uninstalled apps
		// are collected.
		if(cachedApp != null){
			ArrayList<AppFullInfo> cachedlist = cachedApp.getFirstCacheList();
			if(cachedlist != null){
				int total = cachedApp.getITotal();
				boolean enough = false;
				boolean hasNext = false;
				Iterator<AppFullInfo> itr = cachedlist.iterator();
				for(;itr.hasNext();){
					AppFullInfo appinfo = itr.next();
					if(mLocalAppManager.isInstalled(appinfo)){
						continue;
					}
					apps.add(appinfo);
					if(apps.size() == count){
						enough = true;
						break;
					}
				}

				// More apps may exist if the walk stopped early or if the cached list holds fewer
				// apps than the server total. Example: 20 cached out of 100 gives hasNext true
				// even after a full walk.
				hasNext = (itr.hasNext() || cachedlist.size() < total)?true:false;
				QLog.i(TAG,"getCategoryAppOfNotInstalled ------------------ 22:" + category + "|" + count + "|" + enough + "|" + cachedlist.size() + "|" + total);
				// Answers straight from the cache when enough apps were found or nothing more can
				// be fetched. The reply is posted with start 0, count 0 and from 0.
				if(enough || !hasNext){
					CategoryAppRsp rsp = new CategoryAppRsp(0, total,apps);
					CategoryAppListRsp data = new CategoryAppListRsp(callerId, category, column, 0, 0, rsp, cachedApp.getITotal(), 0);
					Message msg = mHandler.obtainMessage(REQUEST_CATEGORY_APP_NOT_INSTALLED_SUCCEED, data);
					// arg1 carries hasNext, and handleMessage turns it back into the hasMore flag.
					msg.arg1 = (hasNext?1:0);msg.sendToTarget();
					return;
				}else{
					// Records how many matches were found and how far the cache reaches, so the
					// next request begins after the cached apps.
					totalRet = apps.size();
					apps_count = cachedlist.size();
				}
			}
		}
		
		// request more than needed, since some of the returned apps may already be installed
		if(totalRet == 0)
			totalRet = count * 2;
		else
			totalRet = totalRet + (count * 3/2);
		

		// Every path that gets here sends a server request, including the first call when nothing
		// is cached for the key.
		ArrayList<AppBaseInfo> appinfos = mLocalAppManager.getLocalAppSync();

		// Registers a private requestor under its own key, so the server reply goes to the
		// requestor and not straight to the external listener.
		myInstalledAppRequestor requestor = new myInstalledAppRequestor(listener, count);
		addCallback(requestor);
		String newcallerid = getSubScriberKey(requestor);
		minstalledcallermap.put(newcallerid, requestor);
		
		
		QLog.i(TAG,"getCategoryAppOfNotInstalled ------------------ 33:" + category + "|" + count + "|" + apps_count + "|" + (totalRet-apps_count));
		// Asks for totalRet apps starting after the cached ones. Example with count 5: with no
		// cache, 10 apps from offset 0. With 3 matches among 20 cached apps, 3 + 15/2 = 10 apps
		// from offset 20.
		mWup.getCategoryApp(newcallerid, category, column, apps_count, totalRet, appinfos);
	}

	/**
	 * Internal listener for getCategoryAppOfNotInstalled. onAppListSucceededOnMainThread has
	 * already stored the fetched page before calling it, so re-running the lookup sees the larger
	 * cache. The lookup repeats until enough apps are found or the server has no more.
	 */
	class myInstalledAppRequestor extends OnlineDataManager$OnlineDataResultCallback{
		
		int count;
		OnlineDataManager$OnlineDataResultCallback external;
		myInstalledAppRequestor(OnlineDataManager$OnlineDataResultCallback listener, int c){
			external = listener;
			count = c;
		}

		@Override
		public void onAppListSucceeded(int categoryid, int regionid, int start, CategoryAppRsp rsp, int total) {
			QLog.i(TAG, "myInstalledAppRequestor onAppListSucceeded ------------------ :" + categoryid + "|" + count + "|" + rsp.getVAppInfo().size() + "|" + total);
			// The re-run comes before cleanup. If the cache is still short, the re-run registers a
			// new requestor with a new key, and only then is this one removed.
			getCategoryAppOfNotInstalled(external, categoryid, regionid, count);
			removeCallback(this);
			String oldSubObj = getSubScriberKey(this);
			minstalledcallermap.remove(oldSubObj);
			
		}

		@Override
		public void onAppListFailed(int categoryId, int regionId, int start) {
			// On failure, this only removes the registration and the map entry. Nothing is passed
			// on to the external listener.
			removeCallback(this);
			String oldSubObj = getSubScriberKey(this);
			minstalledcallermap.remove(oldSubObj);
		}
 
	}


	/**
	 * Uses the LRU detail cache by package name, and otherwise asks the server with the installed
	 * apps attached.
	 */
	@Override
	public void getAppFullInfo(OnlineDataManager$OnlineDataResultCallback listener, int regionId, String pkgName) {
		String callerId = getSubScriberKey(listener);

		AppFullInfo appinfo = mDetailAppsCache.get(pkgName);
		if (appinfo != null) {
			onAppDetailsSucceeded(callerId, pkgName, appinfo);
		} else {
			ArrayList<AppBaseInfo> appinfos = mLocalAppManager.getLocalAppSync();
			mWup.getAppFullInfo(callerId, regionId, pkgName, appinfos);
		}

	}

	/**
	 * Once any banner result has been cached, every later call answers from it.
	 */
	@Override
	public void getBannerInfo(OnlineDataManager$OnlineDataResultCallback listener) {
		String callerId = getSubScriberKey(listener);

		if (mBannerCache != null) {
			onBannerSucceeded(callerId, mBannerCache);
		} else {
			ArrayList<AppBaseInfo> appinfos = mLocalAppManager.getLocalAppSync();
			mWup.getBanner(callerId, appinfos);
		}

	}

	@Override
	public void reportDownLoad(int countrycode) {
		mWup.reportDownLoad(countrycode);
	}
	
	
	/**
	 * The cache key is the raw keywords string, so keywords that differ in any character are
	 * fetched separately.
	 */
	@Override
	public void getSearchApps(OnlineDataManager$OnlineDataResultCallback listener, final String keywords) {
		String callerId = getSubScriberKey(listener);

		ArrayList<AppFullInfo> apps = mSearchAppsCache.get(keywords);
		if (apps != null) {
			onSearchSucceeded(callerId, keywords, apps);
		} else {
			ArrayList<AppBaseInfo> appinfos = mLocalAppManager.getLocalAppSync();
			mWup.searchApp(callerId, keywords, appinfos);
		}

	}

	/**
	 * Reads the shared all-apps list. The asserts expect start >= 0, num > 0 and start below the
	 * cached total.
	 */
	@Override
	public void getAllApps(OnlineDataManager$OnlineDataResultCallback listener, final int start, final int num) {
		VinsonAssertion.Assert((start >= 0 && num > 0), "parameter is error");

		String callerId = getSubScriberKey(listener);

		int total = mAllApps.getITotal();

		VinsonAssertion.Assert(start < total, " start > total|" + start + "|" + total);

		int begin = Math.min(start, total);
		// Example: start 30, num 20, total 40 gives the range 30 to 40, reported as a limit of 10.
		int end = Math.min(start+num, total);
		CategoryAppRsp rsp = mAllApps.index(begin, end);

		if (rsp != null) {
			QLog.i(TAG, "getAllApps onAppListSucceeded in cached:"+begin+"|"+end);
			// Turns the cached page back into a GetAllAppRsp with from 0, so
			// onAllAppsSucceedOnMainThread does not add it to mAllApps again.
			onAllAppsSucceeded(callerId, start, end - begin, new GetAllAppRsp(rsp.iRet, rsp.iTotal, rsp.getVAppInfo()),
					0);
			return;
		}
		ArrayList<AppBaseInfo> appinfos = mLocalAppManager.getLocalAppSync();

		// Pages not in the cache are requested with the installed apps attached.
		mWup.getAllApps(callerId, start, num, appinfos);
	}

	/** {@inheritDoc} */
	@Override
	public void getWhiteList(OnlineDataManager$OnlineDataResultCallback listener, int whitelistId) {
		// A cached whitelist is sent back with from 0, so onWhiteListSucceedOnMainThread does not
		// store it a second time.
		VinsonAssertion.Assert((whitelistId >= 0), "parameter is error");

		String callerId = getSubScriberKey(listener);
		GetWhiteListRsp whitelist = mWhiteListCache.get(whitelistId);
		if (whitelist != null) {
			onGetWhiteListSucceeded(callerId,whitelistId, whitelist, 0);
		} else {
			mWup.getWhiteList(callerId,whitelistId);
		}

	}

	/**
	 * Reads only the cache. It returns false when the whitelist has not been fetched, has no
	 * entries, or findString finds no match.
	 */
	public boolean isInWhitelist(int whitelistId,String packagename){
		GetWhiteListRsp rsp = mWhiteListCache.get(whitelistId);
		if(rsp != null && rsp.getWhitelist() != null ){
			String str = AppStoreUtil.findString(rsp.getWhitelist(),packagename);
			return (str != null);
		}
		return false;
	}
	

	// dispatches the request results on the main thread
	Handler mHandler = new myMainThreadHandler();	
	/**
	 * The no-argument Handler constructor binds to the looper of the thread that creates this
	 * object. Every cache update and listener call below runs on that thread.
	 */
	class myMainThreadHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			// Each case casts msg.obj to the type its posting method built. A code and its payload
			// class must stay paired, or the cast throws.
			Object obj = msg.obj;
			switch (msg.what) {
			case REQUEST_CATEGORY_SUCCEED:
				XEvent$MessageObj _msgobj = (XEvent$MessageObj) obj;
				onCategorySucceededOnMainThread(_msgobj.ownerId, (ArrayList<CategoryInfo>) _msgobj.obj);
				break;
			case REQUEST_CATEGORY_FAILED:
				XEvent$BaseMessage _basemsg = (XEvent$BaseMessage) obj;
				onCategoryFailedOnMainThread(_basemsg.ownerId);
				break;
			case REQUEST_CATEGORY_APP_SUCCEED: {
				CategoryAppListRsp data = (CategoryAppListRsp) obj;
				onAppListSucceededOnMainThread(data.ownerId, data.category, data.column, data.start, data.count,
						data.vAppInfo, data.total, data.from);
				break;
			}
			case REQUEST_CATEGORY_APP_NOT_INSTALLED_SUCCEED: {
				CategoryAppListRsp data = (CategoryAppListRsp) obj;
				// arg1 equal to 1 means more uninstalled apps may exist on the server.
				boolean add = (msg.arg1 == 1)?true:false;
				onCategoryAppOfNotInstalledOnMainThread(data.ownerId,data.category, data.column, data.vAppInfo , add);
				break;
			}
				
			case REQUEST_CATEGORY_APP_FAILED: {
				CategoryAppListRsp data = (CategoryAppListRsp) obj;
				onAppListFailedOnMainThread(data.ownerId, data.category, data.column, data.start);
				break;
			}
			case REQUEST_APP_DETAIL_SUCCEED: {
				_msgobj = (XEvent$MessageObj) obj;
				AppFullInfo appinfo = (AppFullInfo) _msgobj.obj;
				// The package name comes from the returned AppFullInfo, not from the original
				// request.
				onAppDetailsSucceededOnMainThread(_msgobj.ownerId, appinfo.getSPkgName(), appinfo);

				break;
			}

			case REQUEST_APP_DETAIL_FAILED: {
				_msgobj = (XEvent$MessageObj) obj;
				onAppDetailsFailedOnMainThread(_msgobj.ownerId, (String) _msgobj.obj);

				break;
			}
			case REQUEST_UPDATE_APP_SUCCEED: {
				_msgobj = (XEvent$MessageObj) obj;
				ArrayList<AppFullInfo> updateapps = (ArrayList<AppFullInfo>) _msgobj.obj;
				onCheckUpdateSucceededOnMainThread(_msgobj.ownerId, updateapps);

				break;
			}

			case REQUEST_UPDATE_APP_FAILED: {
				_basemsg = (XEvent$BaseMessage) obj;
				onCheckUpdateFailedOnMainThread(_basemsg.ownerId);

				break;
			}

			case REQUEST_BANNER_SUCCEED: {
				_msgobj = (XEvent$MessageObj) obj;
				ArrayList<BannerInfo> binfos = (ArrayList<BannerInfo>) _msgobj.obj;
				onBannerSucceededOnMainThread(_msgobj.ownerId, binfos);
				break;
			}

			case REQUEST_BANNER_FAILED: {
				_basemsg = (XEvent$BaseMessage) obj;
				onBannerFailedOnMainThread(_basemsg.ownerId);
				break;
			}

			case REQUEST_SEARCH_SUCCEED: {
				SearchAppListRsp data = (SearchAppListRsp) obj;
				onSearchAppSucceedOnMainThread(data.ownerId, data.keywords, data.apps);
				break;
			}

			case REQUEST_SEARCH_FAILED: {
				_msgobj = (XEvent$MessageObj) obj;
				String keywords = (String) _msgobj.obj;
				onSearchAppFailedOnMainThread(_msgobj.ownerId, keywords);
				break;
			}

			case REQUEST_ALLAPPS_SUCCEED: {
				AllAppsListRsp data = (AllAppsListRsp) obj;
				// The from flag goes with the payload so that the main-thread step can tell server
				// pages from cache replays.
				onAllAppsSucceedOnMainThread(data.ownerId, data.start, data.limit, data.rsp, data.from);
				break;
			}

			case REQUEST_ALLAPPS_FAILED: {
				AllAppsListRsp data = (AllAppsListRsp) obj;
				onAllAppsFailedOnMainThread(data.ownerId, data.start, data.limit);
				break;
			}
			// For whitelist messages, arg1 carries the whitelist id and arg2 the from flag.
			case REQUEST_WHITELIST_FAILED:{
				_msgobj = (XEvent$MessageObj) obj;
				onWhiteListFailedOnMainThread(_msgobj.ownerId,msg.arg1,msg.arg2);
				break;
			}
			case REQUEST_WHITELIST_SUCCEED:{
				_msgobj = (XEvent$MessageObj) obj;
				onWhiteListSucceedOnMainThread(_msgobj.ownerId,msg.arg1,(GetWhiteListRsp)_msgobj.obj,msg.arg2);
				break;
			}
			
			default:
				break;
			}
		}
		
		myMainThreadHandler(){
			super();
		}
	}

	@Override
	public void onCategorySucceeded(String userObj, ArrayList<CategoryInfo> list) {

		// Posts instead of calling directly, so the cache and the listener are only touched on the
		// handler thread.
		Message msg = mHandler.obtainMessage(REQUEST_CATEGORY_SUCCEED, new XEvent$MessageObj(userObj, list));
		mHandler.sendMessage(msg);

	}

	/**
	 * Stores whichever list arrives, even one replayed from the cache, and then notifies only the
	 * listener behind callerId.
	 */
	final void onCategorySucceededOnMainThread(final String callerId, final ArrayList<CategoryInfo> list) {
		mCategoryCache = list;
		OnlineDataManager$OnlineDataResultCallback callerobj = getCallbacker(callerId);
		if (callerobj != null) {
			callerobj.onCategorySucceeded(mCategoryCache);
		}
	}

	final void onCategoryFailedOnMainThread(final String callerId) {
		OnlineDataManager$OnlineDataResultCallback callerobj = getCallbacker(callerId);
		if (callerobj != null) {
			callerobj.onCategoryFailed();
		}
	}
	 
	
	
	

	@Override
	public void onCategoryFailed(String userObj) {
		Message msg = mHandler.obtainMessage(REQUEST_CATEGORY_FAILED, new XEvent$BaseMessage(userObj));
		mHandler.sendMessage(msg);
	}

	@Override
	public void onAppListSucceeded(String userObj, int categoryid, int regionid, int start, int count,
			CategoryAppRsp vAppInfo, int total, int from) {
		
		// Wraps all paging details in one CategoryAppListRsp, because a Message carries only two
		// ints and an object.
		CategoryAppListRsp data = new CategoryAppListRsp(userObj, categoryid, regionid, start, count, vAppInfo, total,from);
		Message msg = mHandler.obtainMessage(REQUEST_CATEGORY_APP_SUCCEED, data);
		mHandler.sendMessage(msg);
	}
	
	/**
	 * hasMore comes from arg1, which getCategoryAppOfNotInstalled sets.
	 */
	final void onCategoryAppOfNotInstalledOnMainThread(final String callerId, final int category, final int column, final CategoryAppRsp appRet,boolean hasMore){
		OnlineDataManager$OnlineDataResultCallback callerobj = getCallbacker(callerId);
		QLog.i(TAG," onCategoryAppOfNotInstalledOnMainThread ------------------ : " + appRet.getVAppInfo().size());
		if(callerobj != null){
			callerobj.onCategoryAppOfNotInstalled(category,column, appRet,hasMore);
		}
	}

	@Override
	public void onAppListFailed(String userObj, int categoryid, int regionid, int start) {
		// A failure payload has a null response and zero counts. Only the owner, category, region
		// and start are used later.
		CategoryAppListRsp data = new CategoryAppListRsp(userObj, categoryid, regionid, start, 0, null, 0, 1);
		Message msg = mHandler.obtainMessage(REQUEST_CATEGORY_APP_FAILED, data);
		mHandler.sendMessage(msg);
	}

	final void onAppListSucceededOnMainThread(final String callerId, final int categoryid, final int regionid,
			final int start, final int count, final CategoryAppRsp appRet, final int total, int from) {
 
		String key = getCategoryKey(categoryid, regionid);
		SerialList cachelist = mCategoryAppCache.get(key);
		QLog.i(TAG,"onAppListSucceededOnMainThread:"+categoryid+"|"+regionid+"|"+start+"|"+count+"|"+appRet.getVAppInfo().size()+"|"+total+"|"+from+"|"+(cachelist == null));
		
		// A new key always stores the page, whatever from says. An existing list is appended to
		// only when from is 1, so cache replays sent with 0 do not add pages twice.
		if (cachelist == null) {
			cachelist = new SerialList();
			cachelist.add(appRet, start);
			mCategoryAppCache.put(key, cachelist);
		} else {
			switch (from) {
			case 1:
				cachelist.add(appRet, start);
				break;
			}
		}

		OnlineDataManager$OnlineDataResultCallback callerobj = getCallbacker(callerId);
		if (callerobj != null) {
			// Runs after the cache update. myInstalledAppRequestor depends on this order to find
			// the new page.
			callerobj.onAppListSucceeded(categoryid, regionid, start, appRet, total);
			QLog.i("OnlineDataResultCallback ", "total " + total);
		}
	}

	final void onAppListFailedOnMainThread(String callerId, final int categoryid, final int regionid, final int start) {

		OnlineDataManager$OnlineDataResultCallback callerobj = getCallbacker(callerId);
		if (callerobj != null) {
			callerobj.onAppListFailed(categoryid, regionid, start);
		}

	}

	@Override
	public void onAppDetailsSucceeded(String userObj, String pkgName, AppFullInfo appDetail) {
		Message msg = mHandler.obtainMessage(REQUEST_APP_DETAIL_SUCCEED, new XEvent$MessageObj(userObj, appDetail));
		mHandler.sendMessage(msg);
	}

	final void onAppDetailsSucceededOnMainThread(final String callerId, final String pkgName,
			final AppFullInfo appDetail) {

		// Keeps the first stored detail for a package and does not overwrite it with a later
		// result.
		AppFullInfo cached = mDetailAppsCache.get(pkgName);
		if (cached == null) {
			mDetailAppsCache.put(pkgName, appDetail);
		}

		OnlineDataManager$OnlineDataResultCallback callerobj = getCallbacker(callerId);
		if (callerobj != null) {
			callerobj.onAppDetailsSucceeded(pkgName, appDetail);
		}

	}

	@Override
	public void onAppDetailsFailed(String userObj, final String pkgName) {
		Message msg = mHandler.obtainMessage(REQUEST_APP_DETAIL_FAILED, new XEvent$MessageObj(userObj, pkgName));
		mHandler.sendMessage(msg);
	}

	protected void onAppDetailsFailedOnMainThread(String callerId, final String pkgName) {

		OnlineDataManager$OnlineDataResultCallback callerobj = getCallbacker(callerId);
		if (callerobj != null) {
			callerobj.onAppDetailsFailed(pkgName);
		}
	}

	@Override
	public void onCheckUpdateSucceeded(final String userObj, final ArrayList<AppFullInfo> updateInfo) {
		Message msg = mHandler.obtainMessage(REQUEST_UPDATE_APP_SUCCEED, new XEvent$MessageObj(userObj, updateInfo));
		mHandler.sendMessage(msg);
	}

	protected void onCheckUpdateSucceededOnMainThread(String fromCallerId, final ArrayList<AppFullInfo> updateInfo) {
		// Keeps the newest update list and sends it to every live callback in mCallbackRefs, not
		// only to the requester.
		mUpdateAppsCache = updateInfo;
		QLog.i(TAG,"onCheckUpdateSucceededOnMainThread: "+updateInfo);
		AppStoreUtil.dumpUpdate(updateInfo);
		for(Map.Entry<String, WeakReference<OnlineDataManager$OnlineDataResultCallback>> entry : mCallbackRefs.entrySet()){
			
			String callid = entry.getKey();
			WeakReference<OnlineDataManager$OnlineDataResultCallback> caller = entry.getValue();
			QLog.i(TAG, "BaseCallBack dump" + callid + " value :" + caller.get());
			// A callback that has been garbage collected has a cleared WeakReference and is
			// skipped.
			OnlineDataManager$OnlineDataResultCallback call = caller.get();
			if (call != null) {
				call.onCheckUpdateSucceeded(mUpdateAppsCache);
			}
		}

	}

	@Override
	public void onCheckUpdateFailed(String userObj) {
		Message msg = mHandler.obtainMessage(REQUEST_UPDATE_APP_FAILED, new XEvent$BaseMessage(userObj));
		mHandler.sendMessage(msg);
	}

	/**
	 * A failed update check is reported only to the callback behind callerId.
	 */
	final void onCheckUpdateFailedOnMainThread(String callerId) {
		OnlineDataManager$OnlineDataResultCallback callerobj = getCallbacker(callerId);
		if (callerobj != null) {
			callerobj.onCheckUpdateFailed();
		}
	}

	@Override
	public void onBannerSucceeded(final String userObj, final ArrayList<BannerInfo> bannerInfo) {
		Message msg = mHandler.obtainMessage(REQUEST_BANNER_SUCCEED, new XEvent$MessageObj(userObj, bannerInfo));
		mHandler.sendMessage(msg);
	}

	final void onBannerSucceededOnMainThread(final String callerId, final ArrayList<BannerInfo> bannerInfo) {
		// The first banner result stays cached for the life of this object.
		mBannerCache = bannerInfo;

		OnlineDataManager$OnlineDataResultCallback callerobj = getCallbacker(callerId);
		if (callerobj != null) {
			callerobj.onBannerSucceeded(mBannerCache);
		}
	}

	@Override
	public void onBannerFailed(String userObj) {
		Message msg = mHandler.obtainMessage(REQUEST_BANNER_FAILED, new XEvent$BaseMessage(userObj));
		mHandler.sendMessage(msg);
	}

	final void onBannerFailedOnMainThread(String callerId) {
		OnlineDataManager$OnlineDataResultCallback callerobj = getCallbacker(callerId);
		if (callerobj != null) {
			callerobj.onBannerFailed();
		}
	}

	@Override
	public void onSearchSucceeded(String userObj, String keywords, ArrayList<AppFullInfo> apps) {
		// Keywords travel with the result so that the main-thread step can cache under the same
		// key.
		SearchAppListRsp data = new SearchAppListRsp(userObj, keywords, apps);
		Message msg = mHandler.obtainMessage(REQUEST_SEARCH_SUCCEED, data);
		mHandler.sendMessage(msg);
	}

	@Override
	public void onSearchFailed(String userObj, final String keywords) {
		Message msg = mHandler.obtainMessage(REQUEST_SEARCH_FAILED, new XEvent$MessageObj(userObj, keywords));
		mHandler.sendMessage(msg);
	}

	final void onSearchAppSucceedOnMainThread(String fromCallerId, final String keywords, final ArrayList<AppFullInfo> apps) {

		// Replaces any entry for these keywords and makes it the most recently used.
		mSearchAppsCache.remove(keywords);
		mSearchAppsCache.put(keywords, apps);

		OnlineDataManager$OnlineDataResultCallback callerobj = getCallbacker(fromCallerId);
		if (callerobj != null) {
			callerobj.onSearchSucceeded(keywords, apps);
		}
	}

	final void onSearchAppFailedOnMainThread(String fromCallerId, final String keywords) {
		OnlineDataManager$OnlineDataResultCallback callerobj = getCallbacker(fromCallerId);
		if (callerobj != null) {
			callerobj.onSearchFailed(keywords);
		}
	}

	@Override
	public void onAllAppsSucceeded(String userObj, int start, int limit, GetAllAppRsp allApps, int from) {
		AllAppsListRsp data = new AllAppsListRsp(userObj, start, limit, allApps, from);
		Message msg = mHandler.obtainMessage(REQUEST_ALLAPPS_SUCCEED, data);
		mHandler.sendMessage(msg);
	}

	@Override
	public void onAllAppsFailed(String userObj, int start, int limit) {
		// Failure payloads carry from 1 and a null response.
		AllAppsListRsp data = new AllAppsListRsp(userObj, start, limit, null, 1);
		Message msg = mHandler.obtainMessage(REQUEST_ALLAPPS_FAILED, data);
		mHandler.sendMessage(msg);
	}

	@Override
	public void onGetWhiteListSucceeded(String userObj, int whitelistId, GetWhiteListRsp whitelist, int from) {
		// Puts the id and the from flag in arg1 and arg2, because XEvent$MessageObj holds only an
		// owner and one object.
		XEvent$MessageObj data = new XEvent$MessageObj(userObj,whitelist);
		Message msg = mHandler.obtainMessage(REQUEST_WHITELIST_SUCCEED, data);
		msg.arg1 = whitelistId;
		msg.arg2 = from;
		mHandler.sendMessage(msg);
	}

	@Override
	public void onGetWhiteListFailed(String userObj, int whitelistId, int from) {
		
		// The failure payload carries no whitelist, only the owner key.
		XEvent$MessageObj data = new XEvent$MessageObj(userObj,null);
		Message msg = mHandler.obtainMessage(REQUEST_WHITELIST_FAILED, data);
		msg.arg1 = whitelistId;
		msg.arg2 = from;
		mHandler.sendMessage(msg);
	}
	
	final void onAllAppsSucceedOnMainThread(String callerId, final int start, final int limit,
			final GetAllAppRsp allApps, int from) {

		QLog.i(TAG,"onAllAppsSucceedOnMainThread:"+start+"|"+limit+"|"+(allApps.vAppInfo == null));
		
		// Only from 1 appends to mAllApps. A reply with any other value is passed to the listener
		// without changing the cache.
		switch (from) {
		case 1:
			CategoryAppRsp rsp = new CategoryAppRsp(allApps.iRet, allApps.iTotal, allApps.getVAppInfo());
			mAllApps.add(rsp, start);
			break;
		}

		OnlineDataManager$OnlineDataResultCallback callerobj = getCallbacker(callerId);
		if (callerobj != null) {
			QLog.i(TAG,"onAllAppsSucceedOnMainThread  callback:"+start+"|"+limit+"|"+callerobj);
			callerobj.onAllAppsSucceeded(start, limit, allApps);
		}
	}

	final void onAllAppsFailedOnMainThread(String callerId, int start, int limit) {

		OnlineDataManager$OnlineDataResultCallback callerobj = getCallbacker(callerId);
		if (callerobj != null) {
			callerobj.onAllAppsFailed(start, limit);
		}
	}
	
	/**
	 * Caches server results only. No listener is called, so a result reaches the app only through
	 * isInWhitelist.
	 */
	final void onWhiteListSucceedOnMainThread(String callerId, int whitelistId, GetWhiteListRsp whitelist,int from){
		QLog.i(TAG, "onWhiteListSucceedOnMainThread :"+whitelistId+whitelist);
		if(from == 1){
			mWhiteListCache.put(whitelistId, whitelist);
		}
	}
	
	/**
	 * Looks up the caller but notifies no one, and only logs the failure.
	 */
	final void onWhiteListFailedOnMainThread(String callerId, int whitelistId,int from){
		getCallbacker(callerId);
		QLog.i(TAG, " onWhiteListFailedOnMainThread ------------------ : " );
	}

	/**
	 * Payload for all-apps results and failures. rsp is null on failure.
	 */
	class AllAppsListRsp extends XEvent$BaseMessage {
		public int start;
		public int limit;
		public GetAllAppRsp rsp;
		public int from;

		public AllAppsListRsp(String callerObj, int start, int limit, GetAllAppRsp rsp, int from) {
			super(callerObj);
			this.start = start;
			this.limit = limit;
			this.rsp = rsp;
			this.from = from;
		}

	}

	/**
	 * Payload shared by category-app success, failure and the uninstalled-apps reply. vAppInfo is
	 * null on failure, and column holds the region id.
	 */
	class CategoryAppListRsp extends XEvent$BaseMessage{
		public int category;
		public int column;
		public int start; 
		public int total;
		public int count;
		public CategoryAppRsp vAppInfo;
		public int from;

		public CategoryAppListRsp(String callerObj,int category, int column, int start, int count, CategoryAppRsp vAppInfo, int total, int from) {
			super(callerObj);
			this.category = category;
			this.column = column;
			this.start = start;
			this.total = total;
			this.count = count;
			this.vAppInfo = vAppInfo;
			this.from = from;
		}

	}

	/**
	 * Payload for search results, pairing the keywords with the app list so they can be cached
	 * together.
	 */
	class SearchAppListRsp extends XEvent$BaseMessage{
		
		public String keywords;
		public ArrayList<AppFullInfo> apps;

		public SearchAppListRsp(String callerObj, String keywords, ArrayList<AppFullInfo> apps) {
			super(callerObj);
			this.keywords = keywords;
			this.apps = apps;

		}

	}

}
