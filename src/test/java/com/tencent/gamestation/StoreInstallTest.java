/*
 * Drives the detail screen's install buttons and the installed-apps grid against a Box. setUp
 * starts the Box and a Phone on its hotspot, and openDetail opens DetailAppActivity directly with
 * an AppFullInfo extra. buttons() turns the visible button row into one string such as "40% Pause
 * Cancel", so each state is one comparison. box.command changes the box's state during a test (a
 * failed download, an available update) and reads back its app list, and waitFor gives the screen
 * time to follow. tearDown stops the discovery heartbeat before the Box.
 */
package com.tencent.gamestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import TRom.AppFullInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.gamestation.appstore.local.LocalAppManager;
import com.tencent.gamestation.appstore.main.AppStoreState;
import com.tencent.gamestation.appstore.ui.activity.DetailAppActivity;
import com.tencent.gamestation.appstore.ui.activity.InstalledAppActivity;
import com.tencent.gamestation.appstore.utils.AppStoreUtil;
import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import stubs.box.Box;

/** Installing games on the box from the store's detail screen, and the box's installed games. */
@RunWith(RobolectricTestRunner.class)
public class StoreInstallTest {
	/**
	 * buttons() writes the views in this order, so expected strings follow it rather than the
	 * screen layout.
	 */
	static final String[] BUTTONS = { "btn_sure_down", "down_progresstxt", "btn_detail_startgame", "btn_detail_uninstall",
			"btn_detail_update" };
	Box box;
	Phone phone;

	@Before
	public void setUp() throws Exception {
		box = Box.start();
		phone = new Phone("miniStation_0001");
	}

	@After
	public void tearDown() {
		MulticastDiscoverMethod.getInstance(phone.app).stopHeartbeat();
		box.stop();
	}

	/** A game of the server's catalogue that the box does not have. */
	static AppFullInfo lanes() {
		AppFullInfo info = new AppFullInfo();
		// Only package, id and name are set; the detail screen starts from these three.
		info.sPkgName = "com.example.turbolanes";
		info.iAppId = 3;
		info.sAppName = "Turbo Lanes";
		return info;
	}

