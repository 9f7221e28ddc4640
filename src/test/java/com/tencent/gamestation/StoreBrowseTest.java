package com.tencent.gamestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.gamestation.appstore.ui.activity.CategoryAppListActivity;
import com.tencent.gamestation.appstore.ui.activity.MainAppStoreActivity;
import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Server;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class StoreBrowseTest {
	Phone phone;
	Server server;

	@Before
	public void setUp() throws Exception {
		server = Server.start();
		SharedPreferencesUtil.write(RuntimeEnvironment.getApplication(), "splash_done", 1);
		phone = new Phone("miniStation_0001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void explore() throws Exception {
		phone.app.startActivity(new Intent(phone.app, MainAppStoreActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		phone.settle(3000);
		System.out.println("LIST1\n" + phone.list());
		android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) phone.find("view_pager");
		System.out.println("PAGER " + vp.getAdapter().getCount() + " " + vp.getChildCount());
		phone.screenshot("/tmp/browse/home.png");
		phone.app.startActivity(new Intent(phone.app, CategoryAppListActivity.class).putExtra("CATEGORY_NAME", "Hot games").putExtra("CATEGORY_ID", 1).putExtra("CATEGORY_APPNUM", 25).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		phone.settle(3000);
		System.out.println("LIST2\n" + phone.list());
		phone.screenshot("/tmp/browse/list.png");
		phone.tap("Turbo Lanes");
		phone.settle(3000);
		System.out.println("LIST3\n" + phone.list());
		phone.screenshot("/tmp/browse/detail.png");
	}
}
