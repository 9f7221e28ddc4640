/*
 * Drives the phone app's settings screens under Robolectric against the Box from stubs.box, which
 * is started anew for every test. setUp aims a heartbeat at the box and opens the settings list
 * from the controller's drawer, so each test starts on MainSettingActivity. Tests tap views by
 * their visible text, a string resource or a view id. They read back both the phone's views and
 * the box's "status" command. The helpers wait on the phone's looper, with tap, until and box
 * polling for up to 10 s, and tearDown closes dialogs before it stops the heartbeat and the box.
 */
package com.tencent.gamestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.common.utils.ActivityUtil;
import com.tencent.gamestation.common.utils.Md5Utils;
import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;
import com.tencent.gamestation.operation.TrackPadSettingActivity;
import com.tencent.gamestation.setting.pojo.BluetoothDeviceJson;
import com.tencent.gamestation.setting.ui.AccessibilityActivity;
import com.tencent.gamestation.setting.ui.AccountSettingActivity;
import com.tencent.gamestation.setting.ui.BluetoothSettingActivity;
import com.tencent.gamestation.setting.ui.BondDeviceSettingActivity;
import com.tencent.gamestation.setting.ui.ConnectSettingActivity;
import com.tencent.gamestation.setting.ui.DebugActivity;
import com.tencent.gamestation.setting.ui.DownloadAppCodeActivity;
import com.tencent.gamestation.setting.ui.HelpActivity;
import com.tencent.gamestation.setting.ui.LanguageSettingActivity;
import com.tencent.gamestation.setting.ui.MainSettingActivity;
import com.tencent.gamestation.setting.ui.MiniStationManageActivity;
import com.tencent.gamestation.setting.ui.VideoOutputActivity;
import com.tencent.gamestation.setting.ui.VolumeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubs.box.Box;
import stubs.box.Input;

