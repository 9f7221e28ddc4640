/*
 * Static helpers for the remote input code: GBK conversion between strings and bytes, a shared RSA
 * key pair and UUID, random string scrambling, and a 16-bit byte sum.
 */
package com.tencent.gamestation.remoteinput;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Random;
import java.util.UUID;

public class EncryptUtils {

	public static PublicKey publicKey;
	public static PrivateKey privateKey;

	public static final String SPlit = "=A=";

	public static final String CharsetName = "GBK";

	public static String ENCODE_UUID = "";

	public static String encrypt(String str) {
		return str;
	}

	@SuppressLint("NewApi")
	public static byte[] StrToBytes(String data) {
		// Encodes with GBK rather than the platform default, so the bytes must be decoded with
		// BytesToStr or another GBK decoder.
		byte[] result = data.getBytes(Charset.forName(CharsetName));
		return result;
	}

	public static String BytesToStr(byte[] data) {
		String result = "";
		try {
			// If the charset is unsupported, the result stays the empty string.
			result = new String(data, CharsetName);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String decrypt(String data) {
		return data;
	}

	public static short ToShort(String str) {
		short value = 0;
		// Throws NumberFormatException for text that is not a number or lies outside -32768 to
		// 32767.
		value = Short.valueOf(str);
		return value;
	}

	// 获取公私钥对
	public static void getRandomKeyPair() {

		// Both static keys come from one generated pair, so they always match each other.
		KeyPair pair = RSAUtils.generateRSAKeyPair();
		publicKey = pair.getPublic();
		privateKey = pair.getPrivate();
	}

	public static byte[] getpublicKey() {
		return publicKey == null ? null : publicKey.getEncoded();
	}

	public static void setPublicKey(PublicKey pubKey) {
		publicKey = pubKey;
	}

	public static void setUUID(String uuid) {
		ENCODE_UUID = uuid;
	}

	public static String getUUID() {
		// Unlike setUUID, each call generates a fresh random UUID and overwrites the stored one.
		return ENCODE_UUID = UUID.randomUUID().toString();
	}

	public static String Confusion(String str, String key) {
		if(str==null || str.length()==0){
			return str;
		}
		Random random = new Random(
				System.currentTimeMillis() + str.length());
		// The position lies in 0 to length-1, so key is never appended after the last character;
		// for "abcd" and position 2 the result is "ab" + key + "cd".
		int nextInt = random.nextInt(str.length());
		StringBuffer buffer = new StringBuffer();
		buffer.append(str);
		buffer.insert(nextInt, key);
		return buffer.toString();
	}

	public static String getConfusionStr(String str) {
		int length = str.length();
		int nRnd = 0;
		String resultstr = "";
		// Builds a string of the same length from characters picked by getRadomint; picks can
		// repeat, so some input characters may not appear in the result.
		for (int rSize = length; rSize > 0; rSize--) {
			nRnd = getRadomint(length, nRnd, rSize);
			resultstr += str.charAt(nRnd);
		}
		// If the scramble equals the input ignoring case, the method returns length+1 random
		// digits instead; an empty input therefore becomes a single digit.
		if (str.equalsIgnoreCase(resultstr)) {
			Random r = new Random(System.currentTimeMillis());
			resultstr = "";
			for (int i = 0; i < str.length() + 1; i++) {
				resultstr += r.nextInt(10) + "";

			}
		}
		return resultstr;
	}

	public static int getRadomint(int length, int nRnd, int rSize) {
		// The seed comes only from the previous index and the remaining count, so the pick
		// sequence is the same for every string of a given length.
		Random r = new Random(nRnd + rSize);
		nRnd = (r.nextInt(rSize) + 1 + nRnd) % length;
		return nRnd;
	}

	public static short checksum(byte[] data) {
		short sum = 0;
		for (int i = 0; i < data.length; i++) {
			// Bytes are signed and the short wraps, so 0xFF adds -1 and large totals overflow
			// silently.
			sum += data[i];
		}
		return sum;
	}
}
