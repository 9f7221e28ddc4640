package stubs.box;

import java.io.IOException;

/**
 * Service "LoginAndPay" (discovery/command/login, common/protocol): ConnTaskItemBase frames in the
 * data, cmd 0. StartConnRequest 10100 (phone UUID) -> StartConnResponse 10111 (int activate,
 * int hasAccount, int super, str ssid (the home network), str name (the account), str ip).
 */
class LoginAndPay implements Messenger.Service {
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
		} else {
			Box.log("LoginAndPay", "item " + item.mType + " not served yet, no answer");
		}
	}
}
