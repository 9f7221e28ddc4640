/*
 * Static helpers for app-store records (AppFullInfo and AppBaseInfo), grouped in three sets. The
 * first stores per-app install state as strings in each AppFullInfo's client map and reads it
 * back: setAppInstallingStatus writes three keys and getAppInstallingStatus parses the same keys.
 * The second finds and removes list entries by package name, asserting through VinsonAssertion.
 * The third turns error codes into toast text and logs categories, columns, cached details and
 * update lists, reusing the client-map reads.
 */
package com.tencent.gamestation.appstore.utils;

import TRom.AppBaseInfo;
import TRom.AppFullInfo;
import TRom.CategoryAppRsp;
import TRom.CategoryInfo;
import TRom.ColumnInfo;

import android.content.Context;
import android.util.Log;
import android.util.LruCache;
import android.widget.Toast;

import com.tencent.gamestation.R;
import com.tencent.gamestation.appstore.local.LocalAppManager;
import com.tencent.gamestation.appstore.main.VinsonAssertion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppStoreUtil {
    public static final String TAG = "AppStoreUtils";

    /**
     * Builds the status from the keys setAppInstallingStatus writes; a missing key leaves that
     * AppStatus field at its default. A stored "2", "45", "true" gives status 2, progress 45,
     * canupate true; a non-numeric status or progress makes parseInt throw NumberFormatException.
     */
    public static LocalAppManager.AppStatus getAppInstallingStatus(AppFullInfo info){
        LocalAppManager.AppStatus installStatus = new LocalAppManager.AppStatus();
        String str = getClientMapData(info, "key_app_status");
        if (str != null) {
            installStatus.status = Integer.parseInt(str);
        }
        str = getClientMapData(info, "key_install_progress");
        if (str != null) {
            installStatus.progress = Integer.parseInt(str);
        }
        str = getClientMapData(info, "key_app_canupdate");
        if (str != null) {
            installStatus.canupate = Boolean.parseBoolean(str);
        }
        return installStatus;
    }

    /**
     * Each value goes through String.valueOf, so getAppInstallingStatus can parse it back
     * unchanged.
     */
    public static void setAppInstallingStatus(AppFullInfo info, int status, int progress, boolean canupate) {
        AppStoreUtil.setClientMapData(info, "key_app_status", String.valueOf(status));
        AppStoreUtil.setClientMapData(info, "key_install_progress", String.valueOf(progress));
        AppStoreUtil.setClientMapData(info, "key_app_canupdate", String.valueOf(canupate));
}

    /**
     * Null arguments are logged and ignored rather than thrown. A record without a map gets a new
     * HashMap attached, so later reads of the same record see the entry.
     */
    public static void setClientMapData(AppFullInfo info, String key, String value) {
        if (info == null || key == null || value == null) {
            Log.e(TAG, "setClientMapData parameter error");
            return;
        }
        Map<String,String> map = info.getClientmap();
        if (map == null) {
            map = new HashMap<String, String>();
            info.setClientmap(map);
        }
        map.put(key, value);
    }
    /**
     * Returns null in three cases: a null argument, a record with no client map, or an absent key.
     * Callers cannot tell these cases apart.
     */
    public static String  getClientMapData(AppFullInfo info, String key) {
        String ret = null;
        if (info != null && key != null) {
            Map<String,String> map = info.getClientmap();
            if (map != null) {
                ret = map.get(key);
            }
        } else {
            Log.e(TAG, "setClientMapData parameter error");
        }
        return ret;
    }
    /**
     * The client map is swapped for a fresh HashMap filled from src's entries, so status written
     * on the copy does not reach the source record. src and its client map must be non-null, or
     * putAll throws NullPointerException.
     */
    public static AppFullInfo deepCopy(AppFullInfo src) {
        AppFullInfo dest = new AppFullInfo(src.sPkgName, src.iAppId, src.sAppName, src.iVersionCode
                , src.sIconUrl, src.sNewFeature, src.sDetail, src.sBrief, src.sApkMd5, src.sApkUrl
                , src.iFileSize, src.iDownload, src.vScreenshot, src.iShowStatus, src.iAppCheckStatus
                , src.sVersionName, src.iJoystick, src.vVideo, src.sAuthor, src.dScore
                , src.iQuaGroup, src.sClientData, src.additionalPacketUrl, src.additionalPacketMd5, src.videoUrl
                , src.phoneIconUrl, src.boxInfoPicUrl, src.clientmap, src.lFileSizeByByte, src.iSupportMulti
                , src.iAccessType
        );
        dest.clientmap = new HashMap<String, String>();
        dest.clientmap.putAll(src.getClientmap());
        return dest;
    }
    /**
     * Shows "action:message" briefly. For example, action "download" with code 128 shows
     * "download:" followed by the app_error_download text.
     */
    public static void toast(Context context, String action, int errorcode, int retrycount) {
        String  tmp = action
                    + ":"
                    + AppStoreUtil.getErrorString(context, errorcode);

        Toast toast = Toast.makeText(context, tmp, Toast.LENGTH_SHORT);
        toast.show();
    }

    // Maps a download/install error code to its string resource id
    public static String getErrorString(Context context, int errorcode) {
        int resId;
        // Only exact values 32, 128 and 256 get a specific message. Any other code, including a
        // combination such as 160, falls back to app_error_unknown.
        switch (errorcode) {
            case 32:
                resId = R.string.app_error_space;
                break;
            case 128:
                resId = R.string.app_error_download;
                break;
            case 256:
                resId = R.string.app_error_install;
                break;
            default:
                resId = R.string.app_error_unknown;
                break;
        }
        return context.getResources().getString(resId);
    }

    /**
     * Matches by package name, not object identity, and removes only the first hit. Returns
     * whether anything was removed.
     */
    public static boolean remove(List<AppFullInfo> list, AppFullInfo input) {
        VinsonAssertion.Assert(input != null, "parameter is error");
        boolean ret = false;
        if (list != null) {
            for (AppFullInfo info:list) {
                if (info.getSPkgName().equals(input.getSPkgName())) {
                    // Breaking right after the removal keeps the for-each iterator from advancing
                    // over the changed list, which would throw ConcurrentModificationException.
                    list.remove(info);
                    ret = true;
                    break;
                }
            }
        }
        // Checks that no second entry with the same package name was left behind.
        VinsonAssertion.Assert(find(list, input) == null, "there has two record in the list");
        return ret;
    }
    public static AppFullInfo find(List<AppFullInfo> list, AppFullInfo input) {
        VinsonAssertion.Assert(input != null, "parameter is error");
        return find(list, input.getSPkgName());
    }
    /**
     * Linear scan that returns the first entry whose package name equals pkgname, or null if the
     * list is null or has no match. Every entry needs a non-null package name.
     */
    public static AppFullInfo find(List<AppFullInfo> list, String pkgname) {
        VinsonAssertion.Assert(pkgname != null, "parameter is error");
        if (list != null) {
            for (AppFullInfo info:list) {
                if (info.getSPkgName().equals(pkgname)) {
                    return info;
                }
            }
        }
        return null;
    }

    public static AppBaseInfo findBase(List<AppBaseInfo> list, String pkgname) {
        VinsonAssertion.Assert(pkgname != null, "parameter is error");
        if (list != null) {
            for (AppBaseInfo info:list) {
                if (info.getSPkgName().equals(pkgname)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Same remove-then-break pattern as remove, applied to AppBaseInfo lists.
     */
    public static boolean removeBase(List<AppBaseInfo> list, String pkgname) {
        VinsonAssertion.Assert(pkgname != null, "parameter is error");
        boolean ret = false;
        if (list != null) {
            for (AppBaseInfo info:list) {
                if (info.getSPkgName().equals(pkgname)) {
                    list.remove(info);
                    ret = true;
                    break;
                }
            }
        }
        VinsonAssertion.Assert(findBase(list, pkgname) == null, "have more than one record");
        return ret;
    }
    /**
     * Returns the list's own equal element, not the argument, or null if there is none.
     */
    public static String findString(List<String> list, String string) {
        VinsonAssertion.Assert(string != null, "parameter is error");
        if (list != null) {
            for (String str:list) {
                if (str.equals(string)) {
                    return str;
                }
            }
        }
        return null;
    }

    /**
     * Logs each category and then its columns. Each category must have a non-null vColumn.
     */
    public static void dumpcategory(ArrayList<CategoryInfo> list) {
        if (list != null) {
            for (CategoryInfo cate : list) {
                Log.i(TAG, "TTTTTTT   category " + cate.getSCatName() +" iCatId:"+ cate.iCatId +" iAppNum:"+ cate.iAppNum +" iDisplayOrder" + cate.iDisplayOrder + " vColumn size:" + cate.vColumn.size() + "|" + cate.getIconUrl() + "|" + cate.getIconUrlBack());
                for (ColumnInfo column : cate.vColumn) {
                    Log.i(TAG,"    column" + column.sColName + " iColId:" + column.iColId + " iAppNum:" + column.iAppNum + " iDisplayOrder" + column.iDisplayOrder);
                }
            }
        }
    }


    /**
     * Logs each response's total and then every app in its vAppInfo list, which must be non-null.
     */
    public static void dumpCategorApps(HashMap<String, CategoryAppRsp> hashMap) {
        if (hashMap != null) {
            Set<Map.Entry<String, CategoryAppRsp>> set = hashMap.entrySet();
            for (Map.Entry<String, CategoryAppRsp> entry : set){
                String key = entry.getKey();
                CategoryAppRsp value = entry.getValue();

                ArrayList<AppFullInfo> list = value.getVAppInfo();
                Log.i(TAG, "category app  key:" + key + " total:" + value.iTotal + " vColumn size:" + list.size());
                for (AppFullInfo info:list) {
                    Log.i(TAG, "    appid:" + info.getIAppId() + " appname:" + info.getSAppName() + " name:" + info.getSPkgName() + " version:" + info.getSVersionName() + " joy:" + info.getIJoystick() + " brief:" + info.getSBrief()  + " detail:" + info.getSDetail() + " icon:" + info.getSIconUrl());
                }
            }
        }
    }

    public static void dumpAppDetail(LruCache<String, AppFullInfo> cache) {
        if (cache != null) {
            // snapshot gives a copy of the cache contents, so iterating it does not touch LRU
            // order and is not affected by concurrent cache changes.
            Map<String, AppFullInfo> map = cache.snapshot();
            Set<Map.Entry<String, AppFullInfo>> set = map.entrySet();
            for (Map.Entry<String, AppFullInfo> entry : set) {
                entry.getKey();
                AppFullInfo value = entry.getValue();
                dumpApp(value);
            }
        }
    }

    public static void dumpUpdate(ArrayList<AppFullInfo> list) {
        if (list != null) {
            for (AppFullInfo info : list) {
                dumpApp(info);
            }
        }
    }

    /**
     * Combines the parsed install status with the separate "key_app_installed" entry. That key is
     * read here but not written by this class.
     */
    public static void dumpApp(AppFullInfo info) {
        LocalAppManager.AppStatus  status = AppStoreUtil.getAppInstallingStatus(info);
        String installed = AppStoreUtil.getClientMapData(info, "key_app_installed");
        Log.i(TAG, "dumpUpdate  appname:" + info.getSAppName() + "|" + status.status + "|" + status.progress + "|" + status.canupate + "|" + installed +
                " name:" + info.getSPkgName() + " version:" + info.getSVersionName() + " versioncode:" + info.getIVersionCode() + " joy:" + info.getIJoystick() );
    }
}
