package com.tencent.gamestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.gamestation.common.utils.Md5Utils;
import com.tencent.gamestation.device.GameDevice;
import com.tencent.gamestation.remoteinput.EncryptUtils;
import com.tencent.gamestation.remoteinput.RSAUtils;
import com.tencent.gamestation.remoteinput.RemoteInputActivity;
import com.tencent.gamestation.setting.ui.AccountSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.KeyPair;
import java.time.Duration;
import java.util.Collections;

import javax.crypto.Cipher;

import stubs.box.Box;

/** The relay: the box's requests to the phone over LoginAndPay and RemoteInput (MainService, remote input). */
@RunWith(RobolectricTestRunner.class)
public class RelayTest {
	Box box;
	Phone phone;
	GameStationApplication app;
	ServiceController<MainService> service;

	/** What the login leaves: the box selected, MainService and the RemoteInput owner bound, the link to the box open. */
	@Before
	public void setUp() throws Exception {
		box = Box.start();
		phone = new Phone("HomeNet");
		app = (GameStationApplication) phone.app;
		app.mSelectedDevice = new GameDevice(app, System.getProperty("gamestation.box.ip", "10.9.8.1"));
		app.mSelectedDevice.setUserName("");
		service = Robolectric.buildService(MainService.class, new Intent(app, MainService.class)).create().startCommand(0, 1);
		app.CreateRemoteInputServer();
		service.get().mService.setRetryIP(app.mSelectedDevice.getIp());
		for (int i = 0; i < 100 && !box.command("status").contains("RemoteInput"); i++) {
			Thread.sleep(50);
		}
		runningTask(new ComponentName(app, MenuDrawerActivity.class));
	}

	@After
	public void tearDown() {
		service.destroy();
		app.mService.unbindService();
		box.stop();
	}

	/** The app's task as the phone reports it (getRunningTasks gives an app its own tasks). */
	void runningTask(ComponentName top) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/** Runs the phone 100 ms; follow: also opens the screens it starts (false while it starts other apps'). */
	void run(boolean follow) {
		if (follow) {
			phone.settle(100);
		} else {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs the phone until the box has heard text from it (at most 10 s); all it heard. */
	String heard(String text, boolean follow) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 100 && sb.indexOf(text) < 0; i++) {
			run(follow);
			sb.append(box.command("last"));
		}
		return sb.toString();
	}

	/** Runs the phone until it starts another app's activity (at most 10 s). */
	Intent started() {
		Intent next = null;
		for (int i = 0; i < 100 && (next = shadowOf(app).getNextStartedActivity()) == null; i++) {
			run(false);
		}
		return next;
	}

	/** Runs the phone until its latest toast is the string res (at most 10 s). */
	boolean toast(int res) {
		for (int i = 0; i < 100 && !app.getString(res).equals(ShadowToast.getTextOfLatestToast()); i++) {
			run(false);
		}
		return app.getString(res).equals(ShadowToast.getTextOfLatestToast());
	}

	Intent broadcast(String action) {
		for (int i = 0; i < 100; i++) {
			for (Intent b : shadowOf(app).getBroadcastIntents()) {
				if (action.equals(b.getAction())) {
					return b;
				}
			}
			run(false);
		}
		return null;
	}

	@Test
	public void remoteTextInputReachesTheBoxDecrypted() {
		assertTrue(box.command("input").contains("sent to 1"));
		assertTrue(heard("10109 input screen open", true).contains("10109"));
		assertTrue(phone.current() instanceof RemoteInputActivity);
		phone.type("remote_input_edit", "Hello, 你好");
		phone.tap("remote_input_send");
		String got = heard("10108 editor action", true);
		assertTrue(got, got.contains("10107 text 'Hello, 你好'"));
		assertFalse(phone.current() instanceof RemoteInputActivity);

		// no text: sent as it is, not encrypted
		box.command("input");
		heard("10109", true);
		phone.tap("remote_input_send");
		got = heard("10108 editor action", true);
		assertTrue(got, got.contains("10107 text ''"));

		// the box closes the screen
		box.command("input");
		heard("10109", true);
		assertTrue(phone.current() instanceof RemoteInputActivity);
		box.command("input close");
		for (int i = 0; i < 50 && phone.current() instanceof RemoteInputActivity; i++) {
			run(true);
		}
		assertFalse(phone.current() instanceof RemoteInputActivity);
	}

	@Test
	public void loginOpensWeChatAndComesBackWhenTheBoxSaysDone() {
		// Robolectric's phone has no WeChat: the code says so
		box.command("wx");
		assertTrue(toast(R.string.no_weixin));

		PackageInfo wx = new PackageInfo();
		wx.packageName = MainService.WXPKGNAME;
		wx.versionCode = 400;
		wx.applicationInfo = new ApplicationInfo();
		wx.applicationInfo.packageName = MainService.WXPKGNAME;
		shadowOf(app.getPackageManager()).installPackage(wx);
		ComponentName launcher = new ComponentName(MainService.WXPKGNAME, MainService.WX_LAUNCHERACTIVITY);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		try {
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		box.command("wx");
		Intent open = started();
		assertNotNull(open);
		assertEquals(launcher, open.getComponent());

		// the box says the login is done: while WeChat shows its page the phone waits, then goes back
		runningTask(new ComponentName(MainService.WXPKGNAME, MainService.WX_AUTHACTIVITY));
		box.command("wxdone 1");
		assertTrue(toast(R.string.weixin_auth_success));
		assertTrue(MainService.mIsAuthFinished);
		runningTask(new ComponentName(app, MenuDrawerActivity.class));
		for (int i = 0; i < 50 && MainService.mIsAuthFinished; i++) {
			run(false);
		}
		assertFalse(MainService.mIsAuthFinished);
	}

	@Test
	public void payOrderGetsTheBillingAnswerBackToTheBox() {
		ShadowLog.clear();
		box.command("pay 1");
		String got = heard("10110 pay answer", true);
		assertTrue(got, got.contains("resultCode=2"));
		assertTrue(got, got.contains("payState=1"));
		// the order was read: call 1 of RunPlugRequest with the box's offer
		boolean called = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnipayPlugAPI")) {
			called |= item.msg.startsWith("SaveGameCoinsWithNum offerId=1450000001");
		}
		assertTrue(called);
	}

