package stubs.box;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Service "RemoteInput" (GameStationApplication, remoteinput/RemoteInputActivity): ConnTaskItemBase
 * frames, cmd 0. "input" makes a new 1024-bit RSA key pair and sends the public key, X.509 encoded,
 * as InputPublicKeyRequest 10113: the phone opens its input screen and answers InputUUIDRequest
 * 10109 (str session). Send on the phone gives InputDataRequest 10107 (int cursor, str text), then
 * InputActionRequest 10108 (int editor action). Session and text are Base64 of the
 * RSA/ECB/PKCS1Padding blocks, 128 bytes each, of the GBK bytes ("" for no text): decrypted here
 * with the private key and printed. "input close" sends InputActionRequest 10108 (action 0): the
 * phone closes the screen.
 */
class RemoteInput implements Messenger.Service {
	final Box mBox;
	volatile KeyPair mKeys;

	RemoteInput(Box box) {
		mBox = box;
	}

	public void receive(Messenger.Link link, Messenger.Frame f) throws IOException {
		Item item = new Item(f.mData, f.mData.length);
		if (item.mType == 10109) {
			LoginAndPay.heard("RemoteInput", "10109 input screen open, session " + decrypt(item.s()));
		} else if (item.mType == 10107) {
			int pos = item.i();
			LoginAndPay.heard("RemoteInput", "10107 text " + decrypt(item.s()) + " cursor " + pos);
		} else if (item.mType == 10108) {
			LoginAndPay.heard("RemoteInput", "10108 editor action " + item.i());
		} else {
			LoginAndPay.heard("RemoteInput", "item " + item.mType + ", no answer");
		}
	}

	String command(String[] a) {
		if (a.length > 1 && "close".equals(a[1])) {
			return LoginAndPay.push(mBox, "RemoteInput", Item.build(10108, 0), "input close");
		}
		try {
			KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
			kpg.initialize(1024);
			mKeys = kpg.generateKeyPair();
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
		return LoginAndPay.push(mBox, "RemoteInput", Item.build(10113, mKeys.getPublic().getEncoded()), "input key");
	}

	/**
	 * The text in quotes, or why it could not be decrypted and the text as sent.
	 */
	String decrypt(String text) {
		try {
			byte[] data = Base64.getDecoder().decode(text);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int off = 0; off < data.length; off += 128) {
				cipher.init(Cipher.DECRYPT_MODE, mKeys.getPrivate());
				byte[] block = cipher.doFinal(data, off, Math.min(128, data.length - off));
				out.write(block, 0, block.length);
			}
			return "'" + new String(out.toByteArray(), Charset.forName("GBK")) + "'";
		} catch (GeneralSecurityException | RuntimeException e) {
			return "not decrypted (" + e + "): " + text;
		}
	}
}
