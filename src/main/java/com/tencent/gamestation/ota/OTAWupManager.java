/*
 * Singleton WUP client that asks the romUpgrade service's checkCommAppUpgrade function whether an
 * app upgrade exists, and reports the outcome as broadcasts confined to this app's package.
 * checkVersion builds a CommAppUpgradeRequest from RomBaseInfoHelper and sends it; the base class
 * later calls onReceiveAllData or onReceiveError. A success reply with a usable package sends
 * BROADCAST_CHECKEDUPGRADE with the package details as extras. Other outcomes send
 * BROADCAST_CHECKEDUPGRADE_ERROR through onVersionCheckError, except an unknown result code, which
 * sends nothing. The static state_wup lets checkVersion start a request only from STATE_IDLE.
 */
package com.tencent.gamestation.ota;

import TRom.RomBaseInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.gamestation.GameStationApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import qrom.component.config.QRomWupConfig;
import qrom.component.wup.QRomComponentWupManager;
import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

public class OTAWupManager extends QRomComponentWupManager {

	private final static String TAG = "OTAWupManager";
	/**
	 * Moves to SENDING and then SENT in checkVersion, and to RECEVICE_RESPONSE on a reply. Each
	 * error path sets it back to IDLE, but the success broadcast path leaves it at
	 * RECEVICE_RESPONSE, so later checkVersion calls do nothing.
	 */
	private static int state_wup = 0;
	private static final int STATE_IDLE = 0;
	private static final int STATE_SENDING = 1;
	private static final int STATE_SENT = 2;
	private static final int STATE_RECEVICE_RESPONSE = 3;
	private static final int UPGRADE_MODEL_TYPE = 0;
	private static final int UPGRADE_OPER_TYPE = 1;
	private static final String WUP_SERVER_NAME = "romUpgrade";
	private static final String WUP_FUNCTION_NAME = "checkCommAppUpgrade";
	private static final String WUP_REQ_NAME = "req";
	private static final String WUP_RSP_NAME = "rsp";
	/**
	 * 10 * 1000 = 10000, passed to requestWupNoRetry as its timeout.
	 */
	private static final long WUP_TIMEOUT = 10 * 1000;

	// 服务器返回结果码
	private static final int E_CORC_SUCC = 0;
	private static final int E_CORC_NOUPGRADE = 1;
	private static final int E_CORC_SERVER = -1;
	private static final int E_CORC_PARAMER = -2;

	private static OTAWupManager mInstance = null;
	/**
	 * Taken from GameStationApplication when the class is initialised, so the application instance
	 * must exist before this class is first used.
	 */
	private static Context context = GameStationApplication.getInstance();

	public static OTAWupManager getInstance() {
		if (mInstance == null) {
			mInstance = new OTAWupManager();
		}
		return mInstance;
	}

	@Override
	public void onGuidChanged(byte[] guid) {

	}

