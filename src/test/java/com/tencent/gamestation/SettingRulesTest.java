/*
 * Checks the settings code's lower-level rules under Robolectric. It covers how NetworkURL and
 * NetworkParams build request strings, and how NetworkUtil delivers answers only once a device is
 * selected and stops a tagged request on cancelAll. It also covers how NetworkBaseCallBack picks a
 * success or fail hook and a warning title, and how the account-name, account-password and Wi-Fi
 * key dialogs check their input. Two helpers, alertAfter and confirm, turn a response or a confirm
 * click into one short string naming the title shown, so each case is a single comparison. Tests
 * that change the static mRemoteUIVer put it back in finally.
 */
package com.tencent.gamestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.gamestation.common.constants.Constants;
import com.tencent.gamestation.common.utils.Md5Utils;
import com.tencent.gamestation.common.utils.network.NetworkBaseCallBack;
import com.tencent.gamestation.common.utils.network.NetworkCallBack;
import com.tencent.gamestation.common.utils.network.NetworkParams;
import com.tencent.gamestation.common.utils.network.NetworkUICallBack;
import com.tencent.gamestation.common.utils.network.NetworkURL;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.device.GameDevice;
import com.tencent.gamestation.setting.pojo.BaseJson;
import com.tencent.gamestation.setting.pojo.BluetoothDeviceListJson;
import com.tencent.gamestation.setting.ui.MainSettingActivity;
import com.tencent.gamestation.setting.ui.UpdateAccountNameAlert;
import com.tencent.gamestation.setting.ui.UpdateAccountPasswordAlert;
import com.tencent.gamestation.setting.ui.WifiApListView;
import com.tencent.gamestation.setting.ui.WifiApSettingActivity;
import com.tencent.gamestation.setting.ui.WifiPasswordAlert;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.box.Box;

/** The rules the settings jobs rest on: request URLs, answer handling, checks on input. */
@RunWith(RobolectricTestRunner.class)
public class SettingRulesTest {

	@After
	public void tearDown() {
		// Runs after every test, before the next test looks up dialogs through
		// ShadowDialog.getLatestDialog.
		BoxSettingsTest.closeDialogs();
	}

	@Test
	public void requestUrlsCarryTheMethodAndEncodedValues() {
		// The Phone is built only for what its constructor sets up; the reference is not kept.
		new Phone("HomeNet");
		NetworkURL alias = new NetworkURL("BluetoothAction", "setAlias",
				new NetworkParams("address", "00:1A").add("alias", "Sofa & TV=1").add("index", 4));
		// Trace: the method comes first as method=setAlias, then each param in add order, each
		// after '&' and form-encoded. So ':' becomes %3A, spaces become '+', '&' becomes %26 and
		// '=' becomes %3D, and the int 4 is written as its decimal text.
		assertEquals("BluetoothAction?method=setAlias&address=00%3A1A&alias=Sofa+%26+TV%3D1&index=4", alias.toMessageURL());
		// The HTTP form is the message form behind Constants.SERVER_URL, port 8080 and a slash.
		assertEquals(Constants.SERVER_URL + ":8080/" + alias.toMessageURL(), alias.toHttpURL());
		// With no params the URL ends right after the method name, with no trailing '&'.
		assertEquals("VolumeAction?method=getCurrentVolume", new NetworkURL("VolumeAction", "getCurrentVolume").toMessageURL());
		// A null value still writes the key, with an empty value, rather than dropping the pair or
		// writing "null".
		assertEquals("&password=", new NetworkParams("password", (String) null).toString());
	}

