package com.tencent.gamestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.discovery.command.RemoteConnectionImpl;
import com.tencent.gamestation.discovery.command.RemoteScanningImpl;
import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;
import com.tencent.gamestation.discovery.ui.DeviceListShowActivity;
import com.tencent.gamestation.discovery.ui.configuration.BoxConfigurationActivity;
import com.tencent.gamestation.discovery.ui.moressid.MoreSsidActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.box.Box;

/** The box's hotspot joined by the phone, and the box's home network chosen on the phone. */
@RunWith(RobolectricTestRunner.class)
public class BoxNetworkTest {
	static final String HOTSPOT = "miniStation_0001";
	static final String BOX_ERROR = "The box could not join the network. Check the password and try again.";
	Box box;
	Phone phone;
	WifiManager wifi;

	@Before
	public void setUp() {
		// Activities of earlier tests are never destroyed: their listeners on the app's singletons
		// would still take the box's answers and show dialogs.
		RemoteConnectionImpl.getInstance(RuntimeEnvironment.getApplication()).mConnectionListenerSet.clear();
		RemoteScanningImpl.getInstance(RuntimeEnvironment.getApplication()).mScanningListenerSet.clear();
	}

	@After
	public void tearDown() {
		if (phone != null) {
			MulticastDiscoverMethod.getInstance(phone.app).stopSocketBroadcast();
			MulticastDiscoverMethod.getInstance(phone.app).stopHeartbeat();
		}
		if (box != null) {
			box.stop();
		}
	}

	/** Runs the phone until cond holds (at most 20 s). */
	boolean waitFor(BooleanSupplier cond) {
		return phone.until(cond, 20000);
	}

	String text(String id) {
		return ((TextView) phone.find(id)).getText().toString();
	}

	/**
	 * The phone on no network with the box's hotspot (password 12345678) and HomeNet in reach: the
	 * device screen's scan opens the hotspot list.
	 */
	void toHotspotList() throws Exception {
		SharedPreferencesUtil.write(RuntimeEnvironment.getApplication(), "splash_done", 1);
		phone = new Phone(null);
		phone.nearby(HOTSPOT + ":12345678", "HomeNet");
		wifi = (WifiManager) phone.app.getSystemService(Context.WIFI_SERVICE);
		phone.launch(null);
		assertTrue(waitFor(() -> phone.current() instanceof DeviceListShowActivity));
		assertNull(phone.find("HomeNet"));
	}

	/** The box stand-in up and on no network, the phone on HomeNet going to the box it used last. */
	void toBoxConfiguration() throws Exception {
		box = Box.start();
		SharedPreferencesUtil.write(RuntimeEnvironment.getApplication(), "splash_done", 1);
		SharedPreferencesUtil.write(RuntimeEnvironment.getApplication(), "default_ap_name", HOTSPOT);
		phone = new Phone("HomeNet");
		phone.launch(null);
		assertTrue(waitFor(() -> phone.current() instanceof BoxConfigurationActivity && phone.find("Office_5G") != null));
	}

	@Test
	public void joinTheBoxHotspotWithItsPassword() throws Exception {
		box = Box.start();
		toHotspotList();
		assertTrue(phone.tap(HOTSPOT));
		Dialog password = ShadowDialog.getLatestDialog();
		assertEquals("Enter the Wi-Fi password", text("sweet_title"));
		phone.type("passward_input_edittext", "1234");
		phone.tap("sweet_confirm");
		assertEquals("The password must have at least 8 characters.", text("sweet_title"));
		phone.back();
		assertTrue(password.isShowing());
		((TextView) password.findViewById(R.id.passward_input_edittext)).setText("12345678");
		password.findViewById(R.id.sweet_confirm).performClick();
		assertTrue(waitFor(() -> phone.current() instanceof BoxConfigurationActivity));
		assertEquals("\"" + HOTSPOT + "\"", wifi.getConnectionInfo().getSSID());
		assertEquals("12345678", SharedPreferencesUtil.getString(phone.app, HOTSPOT));
		assertEquals(1, SharedPreferencesUtil.getInt(phone.app, HOTSPOT + "ConnectStatus"));
	}

