/*
 * Drives app start-up through Phone: the application object and the service it starts, and the
 * splash guide that shows until the splash_done preference is 1. It then covers the device screen
 * that follows the guide, with no Bluetooth, with a Box answering on the Wi-Fi, and with nothing
 * answering on the box's own hotspot. Most tests write splash_done = 1 before building the Phone,
 * so launch skips the guide.
 */
package com.tencent.gamestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.discovery.ui.MainDeviceActivity;
import com.tencent.gamestation.discovery.utils.CompatibilityCheck;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import stubs.box.Box;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the application, the first-run guide and the device screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void applicationStartsItsServices() {
		Phone phone = new Phone("HomeNet");
		assertTrue(phone.app instanceof GameStationApplication);
		assertEquals(GameStationApplication.getInstance(), phone.app);
		// The next started service the shadow reports after start-up is CompatibilityCheck.
		assertEquals(CompatibilityCheck.class.getName(), shadowOf(phone.app).peekNextStartedService().getComponent().getClassName());
	}

	@Test
	public void firstRunGuideThenDeviceScreen() {
		Phone phone = new Phone("HomeNet");
		phone.launch(null);
		assertTrue(phone.current() instanceof MainSplashActivity);
		ViewPager pager = (ViewPager) phone.find("layout_viewPager");
		// The guide has five pages; the Start text is tapped only after moving to the last one,
		// index 4.
		assertEquals(5, pager.getAdapter().getCount());
		assertNotNull(phone.find("loop_indicator"));
		assertEquals(View.GONE, phone.find("title_bar_back").getVisibility());
		pager.setCurrentItem(4);
		// The phone is settled once after the page change, before tap looks for the Start text.
		phone.settle(0);
		assertTrue(phone.tap("Start"));
		// Tapping Start stores splash_done = 1 and opens the device screen. The second Phone below
		// shows that the stored value carries into the next launch.
		assertEquals(1, SharedPreferencesUtil.getInt(phone.app, "splash_done"));
		assertTrue(phone.current() instanceof MainDeviceActivity);

		// The next launch goes straight to the device screen.
		Phone again = new Phone("HomeNet");
		again.launch(null);
		assertTrue(again.current() instanceof MainDeviceActivity);
	}

	@Test
	public void deviceScreenOpensOnAPhoneWithoutBluetooth() {
		// Bluetooth reports unsupported and the guide is marked done, so the launch goes straight
		// to MainDeviceActivity, whose window must still be shown.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		SharedPreferencesUtil.write(org.robolectric.RuntimeEnvironment.getApplication(), "splash_done", 1);
		Phone phone = new Phone("HomeNet");
		phone.launch(null);
		assertTrue(phone.current() instanceof MainDeviceActivity);
		assertTrue(phone.current().getWindow().getDecorView().isShown());
	}

	@Test
	public void helpGuideOnlyGoesBack() {
		SharedPreferencesUtil.write(org.robolectric.RuntimeEnvironment.getApplication(), "splash_done", 1);
		Phone phone = new Phone("HomeNet");
		Bundle extras = new Bundle();
		// With setting_help "1" the guide shows its back arrow, and redirecting only finishes it,
		// starting no activity.
		extras.putString("setting_help", "1");
		MainSplashActivity guide = (MainSplashActivity) phone.launch(extras);
		assertEquals(View.VISIBLE, phone.find("title_bar_back").getVisibility());
		guide.onClickRedirectTo(null);
		assertTrue(guide.isFinishing());
		assertEquals(null, shadowOf(phone.app).getNextStartedActivity());
	}

	@Test
	public void deviceScreenListsTheBoxFoundOnTheWifi() throws Exception {
		Box box = Box.start();
		try {
			SharedPreferencesUtil.write(org.robolectric.RuntimeEnvironment.getApplication(), "splash_done", 1);
			Phone phone = new Phone("HomeNet");
			phone.launch(null);
			assertTrue(phone.current() instanceof MainDeviceActivity);
			View found = null;
			// Polls up to 100 times, settling 100 between tries, until a view named after the box
			// appears.
			for (int i = 0; i < 100 && found == null; i++) {
				phone.settle(100);
				found = phone.find("miniStation_0001");
			}
			assertNotNull(found);
			assertEquals(View.VISIBLE, phone.find("txt_device_title").getVisibility());
		} finally {
			box.stop();
		}
	}

	@Test
	public void deviceScreenSaysWhenNoBoxAnswersOnItsHotspot() {
		SharedPreferencesUtil.write(org.robolectric.RuntimeEnvironment.getApplication(), "splash_done", 1);
		// The phone is on a network named like the box's hotspot and no Box is started; the test
		// polls up to 200 times for an alert dialog, which must be showing.
		Phone phone = new Phone("miniStation_0001");
		phone.launch(null);
		AlertDialog dialog = null;
		for (int i = 0; i < 200 && dialog == null; i++) {
			phone.settle(100);
			dialog = ShadowAlertDialog.getLatestAlertDialog();
		}
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
	}
}
