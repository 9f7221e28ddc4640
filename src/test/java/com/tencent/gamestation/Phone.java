package com.tencent.gamestation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.gamestation.appstore.main.AppStoreState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: runs the app under Robolectric as a phone would. It sets the phone's state,
 * opens the launcher activity named in the manifest, starts the activities and services the app
 * asks for, and taps, types, goes back and takes screenshots for the tests and for PhoneShell.
 */
public class Phone {
	public final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** The latest intent the app sent to another app (an installer, a browser, a chat app). */
	public Intent outside;
	private ComponentName top;
	/** The services running, by class name: a start of a running one reaches the same instance. */
	private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
	/** The Wi-Fi networks in reach and their passwords (null: any). */
	private final java.util.Map<String, String> reach = new java.util.HashMap<>();
	private boolean searched;
	private BluetoothSocket linked;
	/** The app killed its own process: it runs no more. */
	public boolean killed;

	/** Wi-Fi on and connected to ssid (none when null), Bluetooth on. */
	public Phone(String ssid) {
		newProcess();
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		wifiOn(ssid, ssid != null);
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		if (bt != null) {
			shadowOf(bt).setEnabled(true);
		}
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** The phone on the Wi-Fi network ssid (none when null), with this machine's address, or only trying it. */
	private void wifiOn(String ssid, boolean connected) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		if (ssid != null) {
			shadowOf(info).setSSID(ssid);
		}
		shadowOf(info).setBSSID("02:00:00:00:00:01");
		shadowOf(info).setInetAddress(java.net.InetAddress.getLoopbackAddress());
		shadowOf(info).setSupplicantState(connected ? SupplicantState.COMPLETED : SupplicantState.DISCONNECTED);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(!connected ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * The Wi-Fi networks the phone's scan finds (secured with WPA2), each "ssid" or "ssid:password"
	 * (the password it takes; without one any password joins), location on as a scan needs.
	 */
	public void nearby(String... networks) {
		android.provider.Settings.Secure.putInt(app.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE,
				android.provider.Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
		List<android.net.wifi.ScanResult> results = new ArrayList<>();
		reach.clear();
		for (int i = 0; i < networks.length; i++) {
			String[] n = networks[i].split(":", 2);
			reach.put(n[0], n.length > 1 ? n[1] : null);
			results.add(org.robolectric.shadows.ShadowScanResult.newInstance(n[0], "02:00:00:00:01:0" + i, "[WPA2-PSK-CCMP][ESS]", -40 - i, 2412));
		}
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
	}

	/** The phone's Wi-Fi: the network the app asks it to join is joined (or refused) in settle. */
	@Implements(WifiManager.class)
	public static class Wifi extends ShadowWifiManager {
		static WifiConfiguration sJoin;

		@Implementation
		protected void connect(WifiConfiguration config, WifiManager.ActionListener listener) {
			sJoin = config;
		}
	}

	/**
	 * Joins a network in reach and reports it as Android does; a wrong password ends in the
	 * authentication error. A network out of reach is never joined.
	 */
	private void join(WifiConfiguration c) {
		String ssid = c.SSID.replace("\"", "");
		if (!reach.containsKey(ssid)) {
			return;
		}
		String key = c.preSharedKey != null ? c.preSharedKey : c.wepKeys[0];
		Intent state = new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		if (reach.get(ssid) != null && !reach.get(ssid).equals(key == null ? null : key.replace("\"", ""))) {
			wifiOn(ssid, false);
			app.sendBroadcast(new Intent(state).putExtra(WifiManager.EXTRA_NEW_STATE, (Parcelable) SupplicantState.FOUR_WAY_HANDSHAKE));
			app.sendBroadcast(new Intent(state).putExtra(WifiManager.EXTRA_NEW_STATE, (Parcelable) SupplicantState.DISCONNECTED)
					.putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
			shadowOf(Looper.getMainLooper()).idle();
			return;
		}
		wifiOn(ssid, true);
		app.sendBroadcast(new Intent(state).putExtra(WifiManager.EXTRA_NEW_STATE, (Parcelable) SupplicantState.COMPLETED));
		app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
				((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One sample of the phone's accelerometer (m/s², x right, y up, z out of the screen), timed by the phone's clock. */
	public void tilt(float x, float y, float z) {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, y, z }).setTimestamp(android.os.SystemClock.elapsedRealtimeNanos())
				.setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
		settle(0);
	}

	/** A shake: the phone lying flat, flung sideways 200 ms later, and flat again. */
	public void shake() {
		tilt(0, 0, 9.8f);
		settle(200);
		tilt(30, 30, 9.8f);
		settle(200);
		tilt(0, 0, 9.8f);
	}

	/**
	 * The phone's Bluetooth: a search finds the box in reach, at the Bluetooth address its
	 * description gives, and an RFCOMM socket the app connects reaches the box's "Message" pipe.
	 */
	private void bluetooth() {
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		if (bt == null) {
			return;
		}
		if (bt.isDiscovering() && !searched) {
			String address = boxBluetoothAddress();
			if (address != null) {
				app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, bt.getRemoteDevice(address)));
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		searched = bt.isDiscovering();
		BluetoothSocket socket = ReflectionHelpers.getStaticField(ShadowBluetoothDevice.class, "bluetoothSocket");
		if (socket != null && socket.isConnected() && socket != linked) {
			linked = socket;
			try {
				java.net.Socket box = new java.net.Socket("127.0.0.1", Integer.getInteger("box.message.port", 6633));
				pump(socket, shadowOf(socket).getOutputStreamSink(), box.getOutputStream(), box);
				pump(socket, box.getInputStream(), shadowOf(socket).getInputStreamFeeder(), box);
			} catch (IOException e) {
				System.out.println("bluetooth: the box does not answer: " + e);
			}
		}
	}

	/** The Bluetooth address (the uuid's first 17 characters) of the box that answers a search. */
	private static String boxBluetoothAddress() {
		try (java.net.DatagramSocket s = new java.net.DatagramSocket()) {
			byte[] search = "M-SEARCH * HTTP/1.1\r\nMAN: \"ssdp:discover\"\r\nST: urn:schemas-gamestation:device:miniStation:1\r\n\r\n".getBytes("UTF-8");
			s.send(new java.net.DatagramPacket(search, search.length, java.net.InetAddress.getByName(System.getProperty("gamestation.ssdp.host", "127.0.0.1")),
					Integer.getInteger("gamestation.ssdp.port", 1900)));
			s.setSoTimeout(300);
			java.net.DatagramPacket answer = new java.net.DatagramPacket(new byte[2048], 2048);
			s.receive(answer);
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"uuid\":\"(.{17})").matcher(new String(answer.getData(), 0, answer.getLength(), "UTF-8"));
			return m.find() ? m.group(1) : null;
		} catch (IOException e) {
			return null;
		}
	}

	/** Copies in to out while the Bluetooth socket and the box's end stay open; either end closes both. */
	private static void pump(BluetoothSocket socket, java.io.InputStream in, java.io.OutputStream out, java.net.Socket box) {
		Thread t = new Thread(() -> {
			byte[] b = new byte[4096];
			try {
				for (int n; socket.isConnected() && !box.isClosed(); ) {
					try {
						n = in.read(b);
					} catch (IOException e) {
						if (!(in instanceof java.io.PipedInputStream)) {
							break;
						}
						Thread.sleep(20); // the app's thread that wrote last has ended: wait for the next
						continue;
					}
					if (n < 0) {
						break;
					}
					out.write(b, 0, n);
					out.flush();
				}
				socket.close();
				box.close();
			} catch (IOException | InterruptedException e) {
				System.out.println("bluetooth: link closed: " + e);
			}
		}, "bluetooth link");
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Drags a finger from the view's centre by (dx, dy) pixels in ms milliseconds (0, 0: a tap or a
	 * long press); the touches enter at the window's root, at the view's place, as a finger's do.
	 */
	public boolean drag(String idOrText, float dx, float dy, long ms) {
		View v = find(idOrText);
		return v != null && touch(v, dx, dy, ms);
	}

	private boolean touch(View v, float dx, float dy, long ms) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View root = v.getRootView();
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t0 = android.os.SystemClock.uptimeMillis();
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			settle(ms / 10);
			root.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
		}
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		settle(0);
		return true;
	}

	/** The singletons that hold an earlier test's application. */
	private static final String[] SINGLETONS = { "appstore.main.AppStoreState#mInstance",
			"discovery.ssdp.MulticastDiscoverMethod#sInstance", "discovery.command.login.LoginCommandImpl#sInstance",
			"discovery.command.XMessengerAdapter#sInstance", "discovery.command.RemoteConnectionImpl#sInstance",
			"discovery.command.RemoteScanningImpl#sInstance", "discovery.command.TransferPhoneInfoImpl#sInstance",
			"discovery.implement.scanner.LocalWifiImplScanner#sInstance",
			"ota.UpdateChecker#mInstance",
			"common.utils.network.NetworkUtil#singleInstance", "setting.message.SettingMessageUtil#singleInstance",
			"common.utils.AlertUtil#mLastAlert", "MainProjectionManager#singleInstance" };

	/**
	 * Robolectric makes a new Application for each test while static state stays: the earlier
	 * test's search and heartbeat are stopped, its messenger owners dropped and the app's
	 * singletons made anew, as in a new process.
	 */
	private void newProcess() {
		try {
			java.lang.reflect.Field discover = Class.forName("com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod").getDeclaredField("sInstance");
			discover.setAccessible(true);
			com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod old = (com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod) discover.get(null);
			if (old != null) {
				old.stopSocketBroadcast();
				old.stopHeartbeat();
			}
			for (String s : SINGLETONS) {
				java.lang.reflect.Field f = Class.forName("com.tencent.gamestation." + s.split("#")[0]).getDeclaredField(s.split("#")[1]);
				f.setAccessible(true);
				f.set(null, null);
			}
			java.lang.reflect.Field bound = com.tencent.xmessenger.XMessenger.class.getDeclaredField("sBound");
			bound.setAccessible(true);
			((List<?>) bound.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		Wifi.sJoin = null;
		ShadowProcess.clearKilledProcesses();
		AppStoreState.setApplicationContext(app);
		AppStoreState.getInstance();
	}

	/** Opens the MAIN/LAUNCHER activity of the manifest, as a launcher does. */
	public Activity launch(android.os.Bundle extras) {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
		main.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
		if (extras != null) {
			main.putExtras(extras);
		}
		main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		open(main);
		settle(0);
		return current();
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) {
		if (!app.getPackageName().equals(intent.getComponent().getPackageName())) {
			outside = intent;
			return;
		}
		try {
			Class<?> cls = Class.forName(intent.getComponent().getClassName());
			if (Service.class.isAssignableFrom(cls)) {
				ServiceController<? extends Service> service = services.get(cls.getName());
				if (service == null) {
					services.put(cls.getName(), service = Robolectric.buildService((Class<? extends Service>) cls, intent).create());
				}
				service.withIntent(intent).startCommand(0, 1);
				return;
			}
			if (!stack.isEmpty() && !current().isFinishing()) {
				stack.get(stack.size() - 1).pause().stop();
			}
			stack.add(Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the manifest's activity named name (its class name, or its end), as a phone's shell does. */
	public boolean start(String name) {
		try {
			for (android.content.pm.ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
				if (a.name.equals(name) || a.name.endsWith("." + name)) {
					open(new Intent().setClassName(app, a.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					settle(0);
					return true;
				}
			}
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return false;
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs the phone, a tenth of a second at a time, until cond holds or ms have passed; whether it holds. */
	public boolean until(java.util.function.BooleanSupplier cond, long ms) {
		for (long i = 0; i < ms / 100 && !cond.getAsBoolean(); i++) {
			settle(100);
		}
		return cond.getAsBoolean();
	}

	/** Whether the app has sent a broadcast with this action. */
	public boolean sent(String action) {
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				return true;
			}
		}
		return false;
	}

	/** Runs the main looper for ms of the phone's time, then follows the activities started or finished. */
	public void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			// a killed app runs no more, while the phone's time goes on
			if (!(killed = killed || ShadowProcess.wasKilled(android.os.Process.myPid()))) {
				step(Math.min(ms, 50));
			}
			if (ms > 0) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		} while (System.currentTimeMillis() < end);
	}

	/** The app's main thread runs for ms, then the phone follows what it asked for. */
	private void step(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		WifiConfiguration join = Wifi.sJoin;
		if (join != null) {
			Wifi.sJoin = null;
			join(join);
		}
		bluetooth();
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null || (next = shadowOf(app).getNextStartedService()) != null) {
			if (next.getComponent() != null) {
				open(next);
			} else {
				outside = next;
			}
		}
		while (!stack.isEmpty() && current().isFinishing()) {
			stack.remove(stack.size() - 1).pause().stop().destroy();
			if (!stack.isEmpty()) {
				stack.get(stack.size() - 1).restart().resume();
			}
		}
		// the display turns as the activity in front asks
		int asked = stack.isEmpty() ? -1 : current().getRequestedOrientation();
		boolean land = app.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
		if (land ? asked == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : asked == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
			stack.get(stack.size() - 1).configurationChange(app.getResources().getConfiguration());
		}
		if (!stack.isEmpty() || top != null) {
			// the task in front, as getRunningTasks reports it: the app's own, else the launcher's
			android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
			task.topActivity = stack.isEmpty() ? new ComponentName("com.android.launcher", "Launcher") : current().getComponentName();
			task.baseActivity = stack.isEmpty() ? task.topActivity : stack.get(0).get().getComponentName();
			shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
			top = stack.isEmpty() ? null : task.topActivity;
		}
	}

	/** The window a person sees: the dialog in front, else the current activity. */
	public View screen() {
		Dialog d = dialog();
		return d != null ? d.getWindow().getDecorView() : current() == null ? null : current().getWindow().getDecorView();
	}

	/** The latest showing dialog of the current activity (or of no activity): one of an activity behind stays behind it. */
	private Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Context c = shown.get(i).getContext();
			while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
				c = ((android.content.ContextWrapper) c).getBaseContext();
			}
			if (shown.get(i).isShowing() && (!(c instanceof Activity) || c == current())) {
				return shown.get(i);
			}
		}
		return null;
	}

	public View find(String idOrText) {
		View root = screen();
		int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
		if (id == 0) {
			id = app.getResources().getIdentifier(idOrText, "id", "android"); // the platform's own, as in an AlertDialog
		}
		View v = id != 0 ? root.findViewById(id) : null;
		return v != null ? v : findText(root, idOrText);
	}

	private View findText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = findText(g.getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** Taps the view (or its clickable parent, or the list row it is in; else a touch at its place). */
	public boolean tap(String idOrText) {
		View v = find(idOrText);
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			if (p.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) p.getParent();
				int pos = list.getPositionForView(p);
				list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
				settle(0);
				return true;
			}
			if (p.isClickable()) {
				p.performClick();
				settle(0);
				return true;
			}
		}
		return v != null && touch(v, 0, 0, 100);
	}

	/** Moves the first pager on the screen one page to the left (+1) or right (-1). */
	public boolean swipe(int pages) {
		ViewPager pager = findPager(screen());
		if (pager == null) {
			return false;
		}
		pager.setCurrentItem(pager.getCurrentItem() + pages, false);
		settle(0);
		return true;
	}

	private ViewPager findPager(View v) {
		if (v instanceof ViewPager) {
			return (ViewPager) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ViewPager p = findPager(((ViewGroup) v).getChildAt(i));
			if (p != null) {
				return p;
			}
		}
		return null;
	}

	public boolean type(String id, String text) {
		View v = find(id);
		if (!(v instanceof TextView)) {
			return false;
		}
		((TextView) v).setText(text);
		v.requestFocus();
		shadowOf(current()).setCurrentFocus(v);
		settle(0);
		return true;
	}

	/** The back key, pressed and released on the window in front. */
	public void back() {
		View window = screen();
		if (window != null) {
			window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
			window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
		}
		settle(0);
	}

	/** Texts on the screen, with the id names of the clickable views, one a line. */
	public String list() {
		StringBuilder sb = new StringBuilder();
		sb.append("[").append(current() == null ? "-" : current().getClass().getSimpleName()).append("]\n");
		if (screen() != null) {
			list(screen(), sb);
		}
		if (outside != null) {
			sb.append("opened outside the app: ").append(outside.toUri(0)).append('\n');
		}
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) {
			sb.append("toast: ").append(toast).append('\n');
		}
		return sb.toString();
	}

	private void list(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
			return;
		}
		String name = v.getId() > 0 ? idName(v.getId()) : null;
		String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
		if (!text.isEmpty() || (v.isClickable() && name != null)) {
			sb.append(v.isClickable() ? "* " : "  ").append(text).append(name == null ? "" : "  #" + name).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				list(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	private String idName(int id) {
		try {
			return app.getResources().getResourceEntryName(id);
		} catch (RuntimeException e) {
			return null;
		}
	}

	public void screenshot(String file) throws IOException {
		View v = screen();
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
