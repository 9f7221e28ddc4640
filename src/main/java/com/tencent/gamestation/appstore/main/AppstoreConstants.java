/*
 * Collects the app store's shared constants: download source tags, local app origin codes, column
 * names for app records, category keys, control message owner and codes, paging and retry limits,
 * and Bundle keys for app state. Request codes run from 1 to 8 and notify codes from 103 to 107,
 * so the two ranges do not collide.
 */
package com.tencent.gamestation.appstore.main;

public class AppstoreConstants {
	
	/**
	 * Like every static final primitive or String here, this is a compile-time constant inlined
	 * into the classes that use it, so changing a value means recompiling those classes.
	 */
	public static final boolean DEBUG = true;
    
    //下载来源
    public final static String DownLoadByUpdator = "UPDATOR";
    public final static String DownLoadByUser = "USER";
    
    //本地应用来源
    public final static int FROM_SELF = 0;
    /**
     * Derived from FROM_SELF, so it equals 1; keep the two values distinct if either one changes.
     */
    public final static int FROM_NETWORK = FROM_SELF+1;
    
    public final static String PACKAGE_NAME="com.tencent.gamestation.control";

    // column names
	public final static String COLUMN_NAME_APP_ID = "iAppId";
	public final static String COLUMN_NAME_APP_NAME = "sAppName";
	public final static String COLUMN_NAME_AUTHOR = "sAuthor";
	public final static String COLUMN_NAME_APP_CHECK_STATUS = "iAppCheckStatus";
	public final static String COLUMN_NAME_BRIEF = "sBrief";
	public final static String COLUMN_NAME_SCORE = "dScore";
	public final static String COLUMN_NAME_FILE_SIZE = "iFileSize";
	public final static String COLUMN_NAME_SHOW_STATUS = "iShowStatus";
	public final static String COLUMN_NAME_ICON_URL = "sIconUrl";
	public final static String COLUMN_NAME_SCREENSHOT = "vScreenshot";
	public final static String COLUMN_NAME_VIDEO = "vVideo";
	public final static String COLUMN_NAME_DETAIL = "sDetail";
	public final static String COLUMN_NAME_NEW_FEATURE = "sNewFeature";
	public final static String COLUMN_NAME_APK_URL = "sApkUrl";
	public final static String COLUMN_NAME_APK_MD5 = "sApkMd5";
	public final static String COLUMN_NAME_VERSION_NAME = "sVersionName";
	public final static String COLUMN_NAME_VERSION_CODE = "iVersionCode";
	public final static String COLUMN_NAME_PKG_NAME = "sPkgName";
	public final static String COLUMN_NAME_QUA_GROUP = "iQuaGroup";
	public final static String COLUMN_NAME_IJOYSTICK = "iJoystick";
	public final static String COLUMN_NAME_IDOWNLOAD = "iDownload";
	public final static String COLUMN_NAME_VIDEO_URL="videoUrl";
	public final static String COLUMN_NAME_BOX_INFO_PICURL="boxInfoPicUrl";
	public final static String COLUMN_NAME_PHONE_ICONURL="phoneIconUrl";
	public final static String COLUMN_NAME_ADDITION_PACKAGE_URL="additionalPacketUrl";
	public final static String COLUMN_NAME_ADDITION_PACKAGE_MD5="additionalPacketMd5";

	//category
	public final static String CATEGORY_ID="CATEGORY_ID";
	public final static String CATEGORY_NAME="CATEGORY_NAME";
	public final static String CATEGORY_APPNUM="CATEGORY_APPNUM";
	
	//control
	public final static String MESSAGE_OWNER="APPSTORE";
	public final static String MESSAGE_BROADCAST="broadcast";
	
	/**
	 * Neither '!' nor ':' is a regex metacharacter, so these can be passed to String.split without
	 * escaping.
	 */
	public final static String SEPRATOR="!";
	public final static String SEPRATOR_MAP=":";
	
	public final static int NETWORK_FAILED_RERTY_COUNT = 3;//重试次数
	public final static int PAGE_SIZE = 20;//每页大小
	public final static int MAX_GAME_COUNT = 9999;
	
	//控制相关
	public final static int MESSAGE_REQUEST_APP_STATUS_LIST=1;
	public final static int MESSAGE_REQUEST_QUA=2;
	public final static int MESSAGE_REQUEST_INSTALL_PACKAGE=3;
	public final static int MESSAGE_REQUEST_REMOVE_PACKAGE=4;
	public final static int MESSAGE_REQUEST_START_PACKAGE=5;
	public final static int MESSAGE_REQUEST_UPDATE_APP_LIST=6;
	public final static int MESSAGE_REQUEST_CANCEL_DOWNLOADING=7;
	/**
	 * Last request code; a new request would take 9, still well below the notify range that starts
	 * at 103.
	 */
	public final static int MESSAGE_REQUEST_PAUSE_DOWNLOADING=8;
	
	/**
	 * Notify codes start at 103; 101 and 102 are not defined here.
	 */
	public final static int MESSAGE_NOTIFY_INSTALLING_PROGRESS=103;
	public final static int MESSAGE_NOTIFY_APP_ADDED=104;
	public final static int MESSAGE_NOTIFY_APP_REMOVED=105;
	public final static int MESSAGE_NOTIFY_APP_UPDATED=106;
	public final static int MESSAGE_NOTIFY_QUA_UPDATED=107;
	
	//app bundle key
	public final static String KEY_APP_PRE_INSTALLED = "key_app_pre_installed";
	/**
	 * 本地已安装
	 */
	public final static String KEY_APP_INSTALLED = "key_app_installed";
	/**
	 * 应用是否可以升级
	 */
	public final static String KEY_APP_CANUPDATE = "key_app_canupdate";
	/**
	 * 本地应用状态
	 */
	public final static String KEY_APP_STATUS = "key_app_status";
	
	public final static String KEY_INSTALLING_PROGRESS = "key_install_progress";
}