	@Test
	public void shareResumeAndSensorNoticesReachTheController() {
		app.startActivity(new Intent(app, MenuDrawerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		phone.settle(0);
		assertTrue(phone.current() instanceof MenuDrawerActivity);

		// share: the picture is saved and scanned, WeChat's timeline share opens with it
		box.command("share 0");
		Intent share = started();
		assertNotNull(share);
		assertEquals(MainService.WXPKGNAME + ".ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
		Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(picture.getPath()).length() > 0);
		assertEquals(picture, broadcast(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).getData());

		// activity resumed: the box's top app is no launcher; the notice goes to the app's receivers
		box.command("resume com.example.racing 1");
		Intent resumed = broadcast("com.intent.action.activity.resumed");
		assertNotNull(resumed);
		assertEquals("com.example.racing", resumed.getStringExtra("package"));
		assertEquals(1, resumed.getIntExtra("type", -1));
		assertFalse(app.getRemoteDevice().isLuncherAtTop());

		// sensor on and off reach the controller's SensorStateReceiver
		box.command("sensor on 3");
		for (int i = 0; i < 100 && !MainProjectionManager.getInstance().mEnableSensor; i++) {
			run(false);
		}
		assertTrue(MainProjectionManager.getInstance().mEnableSensor);
		assertTrue(app.getRemoteDevice().isSensorOn());
		box.command("sensor off 3");
		for (int i = 0; i < 100 && MainProjectionManager.getInstance().mEnableSensor; i++) {
			run(false);
		}
		assertFalse(MainProjectionManager.getInstance().mEnableSensor);
		assertFalse(app.getRemoteDevice().isSensorOn());
	}

	@Test
	public void accountNameAndPasswordChangesReachTheBox() {
		app.startActivity(new Intent(app, AccountSettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		phone.settle(0);
		assertTrue(phone.tap(app.getString(R.string.userinfo_rename_title)));
		phone.type("dialog_cp_name_et", "Living");
		phone.tap("sweet_confirm");
		// no password from a login: the box's default goes with the rename
		String got = heard("10121", true);
		assertTrue(got, got.contains("mode 4 md5 " + Md5Utils.stringToMD5("admin") + " name 'Living': error 0"));
		for (int i = 0; i < 50 && !"Living".equals(((TextView) phone.current().findViewById(R.id.account_name)).getText().toString()); i++) {
			run(true);
		}
		assertEquals("Living", ((TextView) phone.current().findViewById(R.id.account_name)).getText().toString());
		assertTrue(box.command("status").contains("account 'Living'"));
		phone.tap("sweet_confirm");

		assertTrue(phone.tap(app.getString(R.string.userinfo_reset_psw_title)));
		phone.type("dialog_cp_oldpsw_et", "admin");
		phone.type("dialog_cp_newpsw_et", "654321");
		phone.type("dialog_cp_againpsw_et", "654321");
		phone.tap("sweet_confirm");
		got = heard("10121", true);
		assertTrue(got, got.contains("mode 5 md5 " + Md5Utils.stringToMD5("654321") + " name 'Living': error 0"));
		assertEquals(Md5Utils.stringToMD5("654321"), app.getRemoteDevice().getMd5Pwd());
	}

	/** The input rests on the box's key (X.509) and RSA PKCS#1 blocks of at most 117 bytes, 128 out. */
	@Test
	public void inputKeyAndEncryptionRule() throws Exception {
		KeyPair keys = RSAUtils.generateRSAKeyPair();
		String text = "长文本 long text, more than one block of 117 bytes: 012345678901234567890123456789012345678901234567890123456789"
				+ "0123456789";
		byte[] plain = EncryptUtils.StrToBytes(text);
		assertTrue(plain.length > 117);
		byte[] sealed = RSAUtils.encryptData(plain, RSAUtils.getPublicKey(keys.getPublic().getEncoded()));
		assertEquals(128 * ((plain.length + 116) / 117), sealed.length);
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		c.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		byte[] first = c.doFinal(sealed, 0, 128);
		byte[] second = c.doFinal(sealed, 128, 128);
		assertEquals(117, first.length);
		byte[] both = new byte[first.length + second.length];
		System.arraycopy(first, 0, both, 0, first.length);
		System.arraycopy(second, 0, both, first.length, second.length);
		assertEquals(text, EncryptUtils.BytesToStr(both));
		try {
			RSAUtils.getPublicKey(new byte[] { 1, 2, 3 });
			throw new AssertionError("a malformed key was taken");
		} catch (java.security.spec.InvalidKeySpecException e) {
			// the application then opens the screen with the key it had
		}

		// no key: Send says so and sends nothing
		EncryptUtils.setPublicKey(null);
		RemoteInputActivity screen = Robolectric.buildActivity(RemoteInputActivity.class).setup().get();
		((TextView) screen.findViewById(R.id.remote_input_edit)).setText("secret");
		screen.onClickSend(null);
		assertEquals(app.getString(R.string.remote_input_no_key), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		run(false);
		assertFalse(box.command("last").contains("10107"));
	}
}