	@Override
	public void onReceiveAllData(int modeltype, int requestId, int opertype,
			QRomWupReqExtraData reqinfo, QRomWupRspExtraData reqparams,
			String function, byte[] data) {
		state_wup = STATE_RECEVICE_RESPONSE;
		/*
		 * 处理服务器返回来Response包的数据
		 */
		if (modeltype == UPGRADE_MODEL_TYPE && opertype == UPGRADE_OPER_TYPE) {
			// Decodes the "rsp" entry into a fresh CommAppUpgradeResponse; a null result is
			// reported as an error.
			CommAppUpgradeResponse resp = (CommAppUpgradeResponse) QRomWupDataBuilder
					.parseWupResponseByFlgV3(data, WUP_RSP_NAME,
							new CommAppUpgradeResponse());
			if (resp == null) {
				onVersionCheckError();
				state_wup = STATE_IDLE;
				return;
			}

			long ret = resp.getRet();
			Log(resp.toString());
			Log("Get OTA response from server , ret = " + ret);
			if (ret == E_CORC_PARAMER) {
				onVersionCheckError();
				state_wup = STATE_IDLE;
			} else if (ret == E_CORC_SERVER) {
				onVersionCheckError();
				state_wup = STATE_IDLE;
			} else if (ret == E_CORC_NOUPGRADE) {
				// A "no upgrade" reply also goes out as the error broadcast.
				onVersionCheckError();
				state_wup = STATE_IDLE;
			} else if (ret == E_CORC_SUCC) {
				String url = resp.getPackageURL();
				long size = resp.getPackageSize();
				long version_wup = resp.getVersion();
				long buildNo = resp.getBuildNo();
				long time = resp.getReleaseTime();
				String changelog = resp.getChangeLog();
				String md5 = resp.getPackageMD5();
				// A success is only announced with a non-empty URL and a non-zero size and
				// version; a reply with version 0, for example, goes to the error branch.
				if (url != null && !url.equals("") && size != 0
						&& version_wup != 0) {
					long mCurVersion = PreferencesUtils.getLong(context,
							"PREF_UPGRADE_VERSION");
					// Only sets the reminder flag when the stored version is lower; the upgrade
					// broadcast below is sent either way.
					if (mCurVersion < version_wup) {
						PreferencesUtils.putLong(context,
								"NEW_VERSION_REMIND", 1L);
					}
					Intent upgrade = new Intent(
							"BROADCAST_CHECKEDUPGRADE");
					upgrade.setPackage(context.getPackageName());
					upgrade.putExtra("version", version_wup);
					upgrade.putExtra("url", url);
					upgrade.putExtra("size", size);
					upgrade.putExtra("buildNo", buildNo);
					upgrade.putExtra("releaseTime", time);
					upgrade.putExtra("changelog", changelog);
					upgrade.putExtra("md5", md5);

					context.sendBroadcast(upgrade);
				} else {
					onVersionCheckError();
					state_wup = STATE_IDLE;
				}
			} else {
				// An unrecognised result code returns to idle without any broadcast.
				state_wup = STATE_IDLE;
			}
		} else {
			onVersionCheckError();
			state_wup = STATE_IDLE;
		}
		return;
	}

	@Override
	public void onReceiveError(int modeltype, int requestId, int opertype,
			QRomWupReqExtraData reqinfo, QRomWupRspExtraData respinfo,
			String function, int errcode, String errmsg) {
		state_wup = STATE_IDLE;
		Log("Get OTA error from server, ret=" + errcode + ",reason:" + errmsg);
		onVersionCheckError();
	}

	public void checkVersion() {
		if (state_wup == STATE_IDLE) {
			state_wup = STATE_SENDING;

			try {
				RomBaseInfo baseInfo = RomBaseInfoHelper.getRomBaseInfo();
				if (baseInfo == null) {
					state_wup = STATE_IDLE;
					onVersionCheckError();
					return;
				}
				QRomWupConfig config = new QRomWupConfig();
				config.isRunTestForced();
				// The package name from QRomWupConfig overwrites the one in the base info before
				// it is wrapped in the request.
				baseInfo.setSPackName(config.getAppPackageName());

				CommAppUpgradeRequest request = new CommAppUpgradeRequest(
						baseInfo);
				UniPacket uniPacket = QRomWupDataBuilder
						.createReqUnipackageV3(WUP_SERVER_NAME,
								WUP_FUNCTION_NAME, WUP_REQ_NAME, request);
				Log("requestWupNoRetry:UPGRADE_MODEL_TYPE="
						+ UPGRADE_MODEL_TYPE + ",UPGRADE_OPER_TYPE="
						+ UPGRADE_OPER_TYPE + ",UPGRADE_OPER_TYPE"
						+ UPGRADE_OPER_TYPE + "uniPacket:" + uniPacket.toString());
				requestWupNoRetry(UPGRADE_MODEL_TYPE, UPGRADE_OPER_TYPE,
						uniPacket, WUP_TIMEOUT);
				// SENT is only reached if requestWupNoRetry returns without throwing.
				state_wup = STATE_SENT;
			} catch (Exception e) {
				e.printStackTrace();
				// An exception here resets the state to idle and sends the error broadcast.
				state_wup = STATE_IDLE;
				onVersionCheckError();
			}
		}
	}

	public static void Log(String log) {
		Log.i(TAG, log);
	}

	public void onVersionCheckError() {
		// 在这里发出一个广播
		Intent sendIntent = new Intent(
				"BROADCAST_CHECKEDUPGRADE_ERROR");
		sendIntent.setPackage(context.getPackageName());
		context.sendBroadcast(sendIntent);
		Log("Get OTA  from server error");

	}

	@SuppressLint("SimpleDateFormat")
	public String getSystemTime(long releaseTime) {
		// Date(long) reads releaseTime as milliseconds since the epoch; the result uses the
		// default time zone, and a new formatter is made on each call.
		Date date = new Date(releaseTime);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str = sdf.format(date);
		return str;
	}
}