	@Test
	public void answersComeFromTheConnectedBoxOnlyAndStopWhenCancelled() throws Exception {
		Box box = Box.start();
		try {
			Phone phone = BoxSettingsTest.phone();
			List<BaseJson> answers = new ArrayList<>();
			// Keeps every answer in arrival order; the first argument is ignored here.
			NetworkCallBack<BaseJson> collect = (which, json) -> answers.add(json);
			NetworkURL volume = new NetworkURL("VolumeAction", "getCurrentVolume");
			// no connected box: the message has nowhere to go
			NetworkUtil.getInstance().request(volume, BaseJson.class, "rules", collect);
			phone.settle(1000);
			assertEquals(0, answers.size());
			GameStationApplication.getInstance().mSelectedDevice = new GameDevice(phone.app, "127.0.0.1");
			NetworkUtil.getInstance().request(volume, BaseJson.class, "rules", collect);
			phone.until(() -> !answers.isEmpty(), 5000);
			// The answer is parsed into BaseJson, so the box's reply is read back as retInt 7 and
			// retInfo "15".
			assertEquals(7, answers.get(0).getRetInt());
			assertEquals("15", answers.get(0).getRetInfo());
			// a search keeps answering on its id until its tag is cancelled
			List<BluetoothDeviceListJson> found = new ArrayList<>();
			NetworkUtil.getInstance().request(new NetworkURL("BluetoothAction", "getSearchDevices"), BluetoothDeviceListJson.class,
					"search", (which, json) -> found.add(json));
			// Waiting for two answers shows that one request keeps delivering on its id; the
			// second answer's first device is then checked.
			phone.until(() -> found.size() >= 2, 5000);
			assertEquals("Headset", found.get(1).getBluetoothDeviceList().get(0).getName());
			NetworkUtil.getInstance().cancelAll("search");
			// The short settle lets answers already under way land before the count is taken; the
			// further settle of 1000 must then add none.
			phone.settle(200);
			int seen = found.size();
			phone.settle(1000);
			assertEquals(seen, found.size());
		} finally {
			box.stop();
		}
	}

	/**
	 * Feeds one BaseJson with the given ret and which straight into a NetworkBaseCallBack's
	 * onResponse. It returns the title of the latest showing dialog ("none" if there is none),
	 * followed by " success" and/or " fail" for each hook that ran. Example: ret -1 with which 0
	 * gives the fail title plus " fail".
	 */
	String alertAfter(Activity activity, int ret, int which) {
		// hooks[0] records onSuccessResponse and hooks[1] onFailResponse; an array lets the
		// anonymous class set them.
		boolean[] hooks = new boolean[2];
		new NetworkBaseCallBack<BaseJson>(activity) {
			public void onSuccessResponse(int w, BaseJson json) {
				hooks[0] = true;
			}

			public void onFailResponse(int w, BaseJson json) {
				hooks[1] = true;
			}
		}.onResponse(which, new BaseJson(ret));
		Dialog d = ShadowDialog.getLatestDialog();
		// A latest dialog that is no longer showing counts as "none".
		String title = d == null || !d.isShowing() ? "none" : ((TextView) d.findViewById(R.id.sweet_title)).getText().toString();
		return title + (hooks[0] ? " success" : "") + (hooks[1] ? " fail" : "");
	}

