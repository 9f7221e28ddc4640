/*
 * Pay-module helpers. They convert Parcelable objects to and from bytes through a pooled
 * android.os.Parcel, map between ContentValues and a space-separated key=value text form, parse
 * ints leniently, and save a bitmap as a PNG on external storage.
 */
package com.tencent.gamestation.pay;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ParcelableUtil {

	/**
	 * 将对象转化为byte数组
	 */
	public static byte[] marshall(Parcelable parcelable) {
		Parcel parcel = Parcel.obtain();
		// Recycling happens only after marshall has copied the data out, so the returned array
		// stays valid.
		parcelable.writeToParcel(parcel, 0);
		byte[] bytes = parcel.marshall();
		parcel.recycle();
		return bytes;
	}
	/**
	 * byte[] 转 Parcel
	 */
	public static Parcel unmarshall(byte[] bytes) {
		// The caller owns the returned Parcel and must recycle it. Setting the position back to 0
		// makes reads start at the first byte instead of the end.
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		parcel.setDataPosition(0);
		return parcel;
	}
	/**
	 * byte[] 转 Object
	 */
	public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
		Parcel parcel = unmarshall(bytes);
		try {
			// The finally block recycles the Parcel even when createFromParcel throws.
			return creator.createFromParcel(parcel);
		} finally {
			parcel.recycle();
		}
	}
	/**
	 * 将byte[]转换成ContentValues 参数是要转换的byte[] 返回值是key value的ContentValues对象
	 */
	public static ContentValues ParseData(byte[] bytes) {
		ContentValues cv = new ContentValues();
		// Decodes with the default charset, splits on single spaces, then splits each token on
		// "=". A token that does not yield exactly two parts is dropped. For example, "a=1 b c=2=3
		// d=" yields only a=1, and every value is stored as a string.
		String retString = new String(bytes);
		String[] infos = retString
				.split(" ");
		if (infos != null && infos.length > 0) {
			for (String result : infos) {
				String[] value = result.split("=");
				if (value != null && value.length == 2) {
					cv.put(value[0], value[1]);
				}
			}
		}
		return cv;
	}

	public static byte[] toByte(ContentValues cv) {
		// Encodes with the default charset, the same one ParseData decodes with.
		return cv.toString().getBytes();
	}

	/**
	 * 将String转换成Int
	 */
	public static int ToInt(String sInt, int def) {
		// Returns def for null, empty or unparseable input. For example, ToInt("12x", 5) and
		// ToInt("", 5) both return 5, while ToInt("42", 5) returns 42.
		int res = def;
		try {
			if (!TextUtils.isEmpty(sInt)) {
				res = Integer.valueOf(sInt).intValue();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	/**
	 * Writes QRcode.png into a miniStation folder at the external storage root, replacing any
	 * earlier file. Returns its path, or an empty string on I/O failure. PNG is lossless, so the
	 * quality value 80 has no effect.
	 */
	public static String SaveBmp(Bitmap bmp) {
		String path ="";
		try {
		String filePath = Environment.getExternalStorageDirectory()+"/miniStation/";
		File Folder = new File(filePath);
		if (!Folder.exists()) {
			// The mkdirs result is not checked. If the folder cannot be made, opening the stream
			// below throws an IOException, which the catch turns into an empty path.
			Folder.mkdirs();
		}
		path = filePath + "QRcode.png";
            FileOutputStream fOut = new FileOutputStream(path);
            bmp.compress(Bitmap.CompressFormat.PNG, 80, fOut);
            fOut.close();
		}catch (IOException e) {
		     e.printStackTrace();
		     path = "";
		    }
		  return path;
		}
}
