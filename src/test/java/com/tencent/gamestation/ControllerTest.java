package com.tencent.gamestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.device.GameDevice;
import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;
import com.tencent.gamestation.operation.TrackPadSettingActivity;
import com.tencent.gamestation.operation.TrackPadSettingDialog;
import com.tencent.gamestation.operation.remotecontrol.sdk.config.GlobalSettings;
import com.tencent.gamestation.operation.remotecontrol.ui.RemoteControlDemoActivity;
import com.tencent.gamestation.operation.remotecontrol.ui.RemoteTrackpadDemoActivity;
import com.tencent.gamestation.operation.remotedisplay.ui.RemoteDisplayDemoActivity;
import com.tencent.gamestation.operation.remotedisplaysink.sdk.dataqueue.DataBuffer;
import com.tencent.gamestation.operation.remotedisplaysink.sdk.input.TcpSource;
import com.tencent.gamestation.setting.ui.MainSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import stubs.box.Box;
import stubs.box.Input;

/** The controller screen and its modes: what each sends reaches the box stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ControllerTest {
	Box box;
	Phone phone;
	/**
	 * Taken from the phone's app; used to build accelerometer events and to check which objects
	 * are registered as sensor listeners.
	 */
	SensorManager sensors;

	@Before
	public void setUp() throws Exception {
		box = Box.start();
		SharedPreferencesUtil.write(RuntimeEnvironment.getApplication(), "splash_done", 1);
		phone = new Phone("miniStation_0001");
		// Marks the phone as main controller directly, without going through the connection path.
		GameStationApplication.mIsMainController = true;
		GameStationApplication.mIsRemoteInput = false;
		sensors = (SensorManager) phone.app.getSystemService(Context.SENSOR_SERVICE);
	}

	@After
	public void tearDown() {
		MulticastDiscoverMethod.getInstance(phone.app).stopSocketBroadcast();
		MulticastDiscoverMethod.getInstance(phone.app).stopHeartbeat();
		box.stop();
	}

	/**
	 * The connection path's result (the box at 127.0.0.1 selected, its sensor on), then the
	 * controller screen by the Intent the app uses, in mode (-1: the box's launcher mode).
	 */
	static MenuDrawerActivity openController(Phone phone, int mode) throws Exception {
		GameDevice device = new GameDevice(phone.app, "127.0.0.1");
		device.setSensorOn(true);
		GameStationApplication.getInstance().mSelectedDevice = device;
		phone.app.startActivity(new Intent(phone.app, MenuDrawerActivity.class).putExtra("mode", mode)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		phone.settle(200);
		// Input.waitFor returns the matching line or null after 5 s; requiring "init" makes sure
		// the box has seen the control session open before any input is sent.
		assertNotNull(Input.waitFor("init", 5000));
		return (MenuDrawerActivity) phone.current();
	}

	static MotionEvent ev(long t, int action, float... xy) {
		// xy holds x,y pairs, one per finger, with pointer ids 0..n-1; the integer halving drops
		// an odd trailing value, and four floats give two pointers with ids 0 and 1.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			pp[i] = new MotionEvent.PointerProperties();
			pp[i].id = i;
			pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = xy[2 * i];
			pc[i].y = xy[2 * i + 1];
			pc[i].pressure = 1;
		}
		// downTime 0 and eventTime t, no meta or button state, precision 1 on both axes, device 0,
		// no edge flags, touchscreen source, flags 0.
		return MotionEvent.obtain(0, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	static void touch(View v, long t, int action, float... xy) {
		// dispatchTouchEvent runs the view's own touch handling and that of its children, as a
		// real touch would.
		v.dispatchTouchEvent(ev(t, action, xy));
	}

	/** The trackpad's surface: a one-finger swipe from (x, y) by (dx, dy), 100 ms long. */
	static void swipe(View pad, float x, float y, float dx, float dy) {
		// The fixed times 1000, 1050 and 1100 make every swipe 100 ms long whatever its distance.
		touch(pad, 1000, MotionEvent.ACTION_DOWN, x, y);
		touch(pad, 1050, MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(pad, 1100, MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	static void idle(long ms) {
		// idleFor advances the paused main looper's clock and runs everything posted up to then,
		// so delayed work such as a long press fires.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	/** Lines the box received that start with prefix, after the datagrams in flight arrived. */
	static int count(String prefix) throws InterruptedException {
		// A real-time sleep, not looper time, because the datagrams are handled on the box's own
		// threads. Lines seen since Input.LINES was last cleared all count, so one test's counts
		// build up across its gestures.
		Thread.sleep(300);
		int n = 0;
		for (String line : Input.LINES) {
			n += line.startsWith(prefix) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void controllerScreenSwitchesModesAndOpensTheOtherScreens() throws Exception {
		MenuDrawerActivity screen = openController(phone, -1);
		assertEquals(View.VISIBLE, phone.find("track_pad").getVisibility());
		// Each pair is a menu label and the id of the view that must be shown once that mode is
		// chosen; after each choice the drawer must be GONE.
		String[][] modes = { { "Touch screen", "glDisplayView" }, { "Joystick", "rocker" }, { "Trackpad", "track_pad" } };
		for (String[] mode : modes) {
			assertTrue(phone.tap("menu_drawer_open"));
			assertTrue(phone.tap(mode[0]));
			assertTrue(mode[1], phone.find(mode[1]).isShown());
			assertEquals(View.GONE, phone.find("menu_drawer").getVisibility());
		}
		phone.tap("menu_drawer_open");
		phone.tap("Motion");
		// Choosing Motion forces portrait and sets the remote device's launcher mode to 3.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
		assertEquals(3, GameStationApplication.getInstance().getRemoteDevice().getLauncherMode());

		phone.tap("menu_drawer_open");
		phone.tap("Settings");
		assertTrue(phone.current() instanceof MainSettingActivity);
		phone.back();
		assertEquals(screen, phone.current());
		phone.tap("menu_drawer_open");
		phone.tap("Help");
		// Help opens MainSplashActivity.
		assertTrue(phone.current() instanceof MainSplashActivity);
	}

	@Test
	public void trackpadGesturesSendKeys() throws Exception {
		openController(phone, MainProjectionManager.SHOW_MODE_TRACK_PAD);
		View pad = phone.find("panl_trackpad");
		// Four 100 px swipes from (200, 200), up, down, left and right, each give exactly one DPAD
		// key with codes 19 to 22.
		swipe(pad, 200, 200, 0, -100);
		swipe(pad, 200, 200, 0, 100);
		swipe(pad, 200, 200, -100, 0);
		swipe(pad, 200, 200, 100, 0);
		assertEquals(1, count("key down 19 DPAD_UP"));
		assertEquals(1, count("key down 20 DPAD_DOWN"));
		assertEquals(1, count("key down 21 DPAD_LEFT"));
		assertEquals(1, count("key down 22 DPAD_RIGHT"));

		touch(pad, 2000, MotionEvent.ACTION_DOWN, 200, 200);
		// Moving 2 px over 100 ms counts as a tap and sends DPAD_CENTER.
		touch(pad, 2100, MotionEvent.ACTION_UP, 202, 200);
		assertEquals(1, count("key down 23 DPAD_CENTER"));

		touch(pad, 3000, MotionEvent.ACTION_DOWN, 200, 200);
		// Holding for 1050 ms of looper time before release gives at least one ENTER down, which
		// may repeat, and exactly one ENTER up.
		idle(1050);
		touch(pad, 4100, MotionEvent.ACTION_UP, 200, 200);
		assertTrue(count("key down 66 ENTER") >= 1);
		assertEquals(1, count("key up 66 ENTER"));

		// two fingers moving apart, then together
		touch(pad, 5000, MotionEvent.ACTION_DOWN, 150, 200);
		// (1 << 8) puts pointer index 1 into the action's index bits, so this is the second finger
		// going down. The fingers start 100 px apart, spread to 300 px, then close back to 100 px,
		// giving one ZOOM_OUT and one ZOOM_IN.
		touch(pad, 5010, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 150, 200, 250, 200);
		touch(pad, 5050, MotionEvent.ACTION_MOVE, 50, 200, 350, 200);
		touch(pad, 5100, MotionEvent.ACTION_MOVE, 150, 200, 250, 200);
		touch(pad, 5150, MotionEvent.ACTION_POINTER_UP | (1 << 8), 150, 200, 250, 200);
		touch(pad, 5200, MotionEvent.ACTION_UP, 150, 200);
		assertEquals(1, count("key down 169 ZOOM_OUT"));
		assertEquals(1, count("key down 168 ZOOM_IN"));
	}

	@Test
	public void touchScreenSendsPointsMenuBarKeysAndTriesTheStream() throws Exception {
		openController(phone, MainProjectionManager.SHOW_MODE_TOUCH_SCREEN);
		View screen = phone.find("glDisplayView");
		// x is half the screen width and y a quarter of its height; on the 1920x1080 reference the
		// first finger is (960, 270) and the second, at (x/2, 2y), is (480, 540).
		float x = GlobalSettings.L_SCREEN_WIDTH / 2f, y = GlobalSettings.L_SCREEN_HEIGHT / 4f;
		touch(screen, 1000, MotionEvent.ACTION_DOWN, x, y);
		touch(screen, 1010, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), x, y, x / 2, y * 2);
		touch(screen, 1020, MotionEvent.ACTION_POINTER_UP | (1 << 8), x, y, x / 2, y * 2);
		touch(screen, 1030, MotionEvent.ACTION_UP, x, y);
		// points on the 1920x1080 reference, with their pointer ids
		assertNotNull(Input.waitFor("touch down 1 point(s) index 0", 2000));
		assertTrue(Input.waitFor("touch pointer down(1) 2 point(s)", 2000).endsWith(": (960.0,270.0 id 0) (480.0,540.0 id 1)"));
		assertTrue(Input.waitFor("touch up 1 point(s)", 2000).endsWith(": (960.0,270.0 id 0)"));

		assertTrue(phone.tap("imgbtn_home"));
		assertTrue(phone.tap("imgbtn_back"));
		assertTrue(phone.tap("imgbtn_volume_up"));
		assertNotNull(Input.waitFor("key down 3 HOME", 2000));
		assertNotNull(Input.waitFor("key down 4 BACK", 2000));
		// The single volume-up tap must bring the box to 8 of 15; the status is polled because the
		// change lands on the box asynchronously.
		phone.until(() -> box.command("status").contains("volume 8/15"), 5000);
		assertTrue(box.command("status"), box.command("status").contains("volume 8/15"));

		assertTrue(triedTheStream(phone));
	}

	/**
	 * The mirror view opens the box's stream and gives up as the code does: the host has neither
	 * a GL surface nor an H.264 decoder.
	 */
	static boolean triedTheStream(Phone phone) {
		// Up to 60 rounds of 100 ms, about 6 s, scanning the GlRemoteDisplayView log tag for the
		// message the view writes when it has no GL surface.
		for (int i = 0; i < 60; i++) {
			phone.settle(100);
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GlRemoteDisplayView")) {
				if (item.msg.startsWith("Open: no GL surface")) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void joystickSendsRockerAndButtons() throws Exception {
		openController(phone, MainProjectionManager.SHOW_MODE_JOYSTICK);
		// Touches go to the content layout rather than to each button, so the layout decides by
		// position which control is hit.
		View root = phone.find("rocker").getRootView().findViewById(R.id.main_projection_content_layout);
		Rect rocker = new Rect(), a = new Rect();
		phone.find("rocker").getGlobalVisibleRect(rocker);
		phone.find("controller_button_a").getGlobalVisibleRect(a);
		// A press at the rocker's right edge is reported on axis 0 with x 254 (y is not checked);
		// releasing it gives the "axis 2 x 128 y 128" line.
		touch(root, 1000, MotionEvent.ACTION_DOWN, rocker.right - 1, rocker.centerY());
		touch(root, 1050, MotionEvent.ACTION_UP, rocker.right - 1, rocker.centerY());
		touch(root, 1100, MotionEvent.ACTION_DOWN, a.centerX(), a.centerY());
		touch(root, 1150, MotionEvent.ACTION_UP, a.centerX(), a.centerY());
		assertNotNull(Input.waitFor("rocker axis 0 x 254 y ", 2000));
		assertNotNull(Input.waitFor("rocker axis 2 x 128 y 128", 2000));
		assertNotNull(Input.waitFor("joystick key down 96 BUTTON_A", 2000));
		assertNotNull(Input.waitFor("joystick key up 96 BUTTON_A", 2000));

		// Y held, then the gesture is taken from the pad: Y is released
		Rect y = new Rect();
		phone.find("controller_button_y").getGlobalVisibleRect(y);
		touch(root, 1200, MotionEvent.ACTION_DOWN, y.centerX(), y.centerY());
		// ACTION_CANCEL instead of ACTION_UP must still produce the key-up line for BUTTON_Y.
		touch(root, 1250, MotionEvent.ACTION_CANCEL, y.centerX(), y.centerY());
		assertNotNull(Input.waitFor("joystick key down 100 BUTTON_Y", 2000));
		assertNotNull(Input.waitFor("joystick key up 100 BUTTON_Y", 2000));
	}

	@Test
	public void motionSendsSamplesAndAShakeElsewhereGoesHome() throws Exception {
		MenuDrawerActivity screen = openController(phone, MainProjectionManager.SHOW_MODE_MOTION_PAD);
		idle(1100); // the accelerometer opens 1 s after start
		// The tilt (1.5, -2, 9.5) reaches the box as x 2.0 y 1.5 z 9.5: the box's x is the phone's
		// y negated and its y is the phone's x; the same rule turns (0, 1, 2) into x -1.0 y 0.0 in
		// mainControlSendsTheSameEvents.
		phone.tilt(1.5f, -2f, 9.5f);
		assertNotNull(Input.waitFor("sensor 1 x 2.0 y 1.5 z 9.5 accuracy 3", 2000));

		phone.tap("menu_drawer_open");
		phone.tap("Trackpad");
		phone.shake();
		assertNotNull(Input.waitFor("key down 3 HOME", 2000));
		// Once the mode is Trackpad, the shake sends HOME and no sensor line starting with x -30.0
		// reaches the box.
		assertEquals(0, count("sensor 1 x -30.0"));
	}

	@Test
	public void trackpadSettingsAreStoredAndUsed() throws Exception {
		MenuDrawerActivity screen = openController(phone, MainProjectionManager.SHOW_MODE_TRACK_PAD);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
		phone.tap("menu_drawer_open");
		phone.tap("Settings");
		assertTrue(phone.tap("controlModeLayout"));
		TrackPadSettingActivity settings = (TrackPadSettingActivity) phone.current();
		assertTrue(phone.tap("checkbox_landscape"));
		// Checking the landscape box stores track_display as 1.
		assertEquals(1, SharedPreferencesUtil.getInt(phone.app, "track_display"));
		settings.onClickSensitiveness(null);
		TrackPadSettingDialog dialog = (TrackPadSettingDialog) ShadowDialog.getLatestDialog();
		SeekBar bar = (SeekBar) dialog.findViewById(R.id.sensitiveness_value);
		// Two points of the bar's scale: progress 75 stands for 400 and progress 25 for 200.
		assertEquals(75, bar.getProgress()); // the default 400
		bar.setProgress(25);
		// Called directly because setProgress never invokes the listener's stop-tracking callback,
		// and that callback is where the value is stored.
		dialog.onStopTrackingTouch(bar);
		dialog.dismiss();
		assertEquals(200, SharedPreferencesUtil.getInt(phone.app, "track_sensitive"));
		// Backing out of TrackPadSettingActivity and MainSettingActivity returns to the same
		// controller screen, now landscape because of the stored track_display.
		phone.back();
		phone.back();
		assertEquals(screen, phone.current());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
		// 200 makes a step every 40 dp: a 100 dp swipe gives two keys instead of one.
		View pad = phone.find("panl_trackpad");
		touch(pad, 1000, MotionEvent.ACTION_DOWN, 100, 100);
		touch(pad, 1050, MotionEvent.ACTION_MOVE, 150, 100);
		touch(pad, 1060, MotionEvent.ACTION_MOVE, 200, 100);
		touch(pad, 1100, MotionEvent.ACTION_UP, 200, 100);
		assertEquals(2, count("key down 22 DPAD_RIGHT"));
	}

	@Test
	public void mainControlSendsTheSameEvents() throws Exception {
		// MainControl sends on the same channel with no screen; "init" must arrive before the
		// events, and terminate must send "clean".
		MainControl control = new MainControl(phone.app);
		control.init(phone.app);
		assertNotNull(Input.waitFor("init", 5000));
		control.onKeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
		// With the screen size set to the 1920x1080 reference, the point (100, 200) reaches the
		// box unscaled.
		GlobalSettings.L_SCREEN_WIDTH = 1920;
		GlobalSettings.L_SCREEN_HEIGHT = 1080;
		control.onMontionEvent(ev(5000, MotionEvent.ACTION_DOWN, 100, 200));
		control.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { 0, 1, 2 }).setTimestamp(7).build());
		assertNotNull(Input.waitFor("key down 21 DPAD_LEFT", 2000));
		assertTrue(Input.waitFor("touch down 1 point(s)", 2000).endsWith(": (100.0,200.0 id 0)"));
		assertNotNull(Input.waitFor("sensor 1 x -1.0 y 0.0 z 2.0", 2000));
		control.terminate();
		assertNotNull(Input.waitFor("clean", 2000));
	}

	@Test
	public void toGameModeShowsTheHotspotJoinsItAndOpensTheController() throws Exception {
		// The hotspot's name and password are shown on ToGameModeActivity before the tap that
		// joins it.
		GameDevice device = new GameDevice(phone.app, "127.0.0.1");
		device.setApName("miniStation_0001");
		device.setApPassword("12345678");
		GameStationApplication.getInstance().mSelectedDevice = device;
		assertTrue(phone.start("ToGameModeActivity"));
		assertTrue(phone.current() instanceof ToGameModeActivity);
		assertNotNull(phone.find("miniStation_0001"));
		assertNotNull(phone.find("12345678"));
		assertTrue(phone.tap("Enter game mode"));
		phone.until(() -> phone.current() instanceof MenuDrawerActivity, 20000);
		// The message shows which screen was current if the controller did not open within the 20
		// s wait.
		assertTrue(String.valueOf(phone.current()), phone.current() instanceof MenuDrawerActivity);
		assertNotNull(Input.waitFor("init", 5000));
	}

	@Test
	public void demoScreensOpenFromTheManifestAndSend() throws Exception {
		assertTrue(phone.start("RemoteControlDemoActivity"));
		RemoteControlDemoActivity control = (RemoteControlDemoActivity) phone.current();
		assertNotNull(Input.waitFor("init", 5000));
		control.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
		assertTrue(phone.tap("Touch here to send touches to the box; keys and tilt are sent too"));
		// Polls for up to 50 rounds of 100 ms, 5 s in all, until the demo activity is registered
		// as a sensor listener, so the tilt is not lost.
		for (int i = 0; i < 50 && !shadowOf(sensors).hasListener(control); i++) {
			phone.settle(100); // the box's report channel turns the sensor on
		}
		phone.tilt(0, 0, 1);
		assertNotNull(Input.waitFor("key down 96 BUTTON_A", 2000));
		assertNotNull(Input.waitFor("touch down 1 point(s)", 2000));
		assertNotNull(Input.waitFor("sensor 1 x 0.0 y 0.0 z 1.0", 2000));
		phone.back(); // closing the demo screen lets the accelerometer go
		assertTrue(control.isDestroyed());
		assertFalse(shadowOf(sensors).hasListener(control));

		// Cleared so the next "init" wait matches the trackpad demo's session and not the one the
		// control demo opened.
		Input.LINES.clear();
		assertTrue(phone.start("RemoteTrackpadDemoActivity"));
		assertNotNull(Input.waitFor("init", 5000));
		assertTrue(phone.drag("panl_trackpad", 0, 100, 100));
		assertNotNull(Input.waitFor("key down 20 DPAD_DOWN", 2000));

		assertTrue(phone.start("RemoteDisplayDemoActivity"));
		assertTrue(phone.current() instanceof RemoteDisplayDemoActivity);
		assertTrue(triedTheStream(phone));
		// the progress shown while the stream opens goes once it has tried
		assertTrue(phone.until(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
				&& !ShadowDialog.getLatestDialog().isShowing(), 2000));
	}

	@Test
	public void aTcpStreamWhoseBoxHangsUpStopsWaitingForFrames() throws Exception {
		// Port 0 takes a free port and the backlog is 1; the one connection is accepted and closed
		// at once, which is the hang-up.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			TcpSource source = new TcpSource("127.0.0.1", server.getLocalPort());
			source.start();
			server.accept().close();
			// readFrame runs on its own thread through a FutureTask, so a read that never returns
			// fails the test at the 10 s timeout instead of blocking it; the closed stream must
			// yield null.
			FutureTask<DataBuffer> read = new FutureTask<DataBuffer>(source::readFrame);
			new Thread(read).start();
			assertNull(read.get(10, TimeUnit.SECONDS));
			source.release();
		}
	}
}
