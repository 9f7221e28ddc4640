/*
 * Exercises store browsing end to end. setUp starts a Box and a Server, marks the guide done and
 * builds a Phone on the miniStation_0001 network, and most tests then reach the store through
 * openStore. Tests wait with until for a screen to reach a count, and read views through strip,
 * list, rows and text. Later tests replace the Server with failingServer, or wrap one of its
 * functions, to check the retry limits and recovery from an error answer. tearDown stops
 * discovery's broadcast and heartbeat before the Box, and stops the Server only when a test has
 * not already set it to null.
 */
package com.tencent.gamestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import TRom.AppFullInfo;
import TRom.CategoryAppRsp;
import TRom.CategoryInfo;
import TRom.CategoryInfoRsp;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpServer;
import com.tencent.gamestation.appstore.online.SerialList;
import com.tencent.gamestation.appstore.ui.activity.CategoryAppListActivity;
import com.tencent.gamestation.appstore.ui.activity.DetailAppActivity;
import com.tencent.gamestation.appstore.ui.activity.MainAppStoreActivity;
import com.tencent.gamestation.appstore.ui.view.AppListView;
import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.common.widgets.PointImage;
import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.box.Box;
import stubs.server.Server;

/**
 * The app store's browsing half against the box and server stand-ins: the store home (banners,
 * strips, update badge), a category's list, an app's detail and search, then the paging rules
 * they rest on. The catalogue is stubs/server/catalogue.properties; the box has Racing and an
 * older Puzzle installed.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreBrowseTest {
	Box box;
	Server server;
	Phone phone;

	@Before
	public void setUp() throws Exception {
		box = Box.start();
		server = Server.start();
		SharedPreferencesUtil.write(RuntimeEnvironment.getApplication(), "splash_done", 1);
		phone = new Phone("miniStation_0001");
	}

	@After
	public void tearDown() {
		MulticastDiscoverMethod.getInstance(phone.app).stopSocketBroadcast();
		MulticastDiscoverMethod.getInstance(phone.app).stopHeartbeat();
		box.stop();
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Re-checks the condition after Phone.until returns and asserts it, so a timeout fails with
	 * the given message.
	 */
	void until(String what, BooleanSupplier done) {
		phone.until(done, 10000);
		assertTrue(what, done.getAsBoolean());
	}

	/** The controller screen, then its drawer's App store row, until the home shows its four strips. */
	void openStore() throws Exception {
		ControllerTest.openController(phone, -1);
		assertTrue(phone.tap("menu_drawer_open"));
		assertTrue(phone.tap("App store"));
		assertTrue(phone.current() instanceof MainAppStoreActivity);
		until("four strips", () -> ((ViewGroup) phone.find("layout_container")).getChildCount() == 4);
		// Checks the first and last strips: a first page of 20 in Hot games and 12 in the fourth
		// strip.
		until("the first page of each", () -> strip(0).getAdapter().getItemCount() == 20 && strip(3).getAdapter().getItemCount() == 12);
	}

	RecyclerView strip(int i) {
		// Each strip is a child of layout_container that holds its own recycler_horizontal_grid.
		return (RecyclerView) ((ViewGroup) phone.find("layout_container")).getChildAt(i).findViewById(R.id.recycler_horizontal_grid);
	}

	String text(String id) {
		return ((TextView) phone.find(id)).getText().toString();
	}

	AppListView list() {
		return (AppListView) phone.find("app_list_view");
	}

	/** Rows of the category list (without its footer). */
	int rows() {
		// The adapter counts footer views too, so they are subtracted: 20 apps plus a loading
		// footer give 21.
		return list().getAdapter().getCount() - list().getFooterViewsCount();
	}

	/** Scrolls the list to its last row, as a finger would. */
	void toBottom() {
		// Selecting the last adapter position, which can be the footer, is what asks for the next
		// page.
		list().setSelection(list().getAdapter().getCount() - 1);
		phone.settle(200);
	}

	/** The detail screen shows this app, as the server describes it. */
	void assertDetail(String name, String size, String author) {
		until("detail of " + name, () -> phone.current() instanceof DetailAppActivity && name.equals(text("detail_app_name")));
		assertEquals(size, text("detail_app_size"));
		assertEquals("Developer: " + author, text("detail_app_author"));
		// The detail screen holds one screenshot view.
		assertEquals(1, ((ViewGroup) phone.find("detail_snap_container")).getChildCount());
	}

	@Test
	public void storeHomeShowsBannersStripsThatLoadMoreAndTheUpdateBadge() throws Exception {
		openStore();
		// The home shows three banners.
		assertEquals(3, ((ViewPager) phone.find("view_pager")).getAdapter().getCount());
		assertTrue(phone.list().contains("  Hot games  #category_categoryname\n  See all  #goto_category_applist\n"
				+ "  Racing  #category_apps_txt\n  Puzzle  #category_apps_txt\n  Turbo Lanes  #category_apps_txt\n"));
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			names.add(((TextView) ((ViewGroup) phone.find("layout_container")).getChildAt(i).findViewById(R.id.category_categoryname)).getText().toString());
		}
		assertEquals("[Hot games, Racing, Puzzle, Action]", names.toString());
		// More apps when the strip shows one of the last ten: not at 9 of 20, at 10.
		strip(0).scrollToPosition(9);
		phone.settle(1000);
		assertEquals(20, strip(0).getAdapter().getItemCount());
		strip(0).scrollToPosition(10);
		until("the rest of Hot games", () -> strip(0).getAdapter().getItemCount() == 25);
		// The box reports a newer Puzzle.
		java.lang.reflect.Field point = PointImage.class.getDeclaredField("isVisible");
		point.setAccessible(true);
		assertTrue((Boolean) point.get(phone.find("image_point_reminder")));
	}

	@Test
	public void seeAllListsTheWholeCategory() throws Exception {
		openStore();
		assertTrue(phone.tap("See all"));
		assertTrue(phone.current() instanceof CategoryAppListActivity);
		assertEquals("Hot games", text("title"));
		until("a page of rows", () -> rows() == 20);
		toBottom();
		until("the rest", () -> rows() == 25);
		toBottom();
		// Once all 25 rows are in, scrolling to the bottom shows the no-more footer text.
		assertEquals("No more games", text("tv_footer_button"));
	}

	@Test
	public void detailOpensFromAStripABannerAndAListRow() throws Exception {
		openStore();
		assertTrue(phone.tap("Turbo Lanes"));
		assertDetail("Turbo Lanes", "80M", "Fast Hands");
		assertEquals("Install", text("btn_sure_down"));
		phone.back();

		// A banner carries only the app's id: the detail comes from the server.
		ViewPager banners = (ViewPager) phone.find("view_pager");
		String[] apps = { "Star Blaster", "Turbo Lanes", "Word Garden" };
		// apps lists the banner names by position. The shown page is the child whose left edge
		// equals the pager's scroll, because a ViewPager also keeps neighbouring pages as
		// children.
		String expected = apps[banners.getCurrentItem()];
		for (int i = 0; i < banners.getChildCount(); i++) {
			View page = banners.getChildAt(i);
			if (page.getLeft() == banners.getScrollX()) {
				page.performClick();
			}
		}
		phone.settle(0);
		until("detail of " + expected, () -> phone.current() instanceof DetailAppActivity && expected.equals(text("detail_app_name")));
		phone.back();

		assertTrue(phone.tap("See all"));
		until("a page of rows", () -> rows() == 20);
		assertTrue(phone.tap("Desert Rally"));
		assertDetail("Desert Rally", "100M", "Fast Hands");
	}

	@Test
	public void searchListsTheAppsWhoseNameHoldsTheKey() throws Exception {
		openStore();
		assertTrue(phone.tap("See all"));
		until("a page of rows", () -> rows() == 20);
		// searchApp swaps the rows for matches; "drift" finds "Night Drift" although the case
		// differs.
		list().searchApp("drift");
		until("one row", () -> rows() == 1);
		assertEquals("Night Drift", text("app_list_name"));
		list().searchApp("no such game");
		// With no match the footer is removed and zero rows remain.
		until("the answer", () -> list().getFooterViewsCount() == 0);
		assertEquals(0, rows());
	}

	@Test
	public void seeAllReplaysThePagesTheStripFetchedWithoutTheServer() throws Exception {
		openStore();
		// Scrolling the strip to 19 fetches the last 5. Stopping the server then shows that See
		// all's 20 and 25 rows come from the pages the strip already holds.
		strip(0).scrollToPosition(19);
		until("the rest of Hot games", () -> strip(0).getAdapter().getItemCount() == 25);
		server.stop();
		server = null;
		assertTrue(phone.tap("See all"));
		until("a page of rows", () -> rows() == 20);
		toBottom();
		until("the rest", () -> rows() == 25);
	}

	@Test
	public void serialListAnswersOnlyRunsItHoldsWhole() {
		// Pages are added with their start offset. index(from, to) answers only when every
		// position in the range has been added, and getFirstCacheList only once offset 0 is held.
		// Trace: with only 20..40, index(0, 20) is null; after adding 0..20 the first cache holds
		// 40, and index(15, 25) spans both pages with 10 items. index(30, 45) is null because
		// 40..45 was never added, and the total of 45 passes through from the response.
		SerialList list = new SerialList();
		list.add(new CategoryAppRsp(0, 45, apps(20)), 20); // a later page first
		assertNull(list.getFirstCacheList());
		assertNull(list.index(0, 20));
		assertEquals(20, list.index(20, 40).getVAppInfo().size());
		assertEquals(45, list.index(20, 40).getITotal());
		list.add(new CategoryAppRsp(0, 45, apps(20)), 0);
		assertEquals(40, list.getFirstCacheList().size());
		assertEquals(10, list.index(15, 25).getVAppInfo().size());
		assertNull(list.index(30, 45)); // 40 to 45 not fetched
	}

	static ArrayList<AppFullInfo> apps(int n) {
		// Only the number of entries matters to these checks, so each entry is an empty
		// AppFullInfo.
		ArrayList<AppFullInfo> list = new ArrayList<AppFullInfo>();
		for (int i = 0; i < n; i++) {
			list.add(new AppFullInfo());
		}
		return list;
	}

	/** Stops the server; in its place, one that answers every request with an error and notes its function in asked. */
	HttpServer failingServer(List<String> asked) throws IOException {
		server.stop();
		server = null;
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 18000), 0);
		failing.createContext("/wup", ex -> {
			UniPacket p = new UniPacket();
			// The body is decoded only to record the function name; each request then gets status
			// 500 with no body (length -1).
			p.decode(ex.getRequestBody().readAllBytes());
			asked.add(p.getFuncName());
			ex.sendResponseHeaders(500, -1);
			ex.close();
		});
		failing.start();
		return failing;
	}

	@Test
	public void failedPageIsAskedAgainAtMostThreeTimes() throws Exception {
		openStore();
		List<String> asked = new CopyOnWriteArrayList<String>();
		HttpServer failing = failingServer(asked);
		try {
			strip(0).scrollToPosition(19);
			// Four asks are the first try plus three retries. The extra settle shows no fifth
			// comes, and the strip keeps its first 20.
			until("the retries", () -> asked.size() == 4);
			phone.settle(1000);
			assertEquals("[getCategoryApp, getCategoryApp, getCategoryApp, getCategoryApp]", asked.toString());
			assertEquals(20, strip(0).getAdapter().getItemCount());
		} finally {
			failing.stop(0);
		}
	}

	@Test
	public void seeAllAsksAFailedPageAgainAtMostThreeTimesThenDropsTheSpinner() throws Exception {
		openStore();
		assertTrue(phone.tap("See all"));
		until("a page of rows", () -> rows() == 20);
		List<String> asked = new CopyOnWriteArrayList<String>();
		HttpServer failing = failingServer(asked);
		try {
			toBottom();
			until("the retries", () -> asked.size() >= 4);
			phone.settle(1000);
			assertEquals("[getCategoryApp, getCategoryApp, getCategoryApp, getCategoryApp]", asked.toString());
			// After the last failure the loading footer is removed and the 20 rows stay.
			assertEquals(0, list().getFooterViewsCount());
			assertEquals(20, rows());
		} finally {
			failing.stop(0);
		}
	}

	@Test
	public void storeHomeShowsItsStripsWhenTheFirstCategoryAnswerIsAnError() throws Exception {
		// The server answers the first category request with iRet 1, later ones as usual.
		Server.Function categories = server.mFunctions.get("appbox.getCategoryInfo");
		List<String> asked = new CopyOnWriteArrayList<String>();
		server.mFunctions.put("appbox.getCategoryInfo", req -> {
			asked.add(req.getFuncName());
			UniPacket rsp = categories.call(req);
			if (asked.size() == 1) {
				rsp.put("stRsp", new CategoryInfoRsp(1, new ArrayList<CategoryInfo>()));
			}
			return rsp;
		});
		ControllerTest.openController(phone, -1);
		assertTrue(phone.tap("menu_drawer_open"));
		assertTrue(phone.tap("App store"));
		// The activity asks again no sooner than 5 s after a failed request.
		phone.until(() -> ((ViewGroup) phone.find("layout_container")).getChildCount() == 4, 20000);
		assertEquals(4, ((ViewGroup) phone.find("layout_container")).getChildCount());
		assertEquals(2, asked.size());
	}
}
