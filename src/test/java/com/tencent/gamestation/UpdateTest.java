/*
 * Drives the app's update flow under Robolectric against a local update server started from
 * stubs/server, and reads the outcome from the two check-result broadcasts, the remind dialog, the
 * About screen, toasts and the preferences the check writes. setUp clears the static state that
 * Robolectric would carry from one test to the next, then registers a receiver that records the
 * check's result. Each test starts a server with default or generated data, starts the check
 * through UpdateService or a login, and waits in waitForCheck before it looks at the UI. A second
 * check in one test goes through checkAgain. Between checks the test may rewrite the properties or
 * damage the package in its temporary folder, and the next check sees the change.
 */
package com.tencent.gamestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;
import com.tencent.gamestation.ota.OTAWupManager;
import com.tencent.gamestation.ota.PreferencesUtils;
import com.tencent.gamestation.ota.UpdateChecker;
import com.tencent.gamestation.ota.UpdateRemindDialog;
import com.tencent.gamestation.ota.UpdateService;
import com.tencent.gamestation.setting.ui.AboutAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import stubs.box.Box;
import stubs.server.Server;

/** The app's self-update against the update server stand-in: check, download, remind. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * A fresh folder for each test, so the package copy and the data file that data() writes never
	 * carry into another test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Phone phone;
	/**
	 * Set only by tests that start a server; tearDown stops it, so a test that stops it early must
	 * set it to null.
	 */
	Server server;
	/**
	 * The action of the last check-result broadcast, or null while none has come since
	 * waitForCheck last took it; written by the receiver registered in setUp.
	 */
	volatile String checked;

	@Before
	public void setUp() throws Exception {
		// Robolectric keeps statics from test to test: the check's singletons start as in a new
		// process.
		set(OTAWupManager.class, "mInstance", null);
		set(OTAWupManager.class, "state_wup", 0);
		set(OTAWupManager.class, "context", RuntimeEnvironment.getApplication());
		set(UpdateChecker.class, "mInstance", null);
		set(UpdateService.class, "sResumed", null);
		// This flag is static as well; clearing it means the isDownloading asserts see only this
		// test's downloads.
		UpdateService.isDownloading = false;
		SharedPreferencesUtil.write(RuntimeEnvironment.getApplication(), "splash_done", 1);
		phone = new Phone("HomeNet");
		// Both actions end a check: the first when a newer version with a package is offered, the
		// second when nothing newer is offered or no server answers, as the tests below show.
		IntentFilter filter = new IntentFilter("BROADCAST_CHECKEDUPGRADE");
		filter.addAction("BROADCAST_CHECKEDUPGRADE_ERROR");
		phone.app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				checked = intent.getAction();
			}
		}, filter);
	}

	@After
	public void tearDown() {
		// Null when no server was started or when the test already stopped it.
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Writes a static field by name, private or not; the null target works only for static fields.
	 */
	static void set(Class<?> c, String name, Object value) throws ReflectiveOperationException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** The data file of a server that offers this version, from a copy of the package file. */
	File data(String version, int build, int rate) throws IOException {
		// Copied only once per folder, so a test can damage or empty update.apk and then rewrite
		// the properties with data() without undoing that change.
		File package_ = new File(tmp.getRoot(), "update.apk");
		if (!package_.exists()) {
			Files.copy(new File("stubs/server/update.apk").toPath(), package_.toPath());
		}
		File data = new File(tmp.getRoot(), "update.properties");
		try (Writer w = new OutputStreamWriter(new FileOutputStream(data), "UTF-8")) {
			// The package entry is a bare name, and the tests that edit update.apk beside this
			// file see the edit in the next check.
			w.write("version=" + version + "\nbuild=" + build + "\nchangelog=Notes of " + version + "\npackage=update.apk\nrate=" + rate + "\n");
		}
		return data;
	}

	/** Runs the phone until the update check's result is broadcast; returns its action. */
	String waitForCheck() {
		phone.until(() -> checked != null, 15000);
		// Lets the UI work that follows the result, such as the remind dialog and preference
		// writes, run before the test looks at it.
		phone.settle(0);
		String result = checked;
		// Cleared so that the next waitForCheck waits for a new broadcast instead of returning
		// this one at once.
		checked = null;
		return result;
	}

	/** The check a new process makes (OTAWupManager checks once per process). */
	void checkAgain() throws Exception {
		set(OTAWupManager.class, "state_wup", 0);
		// The UpdateChecker instance is kept; only state_wup is reset before a new check starts.
		UpdateChecker.getInstance(phone.app).startCheck();
	}

	/**
	 * Runs the main looper until an install intent or a toast; Phone.settle would drop the intent
	 * (it follows only intents that name a component).
	 */
	Intent waitForInstallOrToast() throws InterruptedException {
		// At most 200 rounds, each with 50 ms of looper time and a 50 ms real sleep, so about 10 s
		// of each. A toast ends the loop with null, which is how a refused package shows.
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// peek leaves the intent queued; only an ACTION_VIEW intent, the install request, is
			// returned.
			Intent next = shadowOf(phone.app).peekNextStartedActivity();
			if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
				return next;
			}
			// Gives work off the main looper, such as the download, real time to move on.
			Thread.sleep(50);
		}
		return null;
	}

	void openAbout() {
		// NEW_TASK is needed because the start comes from the Application context, not from an
		// activity.
		phone.app.startActivity(new Intent(phone.app, AboutAppActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		phone.settle(0);
		assertTrue(phone.current() instanceof AboutAppActivity);
	}

	String text(String id) {
		return ((TextView) phone.find(id)).getText().toString();
	}

	long pref(String name) {
		return PreferencesUtils.getLong(phone.app, name);
	}

	@Test
	public void checkOnConnectingShowsTheNewVersion() throws Exception {
		server = Server.start();
		Box box = Box.start();
		try {
			// Puts the box on the phone's network, HomeNet, so that the phone's discovery can list
			// it.
			box.command("net HomeNet");
			phone.launch(null);
			phone.until(() -> phone.find("miniStation_0001") != null, 10000);
			assertTrue(phone.tap("miniStation_0001"));
			phone.until(() -> phone.current() instanceof MenuDrawerActivity, 20000);
			// The login starts UpdateService, whose check finds 1.2.0 (stubs/server/update.properties).
			assertEquals("BROADCAST_CHECKEDUPGRADE", waitForCheck());
			assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateRemindDialog);
			// Back closes the remind dialog so that the drawer can be tapped.
			phone.back();
			assertTrue(phone.tap("menu_drawer_open"));
			assertTrue(phone.tap("Settings"));
			// The dot shows on Settings and again under Box management while a newer version
			// waits.
			assertEquals(View.VISIBLE, phone.find("updatedot").getVisibility());
			assertTrue(phone.tap("Box management"));
			assertEquals(View.VISIBLE, phone.find("updatedot").getVisibility());
			assertTrue(phone.tap("About this app"));
			assertTrue(phone.current() instanceof AboutAppActivity);
			assertEquals("New version available: 1.2.0", text("app_need_update_version_code"));
			assertTrue(text("app_need_update_changelog").startsWith("Faster box search on the home network.\n"));
		} finally {
			// The discovery singleton is static and outlives this test, so its broadcast and
			// heartbeat are stopped before the box is.
			MulticastDiscoverMethod.getInstance(phone.app).stopSocketBroadcast();
			MulticastDiscoverMethod.getInstance(phone.app).stopHeartbeat();
			box.stop();
		}
	}

	@Test
	public void noNewerVersionOrNoServerSaysTheAppIsCurrent() throws Exception {
		// The server offers exactly the installed versionName, so nothing it offers is newer.
		String installed = phone.app.getPackageManager().getPackageInfo(phone.app.getPackageName(), 0).versionName;
		server = Server.start(data(installed, 100, 0));
		GameStationApplication.getInstance().startUpdateService();
		assertEquals("BROADCAST_CHECKEDUPGRADE_ERROR", waitForCheck());
		// -1 means no version is waiting; remindOnlyForANewerBuild... reads 1 when one is.
		assertEquals(-1, pref("NEW_VERSION_WAITTING"));
		openAbout();
		assertEquals("Current version: " + installed, text("app_no_need_update_version_code"));
		assertNull(phone.find("app_about_upgrade_button"));

		// With no server the check fails with the same action, so an app that is current and an
		// unreachable server look alike here.
		server.stop();
		server = null;
		checkAgain();
		assertEquals("BROADCAST_CHECKEDUPGRADE_ERROR", waitForCheck());
	}

	@Test
	public void downloadShowsProgressCancelsThenOffersTheInstall() throws Exception {
		server = Server.start(); // 4 KB at 1 KB/s
		GameStationApplication.getInstance().startUpdateService();
		assertEquals("BROADCAST_CHECKEDUPGRADE", waitForCheck());
		openAbout();
		phone.back(); // the remind dialog
		assertTrue(phone.tap("app_about_upgrade_button"));
		// Set as soon as the tap starts the download.
		assertTrue(UpdateService.isDownloading);
		// At 1 KB/s the 4 KB take about 4 s, so the percent label shows long before the end and
		// the cancel tap lands mid-download.
		phone.until(() -> text("app_about_upgrade_button").endsWith("%)"), 5000);
		assertTrue(text("app_about_upgrade_button").matches("Cancel \\(\\d+%\\)"));
		assertTrue(phone.tap("app_about_upgrade_button"));
		assertEquals("Update now", text("app_about_upgrade_button"));
		assertFalse(UpdateService.isDownloading);
		// Gives the cancelled download time to stop; its partial file must be gone, leaving the
		// files dir empty.
		phone.settle(1500);
		assertEquals(0, phone.app.getExternalFilesDir(null).list().length);

		// A second tap starts over and this time runs to the install offer.
		assertTrue(phone.tap("app_about_upgrade_button"));
		Intent install = waitForInstallOrToast();
		assertNotNull(install);
		assertEquals("application/vnd.android.package-archive", install.getType());
		File file = new File(install.getData().getPath());
		assertEquals(PreferencesUtils.getString(phone.app, "PREF_UPGRADE_PATH"), file.getPath());
		// Files.mismatch gives -1 for identical files, so the offered file is byte for byte the
		// server's package.
		assertTrue(Files.mismatch(file.toPath(), new File("stubs/server/update.apk").toPath()) < 0);
	}

	@Test
	public void remindDialogLaterIsRememberedNowDownloads() throws Exception {
		File data = data("9.0.0", 900, 1024);
		server = Server.start(data);
		phone.launch(null);
		GameStationApplication.getInstance().startUpdateService();
		assertEquals("BROADCAST_CHECKEDUPGRADE", waitForCheck());
		Dialog later = ShadowDialog.getLatestDialog();
		assertTrue(later instanceof UpdateRemindDialog && later.isShowing());
		// sweet_cancel is the dialog's later button; NEW_VERSION_REMIND -1 records that choice.
		assertTrue(phone.tap("sweet_cancel"));
		assertFalse(later.isShowing());
		assertEquals(-1, pref("NEW_VERSION_REMIND"));

		// A newer build (910 over 900) is reminded again despite the earlier later.
		data("9.1.0", 910, 1024);
		checkAgain();
		assertEquals("BROADCAST_CHECKEDUPGRADE", waitForCheck());
		Dialog now = ShadowDialog.getLatestDialog();
		// A new dialog object, not the dismissed one shown again.
		assertNotSame(later, now);
		assertTrue(phone.tap("sweet_confirm"));
		assertFalse(now.isShowing());
		assertTrue(UpdateService.isDownloading);
	}

	@Test
	public void remindOnlyForANewerBuildAndOfferOnlyWithAPackage() throws Exception {
		// As "later" left it for build 900.
		PreferencesUtils.putLong(RuntimeEnvironment.getApplication(), "PREF_UPGRADE_VERSION", 900);
		PreferencesUtils.putLong(RuntimeEnvironment.getApplication(), "NEW_VERSION_REMIND", -1);
		// The same build 900 as the remembered one: the check succeeds, but no dialog shows and
		// the remind flag stays -1.
		File data = data("9.0.0", 900, 0);
		server = Server.start(data);
		phone.launch(null);
		GameStationApplication.getInstance().startUpdateService();
		assertEquals("BROADCAST_CHECKEDUPGRADE", waitForCheck());
		assertEquals(-1, pref("NEW_VERSION_REMIND"));
		assertNull(ShadowDialog.getLatestDialog());
		// The version is still marked as waiting even though the user was not reminded.
		assertEquals(1, pref("NEW_VERSION_WAITTING"));

		// Build 901 is newer than the remembered 900, so the remind flag turns to 1 and the dialog
		// shows.
		data("9.0.1", 901, 0);
		checkAgain();
		assertEquals("BROADCAST_CHECKEDUPGRADE", waitForCheck());
		assertEquals(1, pref("NEW_VERSION_REMIND"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// An answer with an empty package (size 0) is no offer.
		new FileOutputStream(new File(data.getParentFile(), "update.apk")).close();
		checkAgain();
		assertEquals("BROADCAST_CHECKEDUPGRADE_ERROR", waitForCheck());
		// A failed offer also clears the waiting mark.
		assertEquals(-1, pref("NEW_VERSION_WAITTING"));
	}

	@Test
	public void aDamagedDownloadIsRefused() throws Exception {
		File data = data("9.0.0", 900, 0);
		server = Server.start(data);
		GameStationApplication.getInstance().startUpdateService();
		assertEquals("BROADCAST_CHECKEDUPGRADE", waitForCheck());
		// Changed after the check gave its MD5, as if damaged on the way.
		byte[] b = Files.readAllBytes(new File(data.getParentFile(), "update.apk").toPath());
		// Flipping the lowest bit of byte 100 keeps the file's size, so only the MD5 can show the
		// change.
		b[100] ^= 1;
		Files.write(new File(data.getParentFile(), "update.apk").toPath(), b);
		openAbout();
		phone.back();
		assertTrue(phone.tap("app_about_upgrade_button"));
		// Null because the toast ended the wait before any install intent.
		assertNull(waitForInstallOrToast());
		assertEquals("The update package is damaged and was not installed", ShadowToast.getTextOfLatestToast());
		// The stored package path is cleared when the package is refused.
		assertEquals("", PreferencesUtils.getString(phone.app, "PREF_UPGRADE_PATH"));
		assertFalse(UpdateService.isDownloading);
	}
}