	/** The detail screen, opened as the store's lists open it. */
	void openDetail(AppFullInfo info) {
		Bundle bu = new Bundle();
		bu.putSerializable(DetailAppActivity.APP_DETAIL_INFO, info);
		// The activity is started from the application context, which Android allows only with
		// FLAG_ACTIVITY_NEW_TASK.
		phone.app.startActivity(new Intent(phone.app, DetailAppActivity.class).putExtras(bu).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		phone.settle(0);
	}

	/** The box's games, from the controller's menu; returns the grid once it shows them. */
	GridView openInstalled() throws Exception {
		ControllerTest.openController(phone, -1);
		phone.tap("menu_drawer_open");
		assertTrue(phone.tap("Installed apps"));
		assertTrue(phone.current() instanceof InstalledAppActivity);
		GridView grid = (GridView) phone.find("grid_of_installed_app");
		// The box starts with two installed games, so the grid is ready at two children.
		assertTrue(waitFor(() -> grid.getChildCount() == 2));
		return grid;
	}

	boolean waitFor(BooleanSupplier cond) {
		phone.until(cond, 15000);
		// Returns the condition's own final value, so callers can assert it.
		return cond.getAsBoolean();
	}

	/** The visible buttons and progress of the detail screen: their texts, "-off" when disabled. */
	String buttons() {
		StringBuilder sb = new StringBuilder();
		for (String id : BUTTONS) {
			// Ids are looked up by name at run time; each name in BUTTONS must exist in the
			// current screen, or the view is null and getVisibility throws.
			TextView v = (TextView) phone.current().findViewById(phone.app.getResources().getIdentifier(id, "id", phone.app.getPackageName()));
			if (v.getVisibility() == View.VISIBLE) {
				// Example: progress 40 with Pause and Cancel enabled gives "40% Pause Cancel"; a
				// disabled Pause is written "Pause-off".
				sb.append(sb.length() > 0 ? " " : "").append(v.getText()).append(v.isEnabled() ? "" : "-off");
			}
		}
		return sb.toString();
	}

	boolean badge(GridView grid, int i) {
		return grid.getChildAt(i).findViewById(R.id.image_update).getVisibility() == View.VISIBLE;
	}

	@Test
	public void installPauseResumeAndCancel() {
		openDetail(lanes());
		assertEquals("Install", buttons());
		phone.tap("btn_sure_down");
		// The first progress seen is a multiple of ten from 10 to 90, with Pause and Cancel
		// enabled.
		assertTrue(waitFor(() -> buttons().matches("[1-9]0% Pause Cancel")));
		phone.tap("Pause");
		// Pause and Cancel each act only after sweet_confirm.
		phone.tap("sweet_confirm");
		assertTrue(waitFor(() -> buttons().matches("\\d+% Resume Cancel")));
		String paused = buttons();
		// Progress must not move while paused.
		phone.settle(1000);
		assertEquals(paused, buttons());
		phone.tap("Resume");
		assertTrue(waitFor(() -> buttons().endsWith("Pause Cancel")));
		phone.tap("Cancel");
		phone.tap("sweet_confirm");
		assertTrue(waitFor(() -> "Install".equals(buttons())));
		assertFalse(box.command("apps").contains("turbolanes"));
	}

	@Test
	public void failedDownloadRetriedThenPlayedAndUninstalled() {
		openDetail(lanes());
		phone.tap("btn_sure_down");
		assertTrue(waitFor(() -> buttons().contains("Pause")));
		// appfail makes the box report the download as failed; the screen then shows only Retry,
		// and retrying carries the install through to Play Uninstall.
		assertEquals("download of com.example.turbolanes failed", box.command("appfail com.example.turbolanes"));
		assertTrue(waitFor(() -> "Retry".equals(buttons())));
		phone.tap("Retry");
		assertTrue(waitFor(() -> "Play Uninstall".equals(buttons())));
		phone.tap("Play");
		assertTrue(waitFor(() -> box.command("status").contains("com.example.turbolanes mode 1")));
		phone.tap("Uninstall");
		phone.tap("sweet_confirm");
		assertTrue(waitFor(() -> "Install".equals(buttons())));
		assertFalse(box.command("apps").contains("turbolanes"));
	}

	@Test
	public void updateReportedByTheBox() throws Exception {
		openInstalled();
		phone.tap("Racing");
		assertTrue(phone.current() instanceof DetailAppActivity);
		// Racing is pre-installed on the box, and its detail screen shows Play without Uninstall.
		assertEquals("Play", buttons()); // pre-installed: no uninstall
		box.command("appupdate com.example.racing");
		assertTrue(waitFor(() -> "Play Update".equals(buttons())));
		phone.tap("Update");
		// While updating, Pause and Cancel are disabled and a disabled Updating appears; when the
		// update ends the box lists version 4.
		assertTrue(waitFor(() -> buttons().endsWith("Pause-off Cancel-off Updating-off")));
		assertTrue(waitFor(() -> "Play".equals(buttons())));
		assertTrue(box.command("apps").contains("com.example.racing v4"));
	}

	@Test
	public void installedGamesFollowTheBox() throws Exception {
		GridView grid = openInstalled();
		assertEquals("Racing", ((TextView) grid.getChildAt(0).findViewById(R.id.text_game_name)).getText().toString());
		assertFalse(badge(grid, 0));
		// Slot 1 starts with the update badge and slot 0 gains one after appupdate.
		assertTrue(badge(grid, 1));
		box.command("appupdate com.example.racing");
		assertTrue(waitFor(() -> badge(grid, 0)));
		LocalAppManager manager = AppStoreState.getInstance().getLocalAppManager();
		manager.installApp(lanes());
		assertTrue(waitFor(() -> grid.getChildCount() == 3));
		manager.uninstallApp(lanes());
		assertTrue(waitFor(() -> grid.getChildCount() == 2));
	}

	@Test
	public void statusCodesPickTheButtons() throws Exception {
		openDetail(lanes());
		// updateButtonStatus is private, so it is called by reflection. Each case is status,
		// progress, the boolean and the expected buttons. The boolean changes the outcome: with
		// status 2 it disables Pause and Cancel and adds Updating, and with status 128 it gives
		// Play Uninstall Update instead of Retry.
		Method update = DetailAppActivity.class.getDeclaredMethod("updateButtonStatus", int.class, int.class, boolean.class);
		update.setAccessible(true);
		Object[][] cases = { { 2, 40, false, "40% Pause Cancel" }, { 2, 40, true, "40% Pause-off Cancel-off Updating-off" },
				{ 4, 100, false, "Installing-off Pause-off" }, { 64, 40, false, "40% Resume Cancel" },
				{ 8, 100, true, "Play Uninstall Update" }, { 128, -1, true, "Play Uninstall Update" },
				{ 128, -1, false, "Retry" }, { 1, 0, false, "Install" }, { 256, 50, false, "Retry" },
				{ 32, 0, false, "Retry" } };
		for (Object[] c : cases) {
			update.invoke(phone.current(), c[0], c[1], c[2]);
			assertEquals("status " + c[0] + " " + c[2], c[3], buttons());
		}
	}

	@Test
	public void errorProgressAndTexts() {
		// getErrorProgress clamps into 0..100: -1 gives 0, 40 stays and 150 gives 100. A code
		// without its own text, such as 2, reads "Unknown error".
		assertEquals(0, LocalAppManager.getErrorProgress(-1));
		assertEquals(40, LocalAppManager.getErrorProgress(40));
		assertEquals(100, LocalAppManager.getErrorProgress(150));
		assertEquals("Not enough space on the box", AppStoreUtil.getErrorString(phone.app, 32));
		assertEquals("Download failed", AppStoreUtil.getErrorString(phone.app, 128));
		assertEquals("Install failed", AppStoreUtil.getErrorString(phone.app, 256));
		assertEquals("Unknown error", AppStoreUtil.getErrorString(phone.app, 2));
	}
}
