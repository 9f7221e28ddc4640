/*
 * Connects a remote device to apps on the phone. The device is reached through an XMessenger bound
 * on the "LoginAndPay" channel. Bytes arriving from the device are built into ConnTaskItemBase
 * objects and handed to mReceiverClient, which dispatches on dataType. Most branches post a
 * message to mHandler, which launches other apps, shows toasts, moves the main task to the front
 * or sends broadcasts. Outgoing requests, from the local broadcasts in mReceiver or from the
 * billing callback mPayCallBack, go through SendReqeust and sendmessage to the device's current
 * IP. onCreate must run InitData before anything posts to mHandler, and mHandler exists only when
 * a remote device was present.
 */
package com.tencent.gamestation;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.gamestation.common.protocol.ActivityResumeRequest;
import com.tencent.gamestation.common.protocol.ChangeUserInfoRequest;
import com.tencent.gamestation.common.protocol.ChangeUserInfoResponse;
import com.tencent.gamestation.common.protocol.CheckConnectionRequest;
import com.tencent.gamestation.common.protocol.ConnTaskItemBase;
import com.tencent.gamestation.common.protocol.GiftNoticeRequest;
import com.tencent.gamestation.common.protocol.MIDASPayRequest;
import com.tencent.gamestation.common.protocol.MIDASPayResponse;
import com.tencent.gamestation.common.protocol.NetRequestConstant;
import com.tencent.gamestation.common.protocol.PayGotQrCodeRequest;
import com.tencent.gamestation.common.protocol.SensorStatusRequest;
import com.tencent.gamestation.common.protocol.ShareRequest;
import com.tencent.gamestation.common.protocol.WxAuthorFinishedRequest;
import com.tencent.gamestation.common.utils.Md5Utils;
import com.tencent.gamestation.common.utils.NetTransClientUtils;
import com.tencent.gamestation.discovery.utils.CompatibilityCheck;
import com.tencent.gamestation.pay.ParcelableUtil;
import com.tencent.gamestation.pay.PlugRequest;
import com.tencent.gamestation.pay.RunPlugRequest;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;
import com.tencent.xmessenger.XMessenger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainService extends Service {
	public String TAG = MainService.class.getSimpleName();
	/**
	 * Static and shared by every instance; it is refreshed from the remote device on each
	 * sendmessage(byte[]) call, so it always holds the last address used.
	 */
	public static String IP = "";
	/**
	 * MSG_SENSOR_STATUS compares against SENSOR_OPEN_ACTION ignoring case; any other action, this
	 * one included, turns the sensor flag off.
	 */
	public static final String SENSOR_OPEN_ACTION = "android.intent.action.SENSOR_OPENED";
	public static final String SENSOR_CLOSED_ACTION ="android.intent.action.SENSOR_CLOSED";

	public static final String WXPKGNAME = "com.tencent.mm";
	public static final String QQPKGNAME = "com.tencent.mobileqq";

	public static final String WX_LAUNCHERACTIVITY = "com.tencent.mm.ui.LauncherUI";
	public static final String WX_AUTHACTIVITY = "com.tencent.mm.plugin.webview.ui.tools.WebViewUI";
	public static final String WX_AUTHACTIVITY2 = "com.tencent.mm.ui.tools.WebViewUI";

	public static final String START_QQ_ACTION = "com.tencent.gamestation.control.startqq";

	public static final int MSG_WX_AUTH_FINISHED = 12;
	public static final int MSG_WX_AUTH_START = 13;
	public static final int MSG_ACTIVITY_RESUME = 14;
	public static final int MSG_SENSOR_STATUS = 15;
	public static final int MSG_PAY_REQUEST = 16;
	public static final int MSG_QQ_AUTH_FINISHED = 17;
	public static final int MSG_QQ_AUTH_START = 18;
	public static final int MSG_PAY_AUTH_FINISHED = 19;
	public static final int MSG_PAY_AUTH_START = 20;

	/**
	 * Despite the suffix, MSG_WX_AUTH_FINISHED_HTC is also posted on other models by ClassBack;
	 * its handler only brings the main activity task to the front.
	 */
	public static final int MSG_WX_AUTH_FINISHED_HTC = 21;
	public static final int MSG_WX_AUTH_FINISHED_HTC_Info = 22;

	/**
	 * Built in InitData on the thread running onCreate, so its messages run on the service's main
	 * looper; it stays null when no remote device was found.
	 */
	public Handler mHandler;
	// Messenger handler and service
	Handler mMessageHandler = new MesssageHandler();
	/**
	 * Bound in InitData and unbound in onDestroy; every outgoing message goes through it.
	 */
	XMessenger mService;

	public ActivityManager mActivityManager;
	public Toast mToast;
	/**
	 * While true, the MSG_WX_AUTH_FINISHED branch re-posts itself every 100 ms; ClassBack sets it
	 * and checkCurrActivityInfo clears it.
	 */
	public static boolean mIsAuthFinished = false;

	/**
	 * Handles only what == -14 and ignores every other code; the bundle's "data" bytes become a
	 * typed request through CreateFactory, and a missing "data" key makes buf null and throws on
	 * buf.length.
	 */
	class MesssageHandler extends Handler {
		public void handleMessage(Message msg) {
			// incoming data from the messenger
			if (msg.what == -14) {
				int flag = msg.arg1;
				Log.i(TAG, "on rev message msg.what:" + flag);
				Bundle info = msg.getData();
				byte[] buf = info.getByteArray("data");
				ConnTaskItemBase taskitem = ConnTaskItemBase.CreateFactory(buf, buf.length);
				if (mReceiverClient != null) {
					mReceiverClient.onHandlerResponse(taskitem);
				}
			}
		}
	};

	/**
	 * Static sequence shared across instances; the post-increment means the first message carries
	 * arg1 0, and past Integer.MAX_VALUE the value wraps to negative numbers.
	 */
	public static int mReqSeq = 0;

	/**
	 * Re-reads the remote device on every call, so a null device here throws; the ":LoginAndPay"
	 * suffix matches the channel name bound in InitData.
	 */
	public void sendmessage(byte[] data) {
		IP = GameStationApplication.getInstance().getRemoteDevice().getIp();
		String desc = IP + ":LoginAndPay";
		sendmessage(desc, data);
	}

	/**
	 * The address goes under "__TO__"; with null data the bundle has no "data" key, and the log
	 * prints the already incremented sequence value.
	 */
	public void sendmessage(String desc, byte[] data) {
		Message msg = new Message();
		// outgoing data to the messenger
		msg.what = -13;
		msg.arg1 = mReqSeq++;
		Log.i(TAG, "on sendmessage msg.what:" + mReqSeq + " dest: " + desc);
		Bundle info = new Bundle();
		info.putString("__TO__", desc);
		if (data != null) {
			info.putByteArray("data", data);
		}
		msg.setData(info);

		try {
			// On RemoteException the message is only logged and dropped; nothing retries it.
			mService.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run before any code uses mHandler or mActivityManager; onCreate calls it first, before
	 * the receiver that can trigger sends is registered.
	 */
	public void InitData() {
		Log.e("XXXXXXXXXX", "InitData===");
		mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		if (GameStationApplication.getInstance().getRemoteDevice() != null) {
			IP = GameStationApplication.getInstance().getRemoteDevice().getIp();
			mService = new XMessenger(this, mMessageHandler, "LoginAndPay");
			Log.e("XXXXXXXXXXXXXXX", " mService.bindService");
			mService.bindService();
			Log.e("XXXXXXXXXXXXXXX", " mService.bindService>>");
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Polling step: each run inspects the top activity and, while mIsAuthFinished
					// stays true, schedules itself again 100 ms later.
					if (msg.what == MSG_WX_AUTH_FINISHED) {
						checkCurrActivityInfo();
						if (mIsAuthFinished) {
							mHandler.sendEmptyMessageDelayed(MSG_WX_AUTH_FINISHED, 100);
						}
					} else if (msg.what == MSG_WX_AUTH_START) {
						// startWeiXin returns true whenever the package is installed, and in that
						// case this branch replaces any current toast with the wx_auth_fail text.
						if (startWeiXin()) {
							if (null != mToast) {
								mToast.cancel();
								mToast = null;
							}
							mToast = Toast.makeText(getApplicationContext(), getString(R.string.wx_auth_fail), Toast.LENGTH_SHORT);
							mToast.show();
						}
					} else if (msg.what == MSG_WX_AUTH_FINISHED_HTC) {
						mActivityManager.moveTaskToFront(GameStationApplication.getInstance().getMainActivityTaskID(), 0);
					} else if (msg.what == MSG_WX_AUTH_FINISHED_HTC_Info) {
						
						if (null != mToast) {
							mToast.cancel();
							mToast = null;
						}
						mToast = Toast.makeText(getApplicationContext(), getString(R.string.weixin_auth_success), Toast.LENGTH_SHORT);
						mToast.show();
					} else if (msg.what == MSG_QQ_AUTH_FINISHED) {
						mActivityManager.moveTaskToFront(GameStationApplication.getInstance().getMainActivityTaskID(), 0);
					} else if (msg.what == MSG_QQ_AUTH_START) {
						try {
							// String.compareTo orders character by character, so "10151118" gives
							// 0 and takes the broadcast path, while "10151119" gives a positive
							// value; this matches numeric order only when both strings have the
							// same length.
							boolean compat = CompatibilityCheck.miniStationVersionNum.compareTo("10151118") <= 0;
							if (compat) {
								Intent StartActivity = new Intent(START_QQ_ACTION);
								sendBroadcast(StartActivity);
								// Returning here skips startQQ entirely; if the check throws, for
								// example on a null version string, the exception is logged and
								// startQQ runs instead.
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						
						if (startQQ()) {
                             if (null != mToast) {
 								mToast.cancel();
 								mToast = null;
 							}
 							mToast = Toast.makeText(getApplicationContext(), getString(R.string.qq_auth_suc),
 									Toast.LENGTH_SHORT);
 							mToast.show();
						}
					} else if (msg.what == MSG_ACTIVITY_RESUME) {
						// arg1 0 marks the launcher as being on top; the broadcast uses msg.obj as
						// its action and forwards the package name and type.
						GameStationApplication.getInstance().getRemoteDevice().setLuncherAtTop(msg.arg1==0);
						Intent StartActivity = new Intent((String) msg.obj);
						StartActivity.putExtra("package", msg.getData().getString("pkgname"));
						StartActivity.putExtra("type", msg.arg1);
						sendBroadcast(StartActivity);
					} else if (msg.what == MSG_SENSOR_STATUS) {
						// Both arg1 and arg2 carry the same handle value (see the
						// RESPONSE_SENSOR_STATUS branch), and arg1 is what the broadcast sends as
						// "value".
						String action = (String) msg.obj;
						int handle = msg.arg2;
						if (SENSOR_OPEN_ACTION.equalsIgnoreCase(action)) {
							GameStationApplication.getInstance().getRemoteDevice().setSensorOn(true);
						} else {
							GameStationApplication.getInstance().getRemoteDevice().setSensorOn(false);
						}
						Intent SensorActivity = new Intent((String) msg.obj);
						SensorActivity.putExtra("value", msg.arg1);
						sendBroadcast(SensorActivity);
					} else if (msg.what == MSG_PAY_REQUEST) {
						// A fresh billing API object is made for each request; its result comes
						// back asynchronously through mPayCallBack and goes to the device as a
						// response.
						UnipayPlugAPI payAPI = new UnipayPlugAPI(MainService.this);
						payAPI.setCallBack(mPayCallBack);
						RunPlugRequest.onRun(payAPI, (PlugRequest) msg.obj);
					}

				}
			};

		} else {
			// 如果没有连接上设备则杀死进程
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	public static final String REQUEST_UPDATESCREEN_ACTION  = "android.intent.action.request_updatescreen";
	public static final String CHANGE_USERINFO_ACTION       = "android.intent.action.change_userinfo";
	public static final String CHANGE_USERINFO_RESP_ACTION  = "android.intent.action.change_userinfo_resp";
	/**
	 * Turns local broadcasts into requests sent to the remote device.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			Log.e("XXXXXXXXXXXXXX", "BroadcastReceiver action=" + action);
			if(CHANGE_USERINFO_ACTION.equals(action)) {
				String pswd = intent.getStringExtra("password");
				String user = intent.getStringExtra("name");
				// Flag 4 sends the given name with the stored password hash; flag 5 sends the new
				// password's MD5 together with the device's existing user name, and stores that
				// hash before sending.
				int flag = 4;
				if(!TextUtils.isEmpty(pswd)) {
					flag = 5;
					pswd = Md5Utils.stringToMD5(pswd);
					user = GameStationApplication.getInstance().getRemoteDevice().getUserName();
					GameStationApplication.getInstance().getRemoteDevice().setMd5Pwd(pswd);
				} else {
					pswd = GameStationApplication.getInstance().getRemoteDevice().getMd5Pwd();//取设备原始密码
					if(TextUtils.isEmpty(pswd)) {
						pswd = Md5Utils.stringToMD5("admin");//没有原始密码时使用设备的默认密码
					} 
				}
				ChangeUserInfoRequest req = new ChangeUserInfoRequest();
				req.setRequest(flag, GameStationApplication.getInstance().getPhoneUUID(), pswd, user);
				SendReqeust(req);
			} else if(REQUEST_UPDATESCREEN_ACTION.equals(action)) {
				// A screen-update request is carried as a CheckConnectionRequest with no
				// parameters.
				CheckConnectionRequest req = new CheckConnectionRequest();
				req.setRequest();
				SendReqeust(req);
			}
		}
	};
	/**
	 * Runs on the thread that MesssageHandler was created on; UI work is still posted to mHandler
	 * so that it runs in the service's handler.
	 */
	public NetTransClientUtils.MNetTranClientObserver mReceiverClient = new NetTransClientUtils.MNetTranClientObserver() {

		@Override
		public void onConnected(int result) {

		}

		@Override
		public void onSendData(int result) {

		}

		@Override
		public void onHandlerResponse(final ConnTaskItemBase nRequest) {
			// Every type except connection-check responses is logged.
			if (nRequest.dataType != NetRequestConstant.RESPONSE_CHECK_CONNECTION) {
				Log.e(TAG, "mBlueReceiverHandler type = " + nRequest.dataType);
			}
			// WeChat auth start
			if (nRequest.dataType == NetRequestConstant.REQUEST_WX_BLUETOOCH_GOTQRCODE) {
				Log.e(TAG, "startWeiXin ");
				mHandler.sendEmptyMessage(MSG_WX_AUTH_START);
			// WeChat auth finished
			} else if (nRequest.dataType == NetRequestConstant.REQUEST_WX_BLUETOOCH_OAUTHFINISHED) {
	            Log.e(TAG,"ClassBack ");	            
	            try {	            	
	            	WxAuthorFinishedRequest data = (WxAuthorFinishedRequest) nRequest;
		            // getAsInteger returns an Integer, so a missing "status" throws on unboxing;
		            // the catch swallows that, and ClassBack is then not called.
		            ContentValues values = ParcelableUtil.ParseData(data.mParams.getBytes());	            
		            int status = values.getAsInteger("status");		         
		            ClassBack(status);
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			// QQ auth start
			} else if (nRequest.dataType == NetRequestConstant.REQUEST_QQ_BLUETOOCH_GOTQRCODE) {
				Log.e(TAG, "startQQ ");
				mHandler.sendEmptyMessage(MSG_QQ_AUTH_START);
			// QQ auth finished
			} else if (nRequest.dataType == NetRequestConstant.REQUEST_QQ_BLUETOOCH_OAUTHFINISHED) {
				Log.e(TAG, "MSG_QQ_AUTH_FINISHED ");
				mHandler.sendEmptyMessage(MSG_QQ_AUTH_FINISHED);
			// pay QR code received: "1" starts QQ, otherwise WeChat
			} else if (nRequest.dataType == NetRequestConstant.REQUEST_PAY_BLUETOOCH_GOTQRCODE) {
				Log.e(TAG, "startwx ");
				PayGotQrCodeRequest data = (PayGotQrCodeRequest) nRequest;
				int status=0;
				// Only "1" selects the QQ start; anything else, null included, because
				// equalsIgnoreCase(null) is false, starts the WXPKGNAME flow.
				if("1".equalsIgnoreCase(data.mParams)){
					status=1;
				}
				if (status == 1) {                              
					mHandler.sendEmptyMessage(MSG_QQ_AUTH_START);
				} else {
					mHandler.sendEmptyMessage(MSG_WX_AUTH_START);
				}
			// pay authorization finished
			} else if (nRequest.dataType == NetRequestConstant.REQUEST_PAY_BLUETOOCH_OAUTHFINISHED) {
	            Log.e(TAG,"MSG_PAY_AUTH_FINISHED ");
	            // Reuses the QQ-finished message, which only moves the main activity task to the
	            // front.
	            mHandler.sendEmptyMessage(MSG_QQ_AUTH_FINISHED);
	        }
	        // login and pay request
	        else if(nRequest.dataType == NetRequestConstant.REQUEST_MIDASPAY){	           
	            MIDASPayRequest data = (MIDASPayRequest) nRequest;
	            if(data.getExtraData()!=null){
	                PlugRequest midastworequest = new PlugRequest();
	                // Only a result of 0 queues the payment; any other result, or missing extra
	                // data, drops the request without replying to the device.
	                int result = midastworequest.InitRequest(data.getExtraData());
	                if(result == 0){
	                	Message msg = mHandler.obtainMessage(MSG_PAY_REQUEST, midastworequest);
	                	mHandler.sendMessage(msg);
	                }
	            } 
	        // activity resume
	        } else if (nRequest.dataType == NetRequestConstant.REQUEST_ACTIVITY_RESUME) {
				ActivityResumeRequest data = (ActivityResumeRequest) nRequest;
				// arg1 and arg2 both carry mType; obj is the action string the handler broadcasts.
				Message msg = mHandler.obtainMessage(MSG_ACTIVITY_RESUME, data.mType, data.mType, data.mAction);
				Bundle bundle = new Bundle();
				bundle.putString("pkgname", data.mPkgName);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			// sensor status
			} else if (nRequest.dataType == NetRequestConstant.RESPONSE_SENSOR_STATUS) {
				SensorStatusRequest data = (SensorStatusRequest) nRequest;
				Message msg = mHandler.obtainMessage(MSG_SENSOR_STATUS, data.mHandle, data.mHandle, data.mAction);
				mHandler.sendMessage(msg);
			// change user info response
			} else if (nRequest.dataType == NetRequestConstant.RESPONSE_CHANGE_USERINFO) {
				ChangeUserInfoResponse data = (ChangeUserInfoResponse) nRequest;
				Intent intent = new Intent(CHANGE_USERINFO_RESP_ACTION);
				// Only the error code is forwarded; listeners of CHANGE_USERINFO_RESP_ACTION get
				// it as "error".
				intent.putExtra("error", data.mError);
				sendBroadcast(intent);
			// gift notice
			} else if (nRequest.dataType == NetRequestConstant.REQUEST_GIFT_NOTICE) {

				GiftNoticeRequest data = (GiftNoticeRequest) nRequest;
				Log.e("XXXXXXXXXXXXXX", "REQUEST_GIFT_NOTICE nReq.mParams=" + data.mParams);
				try {
					// A missing "cmd" or "mod" throws JSONException and nothing is posted. "start"
					// with mod "0" gives status 1, which starts WXPKGNAME; "start" with any other
					// mod gives 2, which starts QQ; any other cmd does nothing.
					JSONObject o = new JSONObject(data.mParams);
					String cmd = o.getString("cmd");
					String sMod = o.getString("mod");

					ContentValues values = ParcelableUtil.ParseData(data.mParams.getBytes());
					int status = 0;
					if ("start".equalsIgnoreCase(cmd)) {
						if ("0".equalsIgnoreCase(sMod)) {
							status = 1;
						} else {
							status = 2;
						}
					}
					if (status == 2) {
						mHandler.sendEmptyMessage(MSG_QQ_AUTH_START);
					} else if (status == 1) {
						mHandler.sendEmptyMessage(MSG_WX_AUTH_START);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			// image received: save and add to the media store
			} else if (nRequest.dataType == NetRequestConstant.REQUEST_QRCODE) {
				// A null payload is skipped; otherwise the image is saved through
				// ParcelableUtil.SaveBmp and its returned path is passed to the media scanner.
				if (nRequest.mDatas != null) {
					Log.e("XXXXXXXXXXXX", "BMP LEN=" + nRequest.mDatas.length);
					Bitmap bitmap = BitmapFactory.decodeByteArray(nRequest.mDatas, 0, nRequest.mDatas.length);
					String filePath = ParcelableUtil.SaveBmp(bitmap);
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					File file = new File(filePath);
					Uri contentUri = Uri.fromFile(file);
					mediaScanIntent.setData(contentUri);
					sendBroadcast(mediaScanIntent);
				}

			// share request
			} else if (nRequest.dataType == NetRequestConstant.REQUEST_SHARE) {
				// Mode 0 shares to the timeline, mode 2 shares to a friend with mParams as JSON,
				// and any other mode opens QQ with mParams used as a URL template.
				ShareRequest data = (ShareRequest) nRequest;
				byte[] bmpData = data.mBmpData;
				String json = data.mParams;
				int mode = data.mMode;
				// Writes the raw bytes, not a decoded bitmap, and gets back an empty path if the
				// write fails.
				String bitMapPath = SaveBmp(bmpData);
				scanFileAsync(getApplicationContext(), bitMapPath);
				if (mode == 0) {
					shareToTimeLine(new File(bitMapPath));
				} else if (mode == 2) {
					shareToFriend(new File(bitMapPath), json);
				} else {
					try {
						// the params carry a URL template for the encoded image path
						String nMqqUrl = String.format(json, Base64.encodeToString(bitMapPath.getBytes(), Base64.NO_WRAP));
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(nMqqUrl));
						intent.setPackage(QQPKGNAME);
						Log.e("XXXXXXXXXXXXXX", "nMqqUrl=" + nMqqUrl);
						intent.putExtra("pkg_name", getPackageName());
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		};
	};

	/**
	 * Targets the ShareImgUI component explicitly. The "des" field becomes EXTRA_TEXT; when it is
	 * missing or the JSON is malformed, only the image is shared. Any failure, including a missing
	 * activity, is logged and ignored.
	 */
	final void shareToFriend(File file, String json) {
		try {
			String des = "";
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(WXPKGNAME, WXPKGNAME + ".ui.tools.ShareImgUI"));
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("image/*");
			if(!TextUtils.isEmpty(json)) {
				try {
					JSONObject data = new JSONObject(json);
					des = data.getString("des");
					intent.putExtra(Intent.EXTRA_TEXT, des);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same explicit-component send as shareToFriend, but to ShareToTimeLineUI with fixed caption
	 * text.
	 */
	final void shareToTimeLine(File file) {
		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(WXPKGNAME, WXPKGNAME + ".ui.tools.ShareToTimeLineUI"));
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_TEXT, "Ministation分享");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Result is true exactly when the package is installed. Versions below 352 get the upgrade
	 * dialog instead of a launch. Because the finally block returns, any exception from the try,
	 * such as a null launch intent, is discarded.
	 */
	public boolean startWeiXin() {
		boolean ret = false;
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(WXPKGNAME, 0);
			if (packageInfo != null) {
				if (packageInfo.versionCode < 352) {
					ShowVerLowDialog(getString(R.string.weixin_up),getString(R.string.weixinver));
				} else {
					Intent intent = getPackageManager().getLaunchIntentForPackage(WXPKGNAME);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(intent);
				}
				ret = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (packageInfo == null) {
				Toast.makeText(this, getString(R.string.no_weixin), Toast.LENGTH_SHORT).show();
				ret = false;
			} else {
				ret = true;
			}
			return ret;
		}
	}

	protected void ShowVerLowDialog(String title,String message) {

		// Built on the application context because a service has no activity window, which is why
		// the window type below is a system alert.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getApplicationContext());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface di, int arg1) {
				di.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		alert.show();

	}

	/**
	 * Same pattern as startWeiXin, with a version threshold of 194; it reuses the weixin_up title
	 * with the qqver message.
	 */
	public boolean startQQ() {
		boolean ret = false;
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(QQPKGNAME, 0);
			if (packageInfo != null) {
				if (packageInfo.versionCode < 194) {
					ShowVerLowDialog(getString(R.string.weixin_up),getString(R.string.qqver));
				} else {
					Intent intent = getPackageManager().getLaunchIntentForPackage(QQPKGNAME);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(intent);
				}
				ret = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (packageInfo == null) {
				Toast.makeText(this, getString(R.string.no_qq), Toast.LENGTH_SHORT).show();
				ret = false;
			} else {
				ret = true;
			}
			return ret;
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("XXXXXXXXXXXXXX", "MainService onCreate()");
		InitData();
		IntentFilter filter = new IntentFilter();
		filter.addAction(CHANGE_USERINFO_ACTION);
		filter.addAction(REQUEST_UPDATESCREEN_ACTION);
		// From API 33 a receiver registered at runtime must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app and the system.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		Log.e("XXXXXXXXXXXXXX", "MainService onDestroy()");
		super.onDestroy();
		mService.unbindService();
		// Drops any queued polling step so that it cannot run after the service is gone.
		if (mHandler.hasMessages(MSG_WX_AUTH_FINISHED)) {
			mHandler.removeMessages(MSG_WX_AUTH_FINISHED);
		}
		unregisterReceiver(mReceiver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("XXXXXXXXXXXXXX", "flags=" + flags + " startId=" + startId);
		// START_NOT_STICKY means the system does not recreate the service after killing it unless
		// it is started again.
		return START_NOT_STICKY;
	}

	// the billing SDK's answer goes back to the box as MIDASPayResponse (10110), "key=value ..." text
	IUnipayServiceCallBack mPayCallBack = new IUnipayServiceCallBack() {
		@Override
		public void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int saveNum,
				String resultMsg, String extendInfo) {
			// Every callback field goes into one ContentValues; ParcelableUtil.toByte serializes
			// it as the response payload sent to the device.
			ContentValues values = new ContentValues();
			values.put("resultCode", resultCode);
			values.put("payChannel", payChannel);
			values.put("payState", payState);
			values.put("providerState", providerState);
			values.put("saveNum", saveNum);
			values.put("resultMsg", resultMsg);
			values.put("extendInfo", extendInfo);
			MIDASPayResponse response = new MIDASPayResponse();
			response.setResponse(ParcelableUtil.toByte(values));
			SendReqeust(response);
		}
	};

	/**
	 * Serializes the request and sends it to the remote device's current address through
	 * sendmessage.
	 */
	public void SendReqeust(ConnTaskItemBase nRequest) {
		byte[] sendRequest = nRequest.toBytes();
		sendmessage(sendRequest);
	}

	/**
	 * Static helper that always writes the same file, share.png in the "ministation" folder of
	 * external storage, so each share overwrites the previous one. It returns an empty string on
	 * IOException, and the result of mkdirs is not checked.
	 */
	public static String SaveBmp(byte[] bmpData) {
		String filePath = "";
		try {
			
			String folder = Environment.getExternalStorageDirectory() + "/ministation/";
			File folderFile = new File(folder);
			if (!folderFile.exists()) {
				folderFile.mkdirs();
			}
			filePath = folder + "share.png";
			FileOutputStream fileOutputStream = new FileOutputStream(filePath);
			try {
				fileOutputStream.write(bmpData);
			} finally {
				fileOutputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			filePath = "";
		}
		return filePath;
	}

	/**
	 * Only broadcasts the scan request and returns at once; the media scanner does the work later.
	 */
	public static void scanFileAsync(Context ctx, String filePath) {
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(filePath));
		scanIntent.setData(uri);
		ctx.sendBroadcast(scanIntent);
	}

	/**
	 * On models whose name contains "htc", the success toast shows at once and the main task is
	 * brought forward after 3000 ms, whatever the result. Elsewhere, 0 brings it forward
	 * immediately. Any other value starts 100 ms polling, with a fallback bring-to-front after
	 * 120000 ms (two minutes).
	 */
	public void ClassBack(final int result) {
		if(Build.MODEL.toLowerCase().contains("htc")) {
			 mHandler.sendEmptyMessage(MSG_WX_AUTH_FINISHED_HTC_Info);
			 mHandler.sendEmptyMessageDelayed(MSG_WX_AUTH_FINISHED_HTC, 3000);
		} else {
			if (result == 0) {
				mHandler.sendEmptyMessage(MSG_WX_AUTH_FINISHED_HTC);
			} else {
				mIsAuthFinished = true;
				mHandler.sendEmptyMessage(MSG_WX_AUTH_FINISHED);
				mHandler.sendEmptyMessageDelayed(MSG_WX_AUTH_FINISHED_HTC, 120000);
			}
		}
	}

	/**
	 * One polling step. It reads the top task: when the top class is one of the two auth web
	 * views, it shows the success toast and polling continues.
	 */
	public void checkCurrActivityInfo() {
         mActivityManager.getRunningTasks(1);
         ActivityManager.RunningTaskInfo mActRunInfo = mActivityManager.getRunningTasks(1).get(0);
         ComponentName componentInfo = mActRunInfo.topActivity;
         Log.e("XXXXXXX", "pkg:" + componentInfo.getPackageName());
         Log.e("XXXXXXX", "cls:" + componentInfo.getClassName());
         if (componentInfo.getClassName().equalsIgnoreCase(WX_AUTHACTIVITY) || componentInfo.getClassName().equalsIgnoreCase(WX_AUTHACTIVITY2)) {
             if (null != mToast) {
                 mToast.cancel();
                 mToast = null;
             }
        
             mToast = Toast.makeText(this, getString(R.string.weixin_auth_success), Toast.LENGTH_SHORT);
             mToast.show();
         }    
		else{
    		if(null != mToast){
    			mToast.cancel();
    			mToast = null;
    		}
    		
    		// When the top package is WXPKGNAME or this app, the main task comes forward and both
    		// the polling and the pending fallback are cancelled; any other package leaves polling
    		// running.
    		if (componentInfo.getPackageName().equalsIgnoreCase(WXPKGNAME) || componentInfo.getPackageName().equalsIgnoreCase(getPackageName())) {
    			mActivityManager.moveTaskToFront(GameStationApplication.getInstance().getMainActivityTaskID(), 0);
    			Log.e("XXXXXXX", "moveTaskToFront===============");
    			if (null != mToast) {
    				mToast.cancel();
    				mToast = null;
    			}
    			mIsAuthFinished = false;
				if (mHandler.hasMessages(MSG_WX_AUTH_FINISHED)) {
					mHandler.removeMessages(MSG_WX_AUTH_FINISHED);
				}
				if (mHandler.hasMessages(MSG_WX_AUTH_FINISHED_HTC)) {
					mHandler.removeMessages(MSG_WX_AUTH_FINISHED_HTC);
				}
    		}
       }
	}


}
