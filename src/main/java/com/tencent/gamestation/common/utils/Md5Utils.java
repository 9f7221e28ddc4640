/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 lowercase hex
 * characters. It returns null if the algorithm or encoding is unavailable.
 */
package com.tencent.gamestation.common.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *
 * md5摘要工具类
 *
 */
public class Md5Utils {
	
	/**
	 * 字符串MD5
	 * 
	 * @param oriStr 输入为明文字符串
	 * @return 返回值为32位十六进制字符串
	 */
	public static String stringToMD5(String oriStr) {
		MessageDigest md5 = null;
		String result = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = md5.digest(oriStr.getBytes("UTF-8"));
			StringBuilder ret = new StringBuilder(bytes.length << 1);
			for (int i = 0; i < bytes.length; i++) {
				// toHexString drops leading zeros, so 0x0a alone would give "a"; the extra "0"
				// keeps every byte two characters wide.
				if ((bytes[i] & 0xff) < 0x10) {// 是否补零
					ret.append("0");
				}
				ret.append(Integer.toHexString(bytes[i] & 0xFF));
			}
			result = ret.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
}
