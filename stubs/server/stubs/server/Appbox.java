/*
 * Part of the online server stand-in (Server): the appbox servant, the app store's catalogue. Each
 * function reads its request struct ("stReq", version 2) and answers the matching response struct
 * under "stRsp" with iRet 0 (the app drops any other iRet) and every list and string present:
 *   getCategoryInfo    all categories (iCatId 0) or the one asked for, each with its app count
 *   getCategoryApp     the category's apps from iStart, at most iLimit, and their total
 *   getAppFullInfo     the app iAppId (iRet 1 and an empty app when there is none) and up to 4
 *                      others of its first category
 *   getBannerInfo      the banners
 *   searchApp          the apps whose name or package holds sKey (case ignored)
 *   getAllApp          all apps from iStart, at most iLimit, and their total
 *   getAppUpdate       the catalogue's apps with a higher iVersionCode than the phone's vUserApp
 *   reportAppDownload  logged, answered with an empty packet
 *   getWhiteList       the packages of the whitelist iType
 * Pictures (icons, screenshots, banners) are files beside the data file, served under /appbox/.
 * The data file (property wup.server.catalogue, default stubs/server/catalogue.properties) is read
 * at each request; its top says its format.
 */
package stubs.server;

import TRom.AppBaseInfo;
import TRom.AppFullInfo;
import TRom.AppFullInfoReq;
import TRom.AppFullInfoRsp;
import TRom.AppUpdateReq;
import TRom.AppUpdateRsp;
import TRom.BannerInfo;
import TRom.BannerInfoRsp;
import TRom.CategoryAppReq;
import TRom.CategoryAppRsp;
import TRom.CategoryInfo;
import TRom.CategoryInfoReq;
import TRom.CategoryInfoRsp;
import TRom.DownloadReportReq;
import TRom.GetAllAppReq;
import TRom.GetAllAppRsp;
import TRom.GetWhiteListReq;
import TRom.GetWhiteListRsp;
import TRom.SearchAppReq;
import TRom.SearchAppRsp;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class Appbox {
	private final File mData = new File(System.getProperty("wup.server.catalogue", "stubs/server/catalogue.properties"));
	private final String mBase;

	/** One function's answer to its request, from the catalogue as the data file has it now. */
	private interface Answer {
		JceStruct answer(Catalogue c, JceStruct req);
	}

	/** Adds the functions to the server's map and the pictures to its HTTP server; base ends with "/". */
	Appbox(Map<String, Server.Function> functions, HttpServer http, String base) {
		mBase = base + "appbox/";
		http.createContext("/appbox/", ex -> file(ex));
		add(functions, "getCategoryInfo", (c, r) -> {
			int id = ((CategoryInfoReq) r).getICatId();
			ArrayList<CategoryInfo> list = new ArrayList<CategoryInfo>();
			for (CategoryInfo cat : c.mCategories.values()) {
				if (id == 0 || id == cat.iCatId) {
					list.add(cat);
				}
			}
			log("getCategoryInfo " + id, list.size() + " categories");
			return new CategoryInfoRsp(0, list);
		});
		add(functions, "getCategoryApp", (c, r) -> {
			CategoryAppReq q = (CategoryAppReq) r;
			List<AppFullInfo> all = c.category(q.getICatId());
			ArrayList<AppFullInfo> page = page(all, q.getIStart(), q.getILimit());
			log("getCategoryApp " + q.getICatId() + " from " + q.getIStart() + " limit " + q.getILimit(), page.size() + " of " + all.size());
			return new CategoryAppRsp(0, all.size(), page);
		});
		add(functions, "getAppFullInfo", (c, r) -> {
			int id = ((AppFullInfoReq) r).getIAppId();
			AppFullInfo app = c.mApps.get(id);
			ArrayList<AppFullInfo> others = new ArrayList<AppFullInfo>();
			if (app != null) {
				for (AppFullInfo o : c.category(c.mFirstCategory.get(id))) {
					if (o != app && others.size() < 4) {
						others.add(o);
					}
				}
			}
			log("getAppFullInfo " + id, app == null ? "no such app, ret 1" : app.sAppName);
			return new AppFullInfoRsp(app == null ? 1 : 0, app == null ? c.app(id, "") : app, others);
		});
		add(functions, "getBannerInfo", (c, r) -> {
			log("getBannerInfo", c.mBanners.size() + " banners");
			return new BannerInfoRsp(0, c.mBanners);
		});
		add(functions, "searchApp", (c, r) -> {
			String key = String.valueOf(((SearchAppReq) r).getSKey()).toLowerCase();
			ArrayList<AppFullInfo> found = new ArrayList<AppFullInfo>();
			for (AppFullInfo app : c.mApps.values()) {
				if (app.sAppName.toLowerCase().contains(key) || app.sPkgName.toLowerCase().contains(key)) {
					found.add(app);
				}
			}
			log("searchApp \"" + key + "\"", found.size() + " apps");
			return new SearchAppRsp(0, found);
		});
		add(functions, "getAllApp", (c, r) -> {
			GetAllAppReq q = (GetAllAppReq) r;
			List<AppFullInfo> all = new ArrayList<AppFullInfo>(c.mApps.values());
			ArrayList<AppFullInfo> page = page(all, q.getIStart(), q.getILimit());
			log("getAllApp from " + q.getIStart() + " limit " + q.getILimit(), page.size() + " of " + all.size());
			return new GetAllAppRsp(0, all.size(), page);
		});
		add(functions, "getAppUpdate", (c, r) -> {
			ArrayList<AppFullInfo> newer = new ArrayList<AppFullInfo>();
			ArrayList<AppBaseInfo> mine = ((AppUpdateReq) r).getVUserApp();
			for (AppBaseInfo b : mine == null ? new ArrayList<AppBaseInfo>() : mine) {
				for (AppFullInfo app : c.mApps.values()) {
					if (app.sPkgName.equals(b.sPkgName) && app.iVersionCode > b.iVersionCode) {
						newer.add(app);
					}
				}
			}
			log("getAppUpdate of " + (mine == null ? 0 : mine.size()) + " apps", newer.size() + " newer");
			return new AppUpdateRsp(0, newer);
		});
		add(functions, "reportAppDownload", (c, r) -> {
			log("reportAppDownload " + ((DownloadReportReq) r).vAppId, "noted");
			return null;
		});
		add(functions, "getWhiteList", (c, r) -> {
			int type = ((GetWhiteListReq) r).getIType();
			ArrayList<String> list = c.words(c.mProps.getProperty("whitelist." + type, ""));
			log("getWhiteList " + type, list.size() + " packages");
			return new GetWhiteListRsp(0, type, list);
		});
	}

	private void add(Map<String, Server.Function> functions, final String func, final Answer a) {
		functions.put("appbox." + func, req -> {
			JceStruct rsp = a.answer(new Catalogue(), (JceStruct) req.get("stReq"));
			UniPacket out = new UniPacket();
			out.setServantName(req.getServantName());
			out.setFuncName(func);
			out.setRequestId(req.getRequestId());
			if (rsp != null) {
				out.put("stRsp", rsp);
			}
			return out;
		});
	}

	private static void log(String asked, String answer) {
		Server.log("<- appbox." + asked + " -> " + answer);
	}

	/** From start (0 at least), at most limit. */
	private static ArrayList<AppFullInfo> page(List<AppFullInfo> all, int start, int limit) {
		int from = Math.min(Math.max(start, 0), all.size());
		return new ArrayList<AppFullInfo>(all.subList(from, Math.min(all.size(), from + Math.max(limit, 0))));
	}

	private void file(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/appbox/".length());
		File f = new File(mData.getAbsoluteFile().getParentFile(), name);
		if (!name.matches("[\\w.-]+\\.png") || !f.isFile()) {
			Server.log("<- GET " + ex.getRequestURI() + ": not found");
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] b = Files.readAllBytes(f.toPath());
		Server.log("<- GET " + ex.getRequestURI() + " (" + b.length + " bytes)");
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	/** The data file's catalogue, categories and apps in the order of their ids. */
	private class Catalogue {
		final Properties mProps = new Properties();
		final TreeMap<Integer, CategoryInfo> mCategories = new TreeMap<Integer, CategoryInfo>();
		final TreeMap<Integer, AppFullInfo> mApps = new TreeMap<Integer, AppFullInfo>();
		final HashMap<Integer, List<AppFullInfo>> mByCategory = new HashMap<Integer, List<AppFullInfo>>();
		final HashMap<Integer, Integer> mFirstCategory = new HashMap<Integer, Integer>();
		final ArrayList<BannerInfo> mBanners = new ArrayList<BannerInfo>();

		Catalogue() throws IOException {
			InputStreamReader in = new InputStreamReader(new FileInputStream(mData), "UTF-8");
			try {
				mProps.load(in);
			} finally {
				in.close();
			}
			TreeMap<Integer, String[]> banners = new TreeMap<Integer, String[]>();
			for (String key : mProps.stringPropertyNames()) {
				String[] k = key.split("\\.", 2);
				String[] v = mProps.getProperty(key).split("\\|", -1);
				if (k[0].equals("category")) {
					CategoryInfo cat = new CategoryInfo();
					cat.iCatId = Integer.parseInt(k[1]);
					cat.sCatName = v[0];
					cat.vColumn = new ArrayList<>();
					mCategories.put(cat.iCatId, cat);
				} else if (k[0].equals("app")) {
					AppFullInfo app = app(Integer.parseInt(k[1]), v[1]);
					app.sAppName = v[2];
					app.iVersionCode = Integer.parseInt(v[3]);
					app.sVersionName = "1." + v[3];
					app.iFileSize = Integer.parseInt(v[4]);
					app.lFileSizeByByte = app.iFileSize * 1024L;
					app.dScore = Double.parseDouble(v[5]);
					app.sIconUrl = app.phoneIconUrl = mBase + v[6];
					for (String shot : words(v[7])) {
						app.vScreenshot.add(mBase + shot);
					}
					app.sAuthor = v[8];
					app.sBrief = app.sDetail = v[9];
					mApps.put(app.iAppId, app);
					mFirstCategory.put(app.iAppId, Integer.parseInt(words(v[0]).get(0)));
				} else if (k[0].equals("banner")) {
					banners.put(Integer.parseInt(k[1]), v);
				}
			}
			for (AppFullInfo app : mApps.values()) {
				for (String id : words(mProps.getProperty("app." + app.iAppId).split("\\|")[0])) {
					category(Integer.parseInt(id)).add(app);
				}
			}
			for (CategoryInfo cat : mCategories.values()) {
				cat.iAppNum = category(cat.iCatId).size();
			}
			for (String[] v : banners.values()) {
				mBanners.add(new BannerInfo(mBase + v[0], 1, Integer.parseInt(v[1]), ""));
			}
		}

		/** A new app with its lists and client map present (the app calls size() and putAll on them). */
		AppFullInfo app(int id, String pkg) {
			AppFullInfo app = new AppFullInfo();
			app.iAppId = id;
			app.sPkgName = pkg;
			app.vScreenshot = new ArrayList<String>();
			app.vVideo = new ArrayList<String>();
			app.clientmap = new HashMap<String, String>();
			return app;
		}

		List<AppFullInfo> category(Integer id) {
			List<AppFullInfo> list = mByCategory.get(id);
			if (list == null) {
				mByCategory.put(id, list = new ArrayList<AppFullInfo>());
			}
			return list;
		}

		ArrayList<String> words(String s) {
			return new ArrayList<String>(s.trim().isEmpty() ? Arrays.<String>asList() : Arrays.asList(s.trim().split("\\s+")));
		}
	}
}