	@Test
	public void answerHandlingPicksTheHookAndTheAlert() {
		new Phone("HomeNet");
		Activity a = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
		// Cases: ret 0 with which 0 runs only the success hook and shows no dialog, and ret -2 and
		// -1 each show their own title and run the fail hook. Ret 0 with which -1 also fails with
		// the error title, so which -1 wins over a good ret.
		assertEquals("none success", alertAfter(a, 0, 0));
		assertEquals(a.getString(R.string.alert_title_exception) + " fail", alertAfter(a, -2, 0));
		assertEquals(a.getString(R.string.alert_title_fail) + " fail", alertAfter(a, -1, 0));
		assertEquals(a.getString(R.string.alert_title_error) + " fail", alertAfter(a, 0, -1));
		// the delayed variant calls its success hook once, after the delay
		int[] successes = new int[1];
		new NetworkUICallBack<BaseJson>(a, 100) {
			public void onSuccessResponse(int w, BaseJson json) {
				successes[0]++;
			}
		}.onResponse(0, new BaseJson(0));
		// Right after onResponse the hook has not run. Idling the main looper 200 ms, past the 100
		// given to the constructor, runs it exactly once.
		assertEquals(0, successes[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(1, successes[0]);
	}

	@Test
	public void hubHidesTheBoxRowsForAnotherUiVersion() {
		new Phone("HomeNet");
		// The field is static and shared by every test in the run, so its value is saved here and
		// restored in finally.
		String ver = GameStationApplication.mRemoteUIVer;
		try {
			// Set before the activity is built so that its setup sees "0200"; each of the six rows
			// below must then be GONE.
			GameStationApplication.mRemoteUIVer = "0200";
			Activity a = Robolectric.buildActivity(MainSettingActivity.class).setup().get();
			for (int id : new int[] { R.id.videoOutputView, R.id.accessibilityView, R.id.controlModeLayout,
					R.id.connectSettingLayout, R.id.volumeSettingLayout, R.id.deviceManageLayout }) {
				assertEquals(View.GONE, a.findViewById(id).getVisibility());
			}
		} finally {
			GameStationApplication.mRemoteUIVer = ver;
		}
	}

	/** Types the texts into the fields, confirms, and returns the warning's title ("" when the dialog closed). */
	String confirm(SweetAlertDialog dialog, int[] fields, String... texts) {
		// Fields and texts pair by index, so texts needs at least fields.length entries.
		for (int i = 0; i < fields.length; i++) {
			((EditText) dialog.findViewById(fields[i])).setText(texts[i]);
		}
		dialog.findViewById(R.id.sweet_confirm).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// If the latest dialog is still the input dialog, no warning opened and the title stays
		// "". A warning is dismissed so the next confirm starts from the input dialog again.
		String title = d == dialog ? "" : ((TextView) d.findViewById(R.id.sweet_title)).getText().toString();
		if (d != dialog) {
			d.dismiss();
		}
		// A closed input dialog means the input passed every check, so "" is returned in that case
		// whatever title was read.
		return dialog.isShowing() ? title : "";
	}

	@Test
	public void inputChecksNamePasswordsAndWifiKeys() {
		Phone phone = new Phone("HomeNet");
		Activity a = Robolectric.buildActivity(WifiApSettingActivity.class).setup().get();
		UpdateAccountPasswordAlert pw = new UpdateAccountPasswordAlert(a);
		pw.show();
		int[] p = { R.id.dialog_cp_oldpsw_et, R.id.dialog_cp_newpsw_et, R.id.dialog_cp_againpsw_et };
		// Each case leaves exactly one field wrong, so the warning names that one; five characters
		// fail the length rule where six pass.
		assertEquals(a.getString(R.string.userinfo_alert_old_null), confirm(pw, p, "", "123456", "123456"));
		assertEquals(a.getString(R.string.userinfo_alert_new_null), confirm(pw, p, "admin", "", "123456"));
		assertEquals(a.getString(R.string.userinfo_alert_again_null), confirm(pw, p, "admin", "123456", ""));
		assertEquals(a.getString(R.string.userinfo_alert_psw_length), confirm(pw, p, "admin", "12345", "12345"));
		assertEquals(a.getString(R.string.userinfo_alert_again_err), confirm(pw, p, "admin", "123456", "123457"));
		// Once the selected device holds the MD5 of "secret", an old password of "admin" no longer
		// matches, so input that passes every other rule still gets the old-password warning.
		GameStationApplication.getInstance().mSelectedDevice = new GameDevice(phone.app, "127.0.0.1");
		GameStationApplication.getInstance().mSelectedDevice.setMd5Pwd(Md5Utils.stringToMD5("secret"));
		assertEquals(a.getString(R.string.userinfo_alert_old_err), confirm(pw, p, "admin", "123456", "123456"));
		// No broadcast has been sent yet, because no change was accepted.
		assertTrue(shadowOf(phone.app).getBroadcastIntents().isEmpty());
		UpdateAccountNameAlert name = new UpdateAccountNameAlert(a);
		name.show();
		int[] n = { R.id.dialog_cp_name_et };
		// Spaces only count as empty. "seventeen chars!!" has 17 characters and is refused, while
		// " sixteen chars!! " has 17 but only 15 once trimmed, and is accepted; the length is
		// measured after trimming.
		assertEquals(a.getString(R.string.userinfo_alert_content), confirm(name, n, "   "));
		assertEquals(a.getString(R.string.userinfo_alert_length), confirm(name, n, "seventeen chars!!"));
		assertEquals("", confirm(name, n, " sixteen chars!! "));
		// The accepted name goes out as the first broadcast of the test, with this action.
		assertEquals("android.intent.action.change_userinfo", shadowOf(phone.app).getBroadcastIntents().get(0).getAction());

		WifiApListView list = a.findViewById(R.id.ap_listview);
		int[] k = { R.id.edittext_password };
		// With 2 as the last argument the key needs at least 8 characters; with 1, at least 5.
		// Eight spaces count as empty, and " 1234567 " is 7 characters once trimmed, so it fails
		// the 8 rule.
		WifiPasswordAlert wpa = new WifiPasswordAlert(a, list, 0, 2);
		wpa.show();
		assertEquals(a.getString(R.string.setting_wifi_input_password_empty), confirm(wpa, k, "        "));
		assertEquals(a.getString(R.string.setting_wifi_input_password_length_limit_8), confirm(wpa, k, " 1234567 "));
		assertEquals("", confirm(wpa, k, "12345678"));
		WifiPasswordAlert wep = new WifiPasswordAlert(a, list, 0, 1);
		wep.show();
		assertEquals(a.getString(R.string.setting_wifi_input_password_length_limit_5), confirm(wep, k, "1234"));
		assertEquals("", confirm(wep, k, "12345"));
		// A valid key closes the dialog.
		assertFalse(wep.isShowing());
	}
}
