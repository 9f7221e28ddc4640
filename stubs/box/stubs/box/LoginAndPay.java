package stubs.box;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Service "LoginAndPay" (discovery/command/login, MainService, common/protocol): ConnTaskItemBase
 * frames in the data, cmd 0.
 * Phone -> box:
 *   StartConnRequest 10100 (phone UUID) -> StartConnResponse 10111 (int activate, int hasAccount,
 *   int super, str ssid (the home network), str name (the account), str ip).
 *   ChangeUserInfoRequest 10121 (int mode, str uuid, str md5, str name) -> ChangeUserInfoResponse
 *   10122 (int error): mode 5 makes md5 the account password; mode 4 renames the account when md5
 *   is its password (else error 1).
 *   MIDASPayResponse 10110 (the billing answer as "key=value ..." text) and any other item: printed.
 * Box -> phone, typed (see HELP), to every phone whose owner "LoginAndPay" is bound:
 *   10114 / 10123 login QR shown (str), 10115 WeChat login done (str "status=N"), 10124 QQ login
 *   done (str), 10116 pay order (the ContentValues parcel, see order), 10131 share (int mode, str
 *   params, int length + PNG), 10119 activity resumed (int type, str action, str package), 10120
 *   sensor (int handle, str action), 10122 a change answer by hand (int error).
 */
class LoginAndPay implements Messenger.Service {
	static final String COMMANDS = " wx qq wxdone qqdone pay share resume sensor userinfo last ";
	static final String HELP = "wx | qq (the box shows a login QR: the phone opens WeChat / QQ) | wxdone N | qqdone (login done)\n"
			+ "pay [index] (a pay order, RunPlugRequest call 0-12) | share [mode] (0 WeChat timeline, 2 WeChat friend, 1 QQ)\n"
			+ "resume <package> [type] (activity resumed, type 0 = launcher) | sensor on|off [handle] | userinfo N (a 10122 answer)\n"
			+ "input (ask for text input) | input close | last (what the phone sent these services since the last 'last')";
	// a 1x1 PNG: the shared picture and the pay order's game coin icon
	static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
	static final StringBuilder sHeard = new StringBuilder();

	final Box mBox;

	LoginAndPay(Box box) {
		mBox = box;
	}

	public void receive(Messenger.Link link, Messenger.Frame f) throws IOException {
		Item item = new Item(f.mData, f.mData.length);
		if (item.mType == 10100) {
			Box.log("LoginAndPay", "StartConnRequest from phone " + item.s());
			link.reply(f, "LoginAndPay", 0, Item.build(10111, 1, mBox.mAccountName.length() > 0 ? 1 : 0, 0,
					mBox.mWifi, mBox.mAccountName, link.mSocket.getLocalAddress().getHostAddress()));
		} else if (item.mType == 10121) {
			int mode = item.i();
			item.s();
			String md5 = item.s();
			String name = item.s();
			int error = 0;
			if (mode == 5) {
				mBox.mAdminMd5 = md5;
			} else if (md5.equals(mBox.mAdminMd5)) {
				mBox.mAccountName = name;
			} else {
				error = 1;
			}
			heard("LoginAndPay", "10121 change user info, mode " + mode + " md5 " + md5 + " name '" + name + "': error " + error);
			link.reply(f, "LoginAndPay", 0, Item.build(10122, error));
		} else if (item.mType == 10110) {
			heard("LoginAndPay", "10110 pay answer: " + new String(item.mPayload.array(), Item.UTF8));
		} else {
			heard("LoginAndPay", "item " + item.mType + ", no answer");
		}
	}

	static void heard(String service, String line) {
		Box.log(service, line);
		synchronized (sHeard) {
			sHeard.append(line).append('\n');
		}
	}

