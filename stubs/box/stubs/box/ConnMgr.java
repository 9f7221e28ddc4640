package stubs.box;

import java.io.IOException;

/**
 * Service "com.tencent.connmgr" (discovery/command, proctrol/x*): Gson JSON both ways.
 *   65537 scan            -> 131073 {state, currentDevice, deviceList[{ssid,mac,security}]}
 *   65538 {ssid,mac,password,security} -> 196609 {type,state,message,wifistate,ethstate,device}:
 *         a known network with its security and password (any for an open one) joins it
 *         (wifistate 1); otherwise state 0, message "1", wifistate 0, device as sent
 *   65539 phone information, one way
 *   65540 phone information -> 131076 {state (1 when the box has a network), appList[{id,name,packagename}]}
 */
class ConnMgr implements Messenger.Service {
	final Box mBox;

	ConnMgr(Box box) {
		mBox = box;
	}

	public void receive(Messenger.Link link, Messenger.Frame f) throws IOException {
		String json = f.mData == null ? "" : new String(f.mData, Item.UTF8);
		if (f.mCmd == 65537) {
			StringBuilder list = new StringBuilder();
			for (String[] n : mBox.mNetworks) {
				list.append(list.length() > 0 ? "," : "").append(device(n[0], n[1], Integer.parseInt(n[2])));
			}
			String[] cur = mBox.network(mBox.mWifi);
			reply(link, f, 131073, "{\"state\":0," + (cur == null ? "" : "\"currentDevice\":" + device(cur) + ",")
					+ "\"deviceList\":[" + list + "]}");
		} else if (f.mCmd == 65538) {
			String ssid = Json.get(json, "ssid");
			String password = Json.get(json, "password");
			String[] n = mBox.network(ssid);
			String sec = Json.get(json, "security");
			if (n != null && n[2].equals(sec) && ("0".equals(n[2]) || n[3].equals(password))) {
				mBox.mWifi = ssid;
				Box.log("com.tencent.connmgr", "box joins home network " + ssid);
				reply(link, f, 196609, new String(state(mBox), Item.UTF8));
			} else {
				Box.log("com.tencent.connmgr", "box cannot join " + ssid + " (unknown network, other security or wrong password)");
				reply(link, f, 196609, "{\"type\":1,\"state\":0,\"message\":\"1\",\"wifistate\":0,\"ethstate\":"
						+ (mBox.mEthernet ? 1 : 0) + ",\"device\":" + device(ssid, Json.get(json, "mac"),
								sec == null ? 0 : Integer.parseInt(sec)) + "}");
			}
		} else if (f.mCmd == 65540) {
			boolean up = mBox.mWifi.length() > 0 || mBox.mEthernet;
			reply(link, f, 131076, "{\"state\":" + (up ? 1 : 0) + ",\"appList\":" + Json.array(mBox.apps()) + "}");
		} else if (f.mCmd != 65539) {
			Box.log("com.tencent.connmgr", "unknown cmd " + f.mCmd + ", no answer");
		}
	}

	private void reply(Messenger.Link link, Messenger.Frame f, int cmd, String json) throws IOException {
		link.reply(f, "com.tencent.connmgr", cmd, json.getBytes(Item.UTF8));
	}

	/**
	 * The 196609 report of the box's network as it stands.
	 */
	static byte[] state(Box box) {
		String[] n = box.network(box.mWifi);
		boolean wifi = n != null;
		return ("{\"type\":" + (wifi ? 1 : box.mEthernet ? 2 : 0) + ",\"state\":" + (wifi || box.mEthernet ? 1 : 0)
				+ ",\"message\":\"0\",\"wifistate\":" + (wifi ? 1 : 0) + ",\"ethstate\":" + (box.mEthernet ? 1 : 0)
				+ (wifi ? ",\"device\":" + device(n) : "") + "}").getBytes(Item.UTF8);
	}

	static String device(String[] n) {
		return device(n[0], n[1], Integer.parseInt(n[2]));
	}

	static String device(String ssid, String mac, int security) {
		return "{\"ssid\":" + Json.q(ssid) + ",\"mac\":" + Json.q(mac) + ",\"security\":" + security + "}";
	}
}
