/*
 * Shows the app's version and, when an update is waiting, a changelog and an upgrade button that
 * starts, cancels or installs the download. The NEW_VERSION_WAITTING preference picks the layout
 * in onCreate. The upgrade button and the isDownloading flag are static, so the static
 * setDownloading and setDownloadProgress can update the screen without an instance. Button clicks
 * become messages to UpgradeHandler, which turns them into broadcasts. Before a download starts,
 * the file at the stored path is checked against the stored MD5, and a match skips straight to
 * install.
 */
package com.tencent.gamestation.setting.ui;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.ota.PreferencesUtils;
import com.tencent.gamestation.ota.UpdateService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class AboutAppActivity extends BaseActivity {
    private final static String TAG = "AboutAppActivity";

    /**
     * Only assigned in the update layout, so every use checks it for null.
     */
    private static Button upgradeButton;

    private static boolean isDownloading = false;

    private TextView noNeedUpdateVersionView;

    private TextView needUpdateVersionView;

    private static final String PREF_UPGRADE_URL = "PREF_UPGRADE_URL";

    private static final String PREF_UPGRADE_PATH = "PREF_UPGRADE_PATH";

    private static final String PREF_UPGRADE_MD5 = "PREF_UPGRADE_MD5";
    
	/**
	 * Message codes matched by the literal cases 3, 0 and 4 in UpgradeHandler.
	 */
	private static final int DOWNLOADCANCEL = 3;
	
	private static final int DOWNLOADSTART = 0;

	private static final int DOWNLOADALREADY = 4;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1 means an update is waiting. -1 means up to date and shows the installed version. Any
		// other value gets the plain layout with no version text filled in.
		if (PreferencesUtils.getLong(this, "NEW_VERSION_WAITTING") == 1) {
			setContentView(R.layout.activity_about_apps_need_update);
			needUpdateVersionView = (TextView) findViewById(R.id.app_need_update_version_code);
			needUpdateVersionView.setText(getLastestAppVersionCode());
			((TextView) findViewById(R.id.app_need_update_changelog)).setText(PreferencesUtils.getString(this, "PREF_UPGRADE_CHANGELOG"));
			upgradeButton = (Button) findViewById(R.id.app_about_upgrade_button);
		} else if (PreferencesUtils.getLong(this, "NEW_VERSION_WAITTING") == -1) {
			setContentView(R.layout.activity_about_apps);
			noNeedUpdateVersionView = (TextView) findViewById(R.id.app_no_need_update_version_code);
			noNeedUpdateVersionView.setText(getAppVersionCode());
		} else {
			setContentView(R.layout.activity_about_apps);
		}
		setTitle(getResources().getString(R.string.app_about));
		// Takes the service's flag so that a download started earlier shows the cancel state.
		isDownloading = UpdateService.isDownloading;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While downloading, the button stays clickable because it then acts as cancel; otherwise
		// it offers upgrade.
		if (upgradeButton != null && !isDownloading) {
			upgradeButton.setText(R.string.upgrade);
			upgradeButton.setClickable(true);
			upgradeButton.setBackgroundResource(R.drawable.button_background);
		}
		if (upgradeButton != null && isDownloading) {
			upgradeButton.setBackgroundResource(R.drawable.button_background_disabled);
			upgradeButton.setClickable(true);
			upgradeButton.setText(R.string.cancel);
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public String getAppVersionCode() {
        String appVersionCode = null;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersionCode = pInfo.versionName;
            // For example, versionName "2.3" gives the label string followed by "2.3". On any
            // exception only the label is returned.
            appVersionCode = getString(R.string.app_no_need_update_version_code) + appVersionCode;
        } catch (Exception e) {
            e.printStackTrace();
            appVersionCode = getString(R.string.app_no_need_update_version_code);
        }
        return appVersionCode;
    }

    public String getLastestAppVersionCode() {
        String appVersionCode = null;
        try {
            // The version is the second underscore-separated piece of the stored download URL:
            // "x_2.3_y" gives "2.3". A value with no underscore throws
            // ArrayIndexOutOfBoundsException, which is caught and leaves just the label.
            String[] console = (PreferencesUtils.getString(getApplicationContext(), PREF_UPGRADE_URL)).split("_");
            appVersionCode = console[1];
            appVersionCode = getString(R.string.app_need_update_version_code) + appVersionCode;
        } catch (Exception e) {
            e.printStackTrace();
            appVersionCode = getString(R.string.app_need_update_version_code);
        }
        return appVersionCode;
    }
	
	public Handler mDownHandler = new UpgradeHandler(this);

	public void onClickUpgradeApp(View view) {
		if (!isDownloading) {
			// A complete download whose MD5 matches is not fetched again; DOWNLOADALREADY asks for
			// installation instead.
			if (checkDownloadOrNot()) {
				Message msg = new Message();
				msg.what = DOWNLOADALREADY;
				mDownHandler.sendMessage(msg);
			} else {
				// The flag flips before the message is sent, and the button takes its cancel look
				// right away rather than waiting for the service.
				isDownloading = true;
				upgradeButton.setClickable(false);
				// 现在升级
				Message msg = new Message();
				msg.what = DOWNLOADSTART;
				mDownHandler.sendMessage(msg);
				upgradeButton.setBackgroundResource(R.drawable.button_background_disabled);
				upgradeButton.setClickable(true);
				upgradeButton.setText(R.string.cancel);
			}
		} else {
			if (isDownloading) {
				// Clearing the flag first makes the next click start a new download.
				isDownloading = false;
				Message msg = new Message();
				msg.what = DOWNLOADCANCEL;
				mDownHandler.sendMessage(msg);
				upgradeButton.setText(R.string.upgrade);
				upgradeButton.setClickable(true);
				upgradeButton.setBackgroundResource(R.drawable.button_background);
			}
		}
	}

	private boolean checkDownloadOrNot() {
		// Both the path and the expected MD5 come from preferences. A false result means the file
		// is downloaded again.
		File appFile = new File(PreferencesUtils.getString(getApplicationContext(),
				PREF_UPGRADE_PATH));
		if (appFile.exists() && validateMD5(appFile, PreferencesUtils.getString(getApplicationContext(),
						PREF_UPGRADE_MD5))) {
			return true;
		}
		return false;
	}

	public static void setDownloading(boolean downloading) {
		// Sets the flag and the button together from outside the activity, using the same two
		// looks as onResume.
		isDownloading = downloading;
		if (upgradeButton != null && !isDownloading) {
			upgradeButton.setText(R.string.upgrade);
			upgradeButton.setClickable(true);
			upgradeButton.setBackgroundResource(R.drawable.button_background);
		}
		if (upgradeButton != null && isDownloading) {
			upgradeButton.setBackgroundResource(R.drawable.button_background_disabled);
			upgradeButton.setClickable(true);
			upgradeButton.setText(R.string.cancel);
		}
	}

	/**
	 * Download progress (0-100) on the cancel button; UpdateService calls it on the main thread.
	 */
	public static void setDownloadProgress(int percent) {
		// Negative values and progress that arrives while no download is marked running are
		// ignored.
		if (upgradeButton != null && isDownloading && percent >= 0) {
			upgradeButton.setText(upgradeButton.getContext().getString(R.string.upgrade_download_progress, percent));
		}
	}

    private boolean validateMD5(File changeFile, String md5Code) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // 64K byte buffer
            byte[] buffer = new byte[1024 * 64];

            InputStream in = new FileInputStream(changeFile);
            int len;
            // Reads the file in 64 KB chunks until read returns no more bytes.
            while((len = in.read(buffer)) > 0){
                digest.update(buffer, 0, len);
            }
            in.close();

            // generate md5 digest
            byte digestBuff[] = digest.digest();

            // change to hex string
            char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
            char str[] = new char[32];
            int k = 0;
            // Each of the 16 digest bytes becomes two lowercase hex digits. Byte 0xA3 (-93) widens
            // to 0xFFFFFFA3; >>> 4 and & 0xf give 0xA, so 'a', and the low nibble gives '3',
            // making "a3".
            for (int i = 0; i < 16; i++) {
                byte byte0 = digestBuff[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            Log.i(TAG + "Calculated md5 value: " + new String(str));
            Log.i(TAG + "Expected md5 value: " + md5Code);
            // Case is ignored, so an uppercase expected value also matches. Any exception, such as
            // a missing file, ends in false.
            return new String(str).equalsIgnoreCase(md5Code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