/** The settings jobs, from the controller's Settings row, against the box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BoxSettingsTest {
	Box box;
	Phone phone;

	@Before
	public void setUp() throws Exception {
		box = Box.start();
		phone = phone();
		// The flag is static, so a restore confirmed in an earlier test would otherwise make the
		// check after the cancel pass or fail for the wrong reason.
		GameStationApplication.isRestorefactory = false;
		// Connected as the connection path leaves it: the heartbeat to the box sets the selected device.
		MulticastDiscoverMethod.getInstance(phone.app).startHeartbeat(new InetSocketAddress("127.0.0.1", 19943));
		// The application context is not an activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		phone.app.startActivity(new Intent(phone.app, MenuDrawerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		// Runs the looper so the drawer activity exists before the taps below.
		phone.settle(0);
		tap("menu_drawer_open");
		tap(R.string.menu_drawer_setting);
		assertTrue(phone.current() instanceof MainSettingActivity);
	}

	@After
	public void tearDown() {
		closeDialogs();
		MulticastDiscoverMethod.getInstance(phone.app).stopHeartbeat();
		box.stop();
	}

	void tap(Object what) {
		// An Integer is taken as a string resource and turned into its text; anything else must be
		// a String. The failure message is the argument itself, so a tap that matched nothing
		// names what was missing.
		assertTrue(String.valueOf(what), phone.tap(what instanceof Integer ? phone.app.getString((Integer) what) : (String) what));
	}

	/** Runs the phone until the condition holds (at most 10 s). */
	boolean until(BooleanSupplier c) {
		return phone.until(c, 10000);
	}

	/** The box's state shows text; then the phone has the time to take the box's answer. */
	boolean box(String text) {
		// Polls the box's status for up to 10 s, then always lets the phone run another 300 ms;
		// the result is only whether the text was seen.
		boolean seen = until(() -> box.command("status").contains(text));
		phone.settle(300);
		return seen;
	}

	boolean shown(String id) {
		View v = phone.find(id);
		// isShown is false when the view or any ancestor is hidden, so a view that exists but sits
		// in a GONE layout counts as not shown.
		return v != null && v.isShown();
	}

	/** The text of the view on the screen, or under the dialog in front. */
	String text(String id) {
		View v = phone.find(id);
		// When no view in front matches, the id is resolved by name in the app's id resources and
		// looked up in the current activity behind the dialog; anything that is not a TextView
		// gives "".
		v = v != null ? v : phone.current().findViewById(phone.app.getResources().getIdentifier(id, "id", phone.app.getPackageName()));
		return v instanceof TextView ? ((TextView) v).getText().toString() : "";
	}

	boolean noDialog() {
		// Holds when no dialog was ever shown or the latest one is dismissed.
		return until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Checks the warning's title and closes it: the prompt under it is in front again. */
	void warning(int title) {
		// The warning is the latest shown dialog and the prompt the one before it, so this needs
		// at least two shown dialogs; with only one the index is -1 and get throws.
		Dialog prompt = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
		assertEquals(phone.app.getString(title), text("sweet_title"));
		ShadowDialog.getLatestDialog().dismiss();
		// Showing the prompt again puts it in front, so the next phone.type finds its fields.
		prompt.show();
	}

	/** A phone on HomeNet (Phone makes the settings messenger anew, as a new process would). */
	static Phone phone() {
		return new Phone("HomeNet");
	}

	/** Dialogs left showing would be dismissed in a later test, whose looper no longer knows them. */
	static void closeDialogs() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			d.dismiss();
		}
	}

	/** Closes the dialogs showing, then goes back. */
	void leave() {
		// Dismisses the latest showing dialog until none is left, so stacked dialogs all close
		// before back is pressed.
		for (Dialog d; (d = ShadowDialog.getLatestDialog()) != null && d.isShowing();) {
			d.dismiss();
		}
		phone.back();
	}

	void open(Class<?> screen) {
		ActivityUtil.startActivity(new Intent(phone.app, screen));
		phone.settle(0);
	}

	@Test
	public void hubOpensEachRowAndQuitStopsTheHeartbeat() {
		// Each pair is the text of a settings row and the exact class its tap must open.
		Object[][] rows = { { R.string.setting_row_controller, TrackPadSettingActivity.class },
				{ R.string.setting_row_account, AccountSettingActivity.class }, { R.string.connect_wifi, ConnectSettingActivity.class },
				{ R.string.setting_main_bluetooth, BluetoothSettingActivity.class }, { R.string.videooutput_title, VideoOutputActivity.class },
				{ R.string.gs_set_volume, VolumeActivity.class }, { R.string.print_language, LanguageSettingActivity.class }, { R.string.setting_main_accessbility, AccessibilityActivity.class },
				{ R.string.ministation_manage, MiniStationManageActivity.class }, { R.string.common_problem, HelpActivity.class } };
		for (Object[] row : rows) {
			tap(row[0]);
			// Compares classes exactly, so a subclass of the expected screen would fail.
			assertEquals(row[1], phone.current().getClass());
			leave();
			assertTrue(phone.current() instanceof MainSettingActivity);
		}
		// The box counts one phone sending heartbeats; quitting must kill the phone and bring that
		// count to 0.
		assertTrue(box("heartbeat phones 1"));
		tap(R.string.setting_row_quit);
		assertTrue(phone.killed);
		assertTrue(box("heartbeat phones 0"));
	}

	@Test
	public void boxSleepsCleansUpTellsItsFactsAndRestoresOnlyWhenConfirmed() {
		tap(R.string.ministation_manage);
		tap(R.string.setting_row_sleep);
		assertTrue(box("asleep"));
		tap(R.string.setting_row_clear_up);
		// Clear-up shows its tips as the dialog content, the box counts one cleanup, and the
		// dialog must then close on its own.
		assertEquals(phone.app.getString(R.string.cleanup_memory_tips), text("sweet_content"));
		assertTrue(box("cleaned up 1"));
		assertTrue(noDialog());
		tap(R.string.about);
		// The About fields fill in only when the box's system-info reply arrives, so the version
		// is awaited; the brand comes from a resource, not from the box.
		assertTrue(until(() -> "1.0.0".equals(text("system_version"))));
		assertEquals("G2001", text("model"));
		assertEquals(phone.app.getString(R.string.abc_mini), text("brand"));
		// Cancel must leave the restore flag false; only confirm sets it and makes the box count a
		// restore.
		tap(R.string.restore_factory);
		tap("sweet_cancel");
		assertFalse(GameStationApplication.isRestorefactory);
		tap(R.string.restore_factory);
		tap("sweet_confirm");
		assertTrue(GameStationApplication.isRestorefactory);
		assertTrue(box("restored 1"));
	}

	@Test
	public void boxSystemUpgradeChecksDownloadsCancelsAndInstalls() throws Exception {
		tap(R.string.ministation_manage);
		tap(R.string.upgrade_title);
		assertTrue(until(() -> shown("new_version_text")));
		// The offer of version 1.0.1 appears once the check answers, and the download button's
		// text is formatted with 50.
		assertEquals(phone.app.getString(R.string.upgrade_new_version_text, "1.0.1"), text("new_version_text"));
		assertEquals(phone.app.getString(R.string.upgrade_download_text, 50), text("upgrade_btn"));
		tap(R.string.setting_upgrade_release_notes);
		WebView web = (WebView) phone.find("web_webview");
		assertTrue(until(() -> shadowOf(web).getLastLoadedUrl() != null));
		assertEquals("http://127.0.0.1:2010/release.html", shadowOf(web).getLastLoadedUrl());
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("System 1.0.1"));
		}
		phone.back();
		// Kept before the download starts so the wait conditions below read this same bar.
		ProgressBar progress = (ProgressBar) phone.find("download_progress");
		tap("upgrade_btn");
		assertTrue(until(() -> progress.getProgress() > 0));
		tap("cancel_download_btn");
		tap("sweet_confirm");
		assertTrue(until(() -> shown("upgrade_btn")));
		// A confirmed cancel brings back the download button, and the box reports -1, the
		// no-download state.
		assertTrue(box("download -1"));
		tap("upgrade_btn");
		assertTrue(until(() -> shown("to_upgrade_btn")));
		// The second download runs to the end: the bar is at 100 and the install button shows.
		assertEquals(100, progress.getProgress());
		tap("to_upgrade_btn");
		// After the install the box runs 1.0.1 and offers nothing.
		assertTrue(box("system 1.0.1 (offered ''"));
	}

	@Test
	public void resolutionAndZoomAreSetAndReadBack() {
		tap(R.string.videooutput_title);
		tap(R.string.resolution);
		// 1080p is selected at first, and the 2160p item is listed.
		assertTrue(until(() -> shown("b_selected_1080p_60hz") && shown("item_2160p")));
		tap(R.string.setting_resolution_720p_60);
		assertTrue(box("1280x720p-60"));
		assertTrue(until(() -> phone.app.getString(R.string.alert_title_success).equals(text("sweet_title"))));
		leave();
		tap(R.string.resolution);
		assertTrue(until(() -> shown("b_selected_720p_60hz") && !shown("b_selected_1080p_60hz")));
		leave();
		tap(R.string.setting_video_output_zoom_title);
		assertTrue(until(() -> shown("auto_selected")));
		tap(R.string.setting_zoom_manual);
		phone.settle(300);
		// The screen starts at its maximum and shows the box's answer, clamped to 80..100, once it
		// arrives; the settle gives the answer time.
		assertEquals("100%", text("zoom_value"));
		// at the largest size + sends nothing; - leaves automatic zoom
		tap(R.string.setting_zoom_plus);
		tap(R.string.setting_zoom_less);
		// 100 - 1 = 99, sent to the box as a manual size.
		assertEquals("99%", text("zoom_value"));
		assertTrue(box("zoom 99%"));
		leave();
		// Back on the zoom menu, which reads the box again: automatic zoom is no longer selected.
		assertTrue(until(() -> !shown("auto_selected")));
		tap(R.string.setting_zoom_auto);
		assertTrue(box("zoom auto"));
		assertTrue(until(() -> shown("auto_selected")));
	}

	@Test
	public void volumeLanguageAndTheMenuBarSwitchAreSetAndReadBack() {
		tap(R.string.gs_set_volume);
		SeekBar bar = (SeekBar) phone.find("volume_bar");
		phone.settle(300);
		bar.setProgress(12);
		((VolumeActivity) phone.current()).onStopTrackingTouch(bar);
		// The box reports the level out of its maximum of 15.
		assertTrue(box("volume 12/15"));
		leave();
		tap(R.string.gs_set_volume);
		assertTrue(until(() -> ((SeekBar) phone.find("volume_bar")).getProgress() == 12));
		leave();
		tap(R.string.print_language);
		tap(R.string.setting_language_english);
		// English reaches the box as language 2.
		assertTrue(box("language 2"));
		leave();
		tap(R.string.print_language);
		assertTrue(until(() -> shown("selected_english") && !shown("selected_chinese")));
		leave();
		tap(R.string.setting_main_accessbility);
		tap("menu_bar_switch");
		// The menu bar switch is stored on the phone only, as 0 when off.
		assertEquals(0, SharedPreferencesUtil.getInt(phone.app, "menu_bar_switch"));
		leave();
		leave();
		assertTrue(phone.current() instanceof MenuDrawerActivity);
		tap("menu_drawer_open");
		tap(R.string.menu_drawer_touch_screen);
		// With the switch off, the touch screen hides its point.
		assertEquals(View.GONE, phone.find("y1701_touch_point").getVisibility());
	}

	@Test
	public void boxWifiConnectsWithAPasswordForgetsAndChangesThePairingPassword() {
		tap(R.string.connect_wifi);
		// The same text is tapped on the settings list and then on the screen it opens, which
		// leads to the box's network list.
		tap(R.string.connect_wifi);
		assertTrue(until(() -> phone.find("Office_5G") != null));
		tap("Office_5G");
		tap("sweet_confirm");
		phone.type("edittext_password", "short");
		tap("sweet_confirm");
		// "short" has fewer than 8 characters, so the length warning comes up over the password
		// prompt.
		warning(R.string.setting_wifi_input_password_length_limit_8);
		phone.type("edittext_password", "officepass");
		tap("sweet_confirm");
		assertTrue(box("home wifi 'Office_5G'"));
		leave();
		tap(R.string.connect_wifi);
		ListView list = (ListView) phone.find("ap_listview");
		// The list has three children, and the one at index 1 is marked Connected.
		assertTrue(until(() -> list.getChildCount() == 3
				&& "Connected".equals(((TextView) list.getChildAt(1).findViewById(R.id.ap_item_state)).getText().toString())));
		list.getChildAt(1).findViewById(R.id.ap_item_menu).performClick();
		// The row's menu button opens a popup window, and forget is one of its items.
		PopupWindow menu = shadowOf(phone.app).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.ap_menu_forget).performClick();
		tap("sweet_confirm");
		assertTrue(box("home wifi ''"));
		leave();
		// the pairing password: typed twice, the second time differing first
		tap(R.string.setting_wifi_update_password_title);
		// the field a person types into has the focus (Robolectric keeps the activity's focus apart)
		shadowOf(phone.current()).setCurrentFocus(phone.find("edittext_password"));
		phone.type("edittext_password", "abcd1234");
		phone.type("edittext_password", "abcd9999");
		// Two different entries must leave no dialog in front.
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		phone.type("edittext_password", "abcd1234");
		phone.type("edittext_password", "abcd1234");
		tap("sweet_confirm");
		// The box shows the new pairing password, and the phone's selected device then keeps it as
		// its AP password.
		assertTrue(box("/abcd1234"));
		assertTrue(until(() -> "abcd1234".equals(GameStationApplication.getInstance().mSelectedDevice.getApPassword())));
	}

	@Test
	public void boxBluetoothPairsConnectsRenamesRemovesAndSwitchesOff() {
		tap(R.string.setting_main_bluetooth);
		assertTrue(until(() -> phone.find("Gamepad") != null && phone.find("Headset") != null));
		assertTrue(((CheckBox) phone.find("switch_bt")).isChecked());
		// Tapping a found device pairs it with the box.
		tap("Headset");
		assertTrue(box("bonded Gamepad (connected) Headset,"));
		ListView bonded = (ListView) phone.find("bonded_devices_list_view");
		assertTrue(until(() -> bonded.getAdapter().getCount() == 2));
		phone.settle(300);
		// Index 1 is the device paired above, after the connected Gamepad.
		bonded.performItemClick(bonded.getChildAt(1), 1, 1);
		phone.settle(0);
		assertTrue(phone.current() instanceof BondDeviceSettingActivity);
		tap(R.string.setting_bt_connect);
		assertTrue(box("Headset (connected)"));
		assertTrue(until(() -> phone.current() instanceof BluetoothSettingActivity));
		ListView again = (ListView) phone.find("bonded_devices_list_view");
		// State 2 means connected for a bonded device.
		assertTrue(until(() -> again.getChildCount() == 2 && ((BluetoothDeviceJson) again.getAdapter().getItem(1)).getState() == 2));
		again.performItemClick(again.getChildAt(1), 1, 1);
		phone.settle(0);
		tap(R.string.setting_bt_disconnect);
		assertTrue(until(() -> shown("connect_bt_btn")) && noDialog());
		assertTrue(box("bonded Gamepad (connected) Headset,"));
		tap(R.string.rename_device);
		phone.type("et_alias", "A name of seventeen");
		tap("sweet_confirm");
		// This name is refused with the failed warning, and the four-letter name after it is
		// accepted.
		warning(R.string.open_setting_failed);
		phone.type("et_alias", "Sofa");
		tap("sweet_confirm");
		assertTrue(until(() -> "Sofa".equals(text("title"))));
		assertTrue(box("bonded Gamepad (connected) Sofa,"));
		assertTrue(noDialog());
		tap(R.string.setting_bt_remove);
		tap("sweet_confirm");
		assertTrue(box("bonded Gamepad (connected),"));
		// back on the list, which has read the box anew (its answer would turn the switch on again): the removed device is found
		assertTrue(until(() -> phone.current() instanceof BluetoothSettingActivity && phone.find("Sofa") != null));
		((CheckBox) phone.find("switch_bt")).setChecked(false);
		// Unchecking the switch turns the box's Bluetooth off and hides the device list.
		assertTrue(box("bluetooth off"));
		assertTrue(until(() -> !shown("bluetooth_list")));
	}

	@Test
	public void accountPasswordNeedsTheOldOneThenNameAndPasswordChange() {
		// Sets the box account that the password change is checked against.
		box.command("account player 123456");
		// as the login leaves it: the service started and the password typed there kept
		GameStationApplication.getInstance().mSelectedDevice.setMd5Pwd(Md5Utils.stringToMD5("123456"));
		// The service must run because it relays the account changes to the box and broadcasts the
		// box's answer.
		phone.app.startService(new Intent(phone.app, MainService.class));
		tap(R.string.setting_row_account);
		tap(R.string.userinfo_reset_psw_title);
		phone.type("dialog_cp_oldpsw_et", "000000");
		phone.type("dialog_cp_newpsw_et", "654321");
		phone.type("dialog_cp_againpsw_et", "654321");
		tap("sweet_confirm");
		// A wrong old password brings up the old-password warning.
		warning(R.string.userinfo_alert_old_err);
		phone.type("dialog_cp_oldpsw_et", "123456");
		tap("sweet_confirm");
		// The phone's stored password must now match the new one.
		assertTrue(until(() -> GameStationApplication.getInstance().CheckBoxPwd("654321")));
		assertTrue(until(() -> phone.app.getString(R.string.alert_title_success).equals(text("sweet_title"))));
		leave();
		tap(R.string.setting_row_account);
		tap(R.string.userinfo_rename_title);
		phone.type("dialog_cp_name_et", "Player2");
		tap("sweet_confirm");
		// The name shows only after the box's answer reports success.
		assertTrue(until(() -> "Player2".equals(text("account_name"))));
		assertTrue(box("account 'Player2'"));
	}

	@Test
	public void helpAnswersGuideQrPageAndTheLinkQualityScreen() throws Exception {
		tap(R.string.common_problem);
		tap(R.string.setting_help_faq);
		String[] questions = phone.app.getResources().getStringArray(R.array.common_problem_list);
		String[] answers = phone.app.getResources().getStringArray(R.array.common_problem_answer);
		tap(questions[1]);
		// A question and its answer share an index in their two arrays.
		assertEquals(answers[1], text("problem_desc"));
		leave();
		leave();
		tap(R.string.setting_help_guide);
		assertTrue(phone.current() instanceof MainSplashActivity);
		// Opened from help, the guide shows a back button.
		assertTrue(shown("title_bar_back"));
		leave();
		tap(R.string.setting_help_download_app);
		assertTrue(phone.current() instanceof DownloadAppCodeActivity);
		tap(R.string.setting_close);
		assertTrue(phone.current() instanceof HelpActivity);
		leave();
		// the debug screen of About: the box's figures over HTTP
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap(R.string.ministation_manage);
		tap(R.string.about);
		tap(R.string.setting_row_debug_data);
		assertTrue(phone.current() instanceof DebugActivity);
		// the display switched to the curve before any data: the screen stays
		tap("switch_display_tv");
		tap("switch_display_tv");
		assertTrue(phone.current() instanceof DebugActivity);
		phone.type("set_count_edt", "9");
		tap("set_count_btn");
		// A count of 9 is refused with a toast.
		assertEquals("次数不合适", ShadowToast.getTextOfLatestToast());
		tap("store_btn");
		assertTrue(until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存到")));
		tap("get_data_btn");
		// The number of lines the box's input sends; the loss rate must show it as the received
		// count.
		int received = Input.LINES.size();
		assertTrue(until(() -> text("get_packet_lost_rate_tv").contains("(" + received + "/")));
		assertNotNull(DebugActivity.dataPath);
		// the data fetched again lists each row of the stored file once
		tap("get_data_btn");
		// Fetching again lists each stored row once, so the count stays the same and does not
		// double.
		assertEquals(received, ((ListView) phone.find("item_lv")).getAdapter().getCount());
	}
}