	String command(String[] a) {
		String c = a[0];
		String arg = a.length > 1 ? a[1] : null;
		if ("last".equals(c)) {
			synchronized (sHeard) {
				String s = sHeard.toString();
				sHeard.setLength(0);
				return s;
			}
		} else if ("wx".equals(c) || "qq".equals(c)) {
			return push(mBox, "LoginAndPay", Item.build("wx".equals(c) ? 10114 : 10123, "qrcode"), c + " login QR");
		} else if ("wxdone".equals(c)) {
			return push(mBox, "LoginAndPay", Item.build(10115, "status=" + (arg == null ? "0" : arg)), "WeChat login done");
		} else if ("qqdone".equals(c)) {
			return push(mBox, "LoginAndPay", Item.build(10124, ""), "QQ login done");
		} else if ("pay".equals(c)) {
			return push(mBox, "LoginAndPay", Item.build(10116, order(arg == null ? 0 : Integer.parseInt(arg))), "pay order");
		} else if ("share".equals(c)) {
			int mode = arg == null ? 0 : Integer.parseInt(arg);
			String params = mode == 2 ? "{\"des\":\"From the box\"}" : mode == 1 ? "mqqapi://share/to_qq?image=%s" : "";
			return push(mBox, "LoginAndPay", Item.build(10131, mode, params, PNG.length, PNG), "share mode " + mode);
		} else if ("resume".equals(c) && arg != null) {
			int type = a.length > 2 ? Integer.parseInt(a[2]) : 1;
			return push(mBox, "LoginAndPay", Item.build(10119, type, "com.intent.action.activity.resumed", arg), "resumed " + arg);
		} else if ("sensor".equals(c) && arg != null) {
			String action = "on".equals(arg) ? "android.intent.action.SENSOR_OPENED" : "android.intent.action.SENSOR_CLOSED";
			return push(mBox, "LoginAndPay", Item.build(10120, a.length > 2 ? Integer.parseInt(a[2]) : 1, action), action);
		} else if ("userinfo".equals(c) && arg != null) {
			return push(mBox, "LoginAndPay", Item.build(10122, Integer.parseInt(arg)), "change answer " + arg);
		}
		return "usage:\n" + HELP;
	}

	/**
	 * Sends item from the service owner to every phone that bound owner.
	 */
	static String push(Box box, String owner, byte[] item, String what) {
		int n = 0;
		for (Messenger.Link l : box.mMessenger.mLinks) {
			n += l.mOwners.contains(owner) ? 1 : 0;
		}
		box.mMessenger.broadcast(owner, 0, item);
		return n == 0 ? "no phone has bound " + owner + ": " + what + " not sent" : what + " sent to " + n + " phone(s)";
	}

	/**
	 * The pay order PlugRequest.InitRequest reads: a ContentValues as Parcel.marshall gives it on the
	 * phone host (Robolectric: the parcel's items through ObjectOutputStream, an int count, then each
	 * item's parcel size and value). A ContentValues is its size twice (writeToParcel,
	 * writeArrayMap), then per entry the key, the value type (0 String, 1 Integer, 9 Boolean as an
	 * int, 13 byte[] after its length) and the value.
	 */
	static byte[] order(int index) {
		Object[] cv = { "offerId", "1450000001", "userId", "boxuser", "userKey", "boxkey", "sessionId", "openid",
				"sessionType", "kp_actoken", "zoneId", "1", "pf", "box", "pfKey", "pfkey", "acctType", "common",
				"saveValue", "60", "isCanChange", Boolean.TRUE, "gameCoinResId", PNG, "mPlugAPIIndex", index };
		List<Object> items = new ArrayList<Object>();
		items.add(cv.length / 2);
		items.add(cv.length / 2);
		for (int i = 0; i < cv.length; i += 2) {
			Object v = cv[i + 1];
			items.add(cv[i]);
			if (v instanceof String) {
				items.add(0);
			} else if (v instanceof Integer) {
				items.add(1);
			} else if (v instanceof Boolean) {
				items.add(9);
				v = (Boolean) v ? 1 : 0;
			} else {
				items.add(13);
				items.add(((byte[]) v).length);
			}
			items.add(v);
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeInt(items.size());
			for (Object o : items) {
				// a parcel string is its length and UTF-16 with a 0, padded to 4 bytes
				out.writeInt(o instanceof String ? 4 + ((((String) o).length() * 2 + 5) & ~3)
						: o instanceof byte[] ? (((byte[]) o).length + 3) & ~3 : 4);
				out.writeObject(o);
			}
			out.flush();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