	@Test
	public void aHotspotPasswordWithLettersIsTypedKeyByKey() throws Exception {
		box = Box.start();
		toHotspotList();
		phone.nearby(HOTSPOT + ":abcd1234", "HomeNet");
		phone.tap(HOTSPOT);
		EditText field = (EditText) phone.find("passward_input_edittext");
		field.requestFocus();
		// key presses, as a keyboard sends them, go through the field's key listener (setText would not)
		for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("abcd1234".toCharArray())) {
			field.dispatchKeyEvent(key);
		}
		assertEquals("abcd1234", field.getText().toString());
		phone.tap("sweet_confirm");
		assertTrue(waitFor(() -> phone.current() instanceof BoxConfigurationActivity));
		assertEquals("\"" + HOTSPOT + "\"", wifi.getConnectionInfo().getSSID());
		assertEquals("abcd1234", SharedPreferencesUtil.getString(phone.app, HOTSPOT));
	}

	@Test
	public void boxJoinsTheHomeNetworkPickedFromItsList() throws Exception {
		toBoxConfiguration();
		assertNotNull(phone.find("HomeNet"));
		assertNotNull(phone.find("OpenCafe"));
		assertNotNull(phone.find("其他网络"));
		phone.tap("HomeNet");
		phone.type("password", "wrongpass");
		phone.tap("sweet_confirm");
		assertTrue(waitFor(() -> phone.find(BOX_ERROR) != null));
		phone.tap("OK");
		phone.tap("HomeNet");
		assertEquals("wrongpass", text("password"));
		phone.type("password", "password1");
		phone.tap("sweet_confirm");
		assertTrue(waitFor(() -> phone.current() instanceof MenuDrawerActivity));
		assertTrue(box.command("status").contains("home wifi 'HomeNet'"));
	}

	@Test
	public void theBoxErrorClosedWithBackShowsAgainOnTheNextWrongPassword() throws Exception {
		toBoxConfiguration();
		phone.tap("HomeNet");
		phone.type("password", "wrongpass");
		phone.tap("sweet_confirm");
		assertTrue(waitFor(() -> phone.find(BOX_ERROR) != null));
		phone.back();
		assertNull(phone.find(BOX_ERROR));
		phone.tap("HomeNet");
		phone.type("password", "wrongpass");
		phone.tap("sweet_confirm");
		assertTrue(waitFor(() -> phone.find(BOX_ERROR) != null));
	}

	@Test
	public void boxJoinsANetworkTypedByHand() throws Exception {
		toBoxConfiguration();
		phone.tap("其他网络");
		assertTrue(phone.current() instanceof MoreSsidActivity);
		phone.type("ssid_name_editText", "Office_5G");
		// the fourth type (WPA2 PSK) goes to the box as PSK (2), the security it knows the network by
		phone.tap("WPA2 PSK");
		phone.type("password", "officepass");
		phone.tap("sweet_confirm");
		assertTrue(waitFor(() -> phone.current() instanceof MenuDrawerActivity));
		assertTrue(box.command("status").contains("home wifi 'Office_5G'"));
	}

	// The hotspot join: a saved password is used at once, and asked anew when the phone refuses it; a
	// hotspot that went out of reach ends after 15 s in the offer of the Wi-Fi settings.

	@Test
	public void aWrongSavedHotspotPasswordAsksAnew() throws Exception {
		SharedPreferencesUtil.write(RuntimeEnvironment.getApplication(), HOTSPOT, "87654321");
		SharedPreferencesUtil.write(RuntimeEnvironment.getApplication(), HOTSPOT + "ConnectStatus", 1);
		toHotspotList();
		phone.tap(HOTSPOT);
		assertEquals("Wrong password. Enter it again.", text("sweet_title"));
		assertEquals(0, SharedPreferencesUtil.getInt(phone.app, HOTSPOT + "ConnectStatus"));
	}

	@Test
	public void aHotspotOutOfReachEndsInTheWifiSettingsOffer() throws Exception {
		SharedPreferencesUtil.write(RuntimeEnvironment.getApplication(), HOTSPOT, "12345678");
		SharedPreferencesUtil.write(RuntimeEnvironment.getApplication(), HOTSPOT + "ConnectStatus", 1);
		toHotspotList();
		phone.nearby("HomeNet");
		phone.tap(HOTSPOT);
		assertNull(ShadowDialog.getLatestDialog());
		String timeout = "Could not join " + HOTSPOT + ". Open the Wi-Fi settings?";
		assertTrue(waitFor(() -> phone.find(timeout) != null));
	}

	// The home network: an open network is sent at once, and a box that does not answer ends in the
	// error after a minute; a typed network's password length follows its security type.

	@Test
	public void anOpenNetworkIsSentAtOnceAndNoAnswerTimesOut() throws Exception {
		toBoxConfiguration();
		box.stop();
		box = null;
		phone.tap("OpenCafe");
		assertNull(ShadowDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertNull(phone.find(BOX_ERROR));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNotNull(phone.find(BOX_ERROR));
	}

	@Test
	public void aTypedNetworkNeedsANameAndAPasswordLongEnoughForItsSecurity() {
		phone = new Phone("HomeNet");
		phone.app.startActivity(new Intent(phone.app, MoreSsidActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		phone.settle(0);
		phone.tap("WEP");
		assertEquals("Enter the network name first.", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		phone.type("ssid_name_editText", "Cafe");
		phone.tap("WPA2 PSK");
		Dialog password = ShadowDialog.getLatestDialog();
		phone.type("password", "abcde");
		phone.tap("sweet_confirm");
		assertEquals("The password is too short.", text("sweet_title"));
		phone.back();
		password.findViewById(R.id.sweet_cancel).performClick();
		phone.settle(0);
		assertFalse(password.isShowing());

		phone.tap("WEP");
		phone.type("password", "abcde");
		phone.tap("sweet_confirm");
		assertTrue(phone.find("The box is joining the network…") != null);
	}
}
