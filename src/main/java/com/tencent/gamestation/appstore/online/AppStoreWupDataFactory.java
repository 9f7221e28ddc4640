/*
 * Builds the request packets for the app-store server and decodes its replies. Each create method
 * fills one typed request struct with the caller's user info and parameters. It then wraps the
 * struct in a UniPacket for server "appbox" under a per-request function name, with the struct
 * stored under "stReq". All packing and decoding is handed to QRomWupDataBuilder. The class holds
 * no state, so its methods can be called in any order, and a request builder that catches an
 * exception prints it and returns null instead of throwing.
 */
package com.tencent.gamestation.appstore.online;

import TRom.AppBaseInfo;
import TRom.AppFullInfoReq;
import TRom.AppUpdateReq;
import TRom.BannerInfoReq;
import TRom.CategoryAppReq;
import TRom.CategoryInfoReq;
import TRom.DownloadReportReq;
import TRom.GetAllAppReq;
import TRom.GetWhiteListReq;
import TRom.SearchAppReq;
import TRom.UserInfo;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

import qrom.component.wup.QRomWupDataBuilder;

public class AppStoreWupDataFactory {

	/**
	 * Server name used by every builder in this class; only the function name differs between
	 * requests.
	 */
	private static final String SERVER_NAME = "appbox";
	/**
	 * Key under which each request struct is put into the packet; the manager reads replies back
	 * under the separate key "stRsp".
	 */
	private final static String PARA_FLAG = "stReq";

	/**
	 * Overload that passes a null charset, leaving the encoding choice to QRomWupDataBuilder.
	 */
	public static UniPacket createReqUnipackage(String serverName,
			String operator, String paraFlag, Object obj) {
		return createReqUnipackage(serverName, operator, paraFlag, obj, null);
	}

	public static UniPacket createReqUnipackage(String serverName,
			String operator, String paraFlag, Object obj, String charset) {
		return QRomWupDataBuilder.createReqUnipackage(serverName, operator,
				paraFlag, obj, charset);
	}

