/*
 * Drives the phone app through finding the box, connecting to it and keeping the connection,
 * against a Box started fresh for each test on the loopback. Each test checks the screen the phone
 * lands on, the login and heartbeat state the app stores, and the box's own "status" reply. setUp
 * starts the box, stores the splash flag and builds a Phone on the named network. tearDown stops
 * the discovery broadcast and heartbeat before stopping the box. Most tests first give the box its
 * network with "net HomeNet"; the stored-box test leaves it without one.
 */
package com.tencent.gamestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.discovery.command.login.LoginCommandImpl;
import com.tencent.gamestation.discovery.proctrol.event.RemoteEvent$Builder;
import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;
import com.tencent.gamestation.discovery.ui.MainDeviceActivity;
import com.tencent.gamestation.discovery.ui.configuration.BoxConfigurationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import stubs.box.Box;

/** The connection: find the box and connect to the controller screen; presence. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
	Box box;
	Phone phone;

	@Before
	public void setUp() throws Exception {
		box = Box.start();
		// Written to the application's preferences before the Phone is built, so the flag is
		// already stored when the app first launches.
		SharedPreferencesUtil.write(RuntimeEnvironment.getApplication(), "splash_done", 1);
		phone = new Phone("HomeNet");
	}

	@After
	public void tearDown() {
		// getInstance is asked for the same app the phone ran, so these calls stop the broadcast
		// and heartbeat that the test itself started.
		MulticastDiscoverMethod.getInstance(phone.app).stopSocketBroadcast();
		MulticastDiscoverMethod.getInstance(phone.app).stopHeartbeat();
		box.stop();
	}

	/** Runs the phone until it shows cls (at most 20 s). */
	Activity waitFor(Class<?> cls) {
		// until polls for up to 20000 ms, and current() is returned even if the wait ran out, so
		// the caller's instanceof assert is what reports a timeout.
		phone.until(() -> cls.isInstance(phone.current()), 20000);
		return phone.current();
	}

	/** Launches the app and taps the box on the device screen. */
	void connect() {
		phone.launch(null);
		// The tap is tried only once the box's name "miniStation_0001" shows on the device screen,
		// with 10 s allowed for discovery.
		phone.until(() -> phone.find("miniStation_0001") != null, 10000);
		assertTrue(phone.tap("miniStation_0001"));
	}

	/** Another phone that holds a place on the box (its heartbeat connect). */
	DatagramSocket otherPhone() throws Exception {
		DatagramSocket s = new DatagramSocket();
		// Builds an event with the values 65539 and 1L and the body "{}", and sends it once to
		// port 19943 on the loopback, so the box already holds this socket as a host before the
		// phone under test connects.
		byte[] connect = RemoteEvent$Builder.build(65539, 1L, "{}".getBytes());
		s.send(new DatagramPacket(connect, connect.length, InetAddress.getLoopbackAddress(), 19943));
		return s;
	}

	@Test
	public void findTheBoxAndConnectToTheController() {
		box.command("net HomeNet");
		connect();
		assertTrue(waitFor(MenuDrawerActivity.class) instanceof MenuDrawerActivity);
		// The first phone on the box becomes main controller, finishes login with state 1, stores
		// the box's name as the default, and the box reports host 0 as main.
		assertTrue(GameStationApplication.mIsMainController);
		assertEquals(1, LoginCommandImpl.getInstance(phone.app).getLoginState());
		assertEquals("miniStation_0001", SharedPreferencesUtil.getString(phone.app, "default_ap_name"));
		assertTrue(box.command("status").contains("host 0 main"));
	}

	@Test
	public void presenceHoldsUntilTheBoxDropsThePhone() {
		box.command("net HomeNet");
		connect();
		waitFor(MenuDrawerActivity.class);
		// For 11 s with the box still answering, no disconnect is sent and heartbeat_state stays
		// 1.
		phone.settle(11000);
		assertFalse(phone.sent("RemoteDeviceDisconnected"));
		assertEquals(1, SharedPreferencesUtil.getInt(phone.app, "heartbeat_state"));
		box.command("drop");
		// 10 s without a reply
		phone.settle(8000);
		// Taken with the next assert, this puts the disconnect between 8 s and 13 s after the
		// drop.
		assertFalse(phone.sent("RemoteDeviceDisconnected"));
		assertTrue(phone.until(() -> phone.sent("RemoteDeviceDisconnected"), 5000));
		// Once the phone gives up on the box, heartbeat_state moves from 1 to 2.
		assertEquals(2, SharedPreferencesUtil.getInt(phone.app, "heartbeat_state"));
		// the controller screen says so and offers to find the box again
		phone.settle(100);
		assertTrue(phone.find(phone.app.getString(R.string.menu_drawer_disconnected)) != null);
		assertTrue(phone.tap(phone.app.getString(R.string.menu_drawer_change_ministation)));
		assertTrue(phone.current() instanceof MainDeviceActivity);
	}

	@Test
	public void aPhoneBeyondTheLimitGetsTheOverLimitDialogAndConnectsOnceThereIsRoom() throws Exception {
		box.command("net HomeNet");
		// With "limit 0" the box takes no phone at all, so the app stays on MainDeviceActivity and
		// shows the over-limit text.
		box.command("limit 0");
		connect();
		String text = phone.app.getString(R.string.over_limit_info);
		phone.until(() -> phone.find(text) != null, 10000);
		assertTrue(phone.current() instanceof MainDeviceActivity);
		assertTrue(phone.find(text) != null);
		// its OK ends the app; started again once the box has room, it goes to the box it picked
		assertTrue(phone.tap("sweet_confirm"));
		assertTrue(phone.killed);
		box.command("limit 4");
		// A new Phone is built after "limit 4"; launched with no action, it reaches the controller
		// without tapping the box.
		phone = new Phone("HomeNet");
		phone.launch(null);
		assertTrue(waitFor(MenuDrawerActivity.class) instanceof MenuDrawerActivity);
		assertTrue(box.command("status").contains("host 0 main"));
	}

	// The heartbeat's host rule (0 main controller, 1..7 others) and the box's network state decide
	// where the connection goes.

	@Test
	public void aSecondPhoneIsASubControllerWithoutTheHandshake() throws Exception {
		box.command("net HomeNet");
		// try-with-resources keeps the other socket open while this phone connects, so the box
		// already counts a host, this phone is not main controller, and its login state stays -1.
		try (DatagramSocket first = otherPhone()) {
			connect();
			assertTrue(waitFor(MenuDrawerActivity.class) instanceof MenuDrawerActivity);
			assertFalse(GameStationApplication.mIsMainController);
			assertEquals(-1, LoginCommandImpl.getInstance(phone.app).getLoginState());
		}
	}

	@Test
	public void theStoredBoxConnectsAtOnceAndWithoutANetworkItsSetupShowsTheDrop() {
		// Only the box's name is stored and the box has had no "net" command; the app opens
		// BoxConfigurationActivity with the int extra "reason" set to 3.
		SharedPreferencesUtil.write(phone.app, "default_ap_name", "miniStation_0001");
		phone.launch(null);
		Activity setup = waitFor(BoxConfigurationActivity.class);
		assertTrue(setup instanceof BoxConfigurationActivity);
		assertEquals(3, setup.getIntent().getIntExtra("reason", -1));
		assertEquals(View.GONE, phone.find("network_error_tips").getVisibility());
		box.command("drop");
		// After "drop", the error tips must turn visible within 13 s, having been GONE before it.
		phone.until(() -> phone.find("network_error_tips").getVisibility() == View.VISIBLE, 13000);
		assertEquals(View.VISIBLE, phone.find("network_error_tips").getVisibility());
	}
}
