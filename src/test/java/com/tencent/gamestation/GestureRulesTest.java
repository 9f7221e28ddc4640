/*
 * Drives the controller's track pad, touch screen and accelerometer under Robolectric and checks
 * which keys, sensor samples and pointer reports reach the simulated box, by counting the lines it
 * records. Each test opens the controller with openController, feeds timed touches or sensor
 * events, and advances the main looper with idle before counting. The box is started before every
 * test and stopped after it.
 */
package com.tencent.gamestation;

import static com.tencent.gamestation.ControllerTest.count;
import static com.tencent.gamestation.ControllerTest.idle;
import static com.tencent.gamestation.ControllerTest.openController;
import static com.tencent.gamestation.ControllerTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;

import stubs.box.Box;
import stubs.box.Input;

/** The rules the controller's gestures follow: thresholds, repeats, the sensor switch, pointers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GestureRulesTest {
	Box box;
	Phone phone;
	SensorManager sensors;
	/**
	 * Base for the accelerometer timestamps. A sample at ms is stamped (t0 + ms) * 1,000,000 ns,
	 * so the samples at 1200 and 1250 lie 50 ms apart for the shake rule.
	 */
	long t0 = System.currentTimeMillis();

	@Before
	public void setUp() throws Exception {
		box = Box.start();
		// Written before the Phone is built so the app's splash step counts as done.
		SharedPreferencesUtil.write(RuntimeEnvironment.getApplication(), "splash_done", 1);
		phone = new Phone("miniStation_0001");
		// These application statics survive from one test to the next under Robolectric, so each
		// test sets them again.
		GameStationApplication.mIsMainController = true;
		GameStationApplication.mIsRemoteInput = false;
		sensors = (SensorManager) phone.app.getSystemService(Context.SENSOR_SERVICE);
	}

	@After
	public void tearDown() {
		box.stop();
	}

	/**
	 * Sends one accelerometer sample to every registered listener; ms is counted from t0.
	 */
	void accelerometer(long ms, float x, float y, float z) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { x, y, z })
				.setTimestamp((t0 + ms) * 1000000L).build());
	}

	@Test
	public void aHeldSwipeRepeatsAfter500msThenEvery150ms() throws Exception {
		openController(phone, MainProjectionManager.SHOW_MODE_TRACK_PAD);
		View pad = phone.find("panl_trackpad");
		touch(pad, 1000, MotionEvent.ACTION_DOWN, 100, 100);
		// A move 79 down from the start sends nothing yet.
		touch(pad, 1050, MotionEvent.ACTION_MOVE, 100, 179);
		assertEquals(0, count("key down 20"));
		// The move to 80 starts the swipe. The first key shows up once the looper runs; with the
		// finger held, a repeat follows 500 ms later and then one every 150 ms.
		touch(pad, 1060, MotionEvent.ACTION_MOVE, 100, 180);
		idle(499);
		assertEquals(1, count("key down 20"));
		idle(1);
		// The second key comes exactly 500 ms after the first (499 + 1 of looper time).
		assertEquals(2, count("key down 20"));
		idle(300);
		// 300 ms more hold two 150 ms repeats: 2 + 2 = 4.
		assertEquals(4, count("key down 20"));
		touch(pad, 2000, MotionEvent.ACTION_UP, 100, 180);
		idle(1000);
		// Release stops the repeats, and a swipe this long is no tap, so no DPAD_CENTER follows.
		assertEquals(4, count("key down 20"));
		assertEquals(0, count("key down 23"));
	}

	@Test
	public void tapsShortSwipesAndLongPress() throws Exception {
		openController(phone, MainProjectionManager.SHOW_MODE_TRACK_PAD);
		View pad = phone.find("panl_trackpad");
		// a tap: under 160 ms and under 5 dp
		touch(pad, 1000, MotionEvent.ACTION_DOWN, 100, 100);
		// 159 ms and 4 units of movement stay under both tap limits.
		touch(pad, 1159, MotionEvent.ACTION_UP, 104, 100);
		// too slow for a tap and no movement: nothing
		touch(pad, 2000, MotionEvent.ACTION_DOWN, 100, 100);
		// 160 ms is the first duration too slow for a tap.
		touch(pad, 2160, MotionEvent.ACTION_UP, 100, 100);
		// a quick 30 dp swipe left: one key on release
		touch(pad, 3000, MotionEvent.ACTION_DOWN, 100, 100);
		// The move is -30 across against +10 down, so the larger horizontal part picks DPAD_LEFT.
		touch(pad, 3100, MotionEvent.ACTION_UP, 70, 110);
		assertEquals(1, count("key down 23 DPAD_CENTER"));
		assertEquals(1, count("key down 21 DPAD_LEFT"));
		// These two are the only keys so far, so the slow, still touch sent none.
		assertEquals(2, count("key "));

		// held still: ENTER down at 1 s, again every 150 ms, one ENTER up on release
		touch(pad, 4000, MotionEvent.ACTION_DOWN, 100, 100);
		idle(999);
		assertEquals(0, count("key down 66"));
		idle(301);
		// 1300 ms after the down, three ENTERs have been sent: at 1000, 1150 and 1300.
		assertEquals(3, count("key down 66"));
		touch(pad, 5400, MotionEvent.ACTION_UP, 100, 100);
		assertEquals(1, count("key up 66"));
		// The long press's release adds no DPAD_CENTER; the one counted is the earlier tap's.
		assertEquals(1, count("key down 23"));
	}

	@Test
	public void shakeThresholdAndTheBoxSensorSwitch() throws Exception {
		openController(phone, MainProjectionManager.SHOW_MODE_TRACK_PAD);
		idle(1100);
		count("");
		// Clears the box's input lines so the sensor counts below start at zero.
		Input.LINES.clear();
		accelerometer(1000, 0, 0, 0);
		// From (0,0,0) to (20,20,10) the change has length sqrt(400+400+100) = 30, which is not
		// over the limit, so the sample is forwarded like the first.
		accelerometer(1200, 20, 20, 10); // a change of exactly 30: no shake, the sample goes
		accelerometer(1250, 50, 50, 10); // under 100 ms after the last: not measured
		assertEquals(3, count("sensor "));
		assertEquals(0, count("key down 3 HOME"));
		// Whether measured from (20,20,10), giving sqrt(941) ≈ 30.7, or from (50,50,10), the
		// change is over 30. HOME is sent and the sample is not, so the count stays 3.
		accelerometer(1400, -1, 0, 0); // a change over 30: home instead of the sample
		assertEquals(3, count("sensor "));
		assertEquals(1, count("key down 3 HOME"));

		// the box turns its sensor off and on (MainService broadcasts its report)
		phone.app.sendBroadcast(new Intent("android.intent.action.SENSOR_CLOSED"));
		// idle(0) runs the main looper so the broadcast is received before the next sample.
		idle(0);
		accelerometer(2000, 1, 1, 1);
		assertEquals(3, count("sensor "));
		phone.app.sendBroadcast(new Intent("android.intent.action.SENSOR_OPENED"));
		idle(0);
		accelerometer(2001, 1, 1, 1);
		assertEquals(4, count("sensor "));
	}

	@Test
	public void pressedPointersAreReportedUntilReleasedAndCancelReleasesAll() throws Exception {
		openController(phone, MainProjectionManager.SHOW_MODE_TOUCH_SCREEN);
		View screen = phone.find("glDisplayView");
		touch(screen, 1000, MotionEvent.ACTION_DOWN, 10, 10);
		// (1 << 8) puts pointer index 1 in the action's pointer-index bits, so this is a second
		// finger going down; 0x3 is the mask of pointers 0 and 1.
		touch(screen, 1010, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 10, 10, 20, 20);
		assertNotNull(Input.waitFor("points 0x3", 1000));
		touch(screen, 1020, MotionEvent.ACTION_POINTER_UP | (1 << 8), 10, 10, 20, 20);
		Input.LINES.clear();
		// The lines are cleared first so waitFor sees a fresh report holding only pointer 0 (mask
		// 0x1).
		assertNotNull(Input.waitFor("points 0x1", 1000));
		touch(screen, 1030, MotionEvent.ACTION_CANCEL, 10, 10);
		assertNotNull(Input.waitFor("touch all up", 1000));
		// After the cancel, the 300 ms wait and the clear show that no further pointer reports
		// arrive.
		Thread.sleep(300);
		Input.LINES.clear();
		assertEquals(0, count("points"));
	}
}