	/**
	 * Sets user, category id and needed-column fields, then packs them as "getCategoryInfo"; a
	 * packing exception yields a null return rather than a throw.
	 */
	public static UniPacket createCategoryReq(int category, int column,
			UserInfo user) {

		CategoryInfoReq cateinfo = new CategoryInfoReq();

		cateinfo.setStUserInfo(user);
		cateinfo.setICatId(category);
		cateinfo.setINeedColumn(column);

		UniPacket unipack = null;

		try {
			unipack = createReqUnipackage(SERVER_NAME, "getCategoryInfo",
					PARA_FLAG, cateinfo);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return unipack;
	}

	/**
	 * pageIndex goes into the start field and pageCount into the limit field, so a page is
	 * addressed by offset and size; seq is the user's app list and is set on the struct as passed.
	 */
	public static UniPacket createAppListReq(int category, int column,
			int pageIndex, int pageCount, UserInfo user,
			ArrayList<AppBaseInfo> seq) {
		CategoryAppReq cateinfo = new CategoryAppReq();

		cateinfo.setStUserInfo(user);
		cateinfo.setICatId(category);
		cateinfo.setIColId(column);
		cateinfo.setIStart(pageIndex);
		cateinfo.setILimit(pageCount);
		cateinfo.setVUserApp(seq);
		UniPacket unipack = null;

		try {
			unipack = createReqUnipackage(SERVER_NAME, "getCategoryApp",
					PARA_FLAG, cateinfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return unipack;
	}

	/**
	 * The request carries only appId, user info and the app list; no package name is sent.
	 */
	public static UniPacket createAppDetailsReq(int appId, UserInfo info,
			ArrayList<AppBaseInfo> seq) {

		AppFullInfoReq appFull = new AppFullInfoReq();
		appFull.setStUserInfo(info);
		appFull.setVUserApp(seq);
		appFull.setIAppId(appId);
		UniPacket pack = null;
		try {
			pack = createReqUnipackage(SERVER_NAME, "getAppFullInfo",
					PARA_FLAG, appFull);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return pack;
	}

	/**
	 * Sends the user's local app list as "getAppUpdate" so the server can answer with the apps
	 * that have updates.
	 */
	public static UniPacket createUpdateAppReq(UserInfo info,
			ArrayList<AppBaseInfo> v_local) {

		AppUpdateReq appupdate = new AppUpdateReq();

		appupdate.setStUserInfo(info);
		appupdate.setVUserApp(v_local);
		UniPacket pack = null;
		try {
			pack = createReqUnipackage(SERVER_NAME, "getAppUpdate", PARA_FLAG,
					appupdate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pack;
	}

	public static UniPacket createBannerReq(UserInfo info,
			ArrayList<AppBaseInfo> v_local) {

		BannerInfoReq bannerReq = new BannerInfoReq();

		bannerReq.setStUserInfo(info);
		bannerReq.setVUserApp(v_local);

		UniPacket pack = null;
		try {
			pack = createReqUnipackage(SERVER_NAME, "getBannerInfo", PARA_FLAG,
					bannerReq);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pack;
	}

	/**
	 * The report struct holds a list of ids, so the single appid is wrapped in a one-element list,
	 * e.g. appid 42 is sent as [42].
	 */
	public static UniPacket createDownLoadReportReq(UserInfo info, int appid) {

		DownloadReportReq reportReq = new DownloadReportReq();

		ArrayList<Integer> ids = new ArrayList<Integer>();
		ids.add(appid);
		reportReq.setStUserInfo(info);
		reportReq.setVAppId(ids);
		UniPacket pack = null;
		try {
			pack = createReqUnipackage(SERVER_NAME, "reportAppDownload",
					PARA_FLAG, reportReq);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return pack;
	}

	public static UniPacket createSearchReq(String key, UserInfo info,
			ArrayList<AppBaseInfo> seq) {
		SearchAppReq searchAppReq = new SearchAppReq();

		searchAppReq.setStUserInfo(info);
		searchAppReq.setVUserApp(seq);
		searchAppReq.setSKey(key);

		UniPacket pack = null;
		try {
			pack = createReqUnipackage(SERVER_NAME, "searchApp", PARA_FLAG,
					searchAppReq);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return pack;
	}

	/**
	 * Same paging scheme as createAppListReq: pageIndex fills start and pageCount fills limit.
	 */
	public static UniPacket createAllAppsReq(int pageIndex, int pageCount,
			UserInfo info, ArrayList<AppBaseInfo> v_local) {
		GetAllAppReq allAppReq = new GetAllAppReq();

		allAppReq.setStUserInfo(info);
		allAppReq.setVUserApp(v_local);
		allAppReq.setIStart(pageIndex);
		allAppReq.setILimit(pageCount);

		UniPacket pack = null;
		try {
			pack = createReqUnipackage(SERVER_NAME, "getAllApp", PARA_FLAG,
					allAppReq);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return pack;
	}

	/**
	 * ver is written to the request's type field.
	 */
	public static UniPacket createWhiteListReq(int ver, UserInfo info) {
		GetWhiteListReq whiteReq = new GetWhiteListReq();

		whiteReq.setStUserInfo(info);
		whiteReq.setIType(ver);
		UniPacket pack = null;
		try {
			pack = createReqUnipackage(SERVER_NAME, "getWhiteList", PARA_FLAG,
					whiteReq);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return pack;
	}
	
	/**
	 * Passes the reply bytes, the key its struct was stored under and the text encoding to
	 * QRomWupDataBuilder and returns the decoded struct unchanged.
	 */
	public static JceStruct parseWupResponseByFlg(byte[] data,
			String ComRspName, String encoding) {
		return QRomWupDataBuilder.parseWupResponseByFlg(data, ComRspName,
				encoding);
	}
}
