package com.tencent.gamestation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.gamestation.appstore.main.AppStoreState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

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

	/** Wi-Fi on and connected to ssid (none when null), Bluetooth on. */
	public Phone(String ssid) {
		newProcess();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid == null ? "<unknown ssid>" : "\"" + ssid + "\"");
		shadowOf(info).setBSSID("02:00:00:00:00:01");
		shadowOf(info).setInetAddress(java.net.InetAddress.getLoopbackAddress());
		shadowOf(info).setSupplicantState(android.net.wifi.SupplicantState.COMPLETED);
		shadowOf(wifi).setConnectionInfo(info);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ssid == null ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		if (bt != null) {
			shadowOf(bt).setEnabled(true);
		}
	}

	/** The Wi-Fi networks the phone's scan finds (secured with WPA2), location on as a scan needs. */
	public void nearby(String... ssids) {
		android.provider.Settings.Secure.putInt(app.getContentResolver(), android.provider.Settings.Secure.LOCATION_MODE,
				android.provider.Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
		List<android.net.wifi.ScanResult> results = new ArrayList<>();
		for (int i = 0; i < ssids.length; i++) {
			results.add(org.robolectric.shadows.ShadowScanResult.newInstance(ssids[i], "02:00:00:00:01:0" + i, "[WPA2-PSK-CCMP][ESS]", -40 - i, 2412));
		}
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
	}

	/** Drags a finger over the view from its centre by (dx, dy) pixels in ms milliseconds (0, 0: a tap or a long press). */
	public boolean drag(String idOrText, float dx, float dy, long ms) {
		View v = find(idOrText);
		if (v == null) {
			return false;
		}
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		long t0 = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			settle(ms / 10);
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
		}
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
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
			"common.utils.AlertUtil#mLastAlert" };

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
				Robolectric.buildService((Class<? extends Service>) cls, intent).create().startCommand(0, 1);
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

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs the main looper for ms of the phone's time, then follows the activities started or finished. */
	public void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 50)));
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
			if (!stack.isEmpty() || top != null) {
				// the task in front, as getRunningTasks reports it: the app's own, else the launcher's
				android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
				task.topActivity = stack.isEmpty() ? new ComponentName("com.android.launcher", "Launcher") : current().getComponentName();
				task.baseActivity = stack.isEmpty() ? task.topActivity : stack.get(0).get().getComponentName();
				shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
				top = stack.isEmpty() ? null : task.topActivity;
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

	/** Taps the view (or its clickable parent, or the list row it is in). */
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
		return false;
	}

	/** Moves the first pager on the screen one page to the left (+1) or right (-1). */
	public boolean swipe(int pages) {
		ViewPager pager = findPager(screen());
		if (pager == null) {
			return false;
		}
		pager.setCurrentItem(pager.getCurrentItem() + pages);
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

	public void back() {
		Dialog d = dialog();
		if (d != null) {
			d.onBackPressed();
		} else if (current() != null) {
			current().onBackPressed();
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
