/*
 * Converts Parcelables to and from byte arrays through Parcel, and converts an EditorInfo to and
 * from a JSON string with fixed keys. EditInfoToJsonStr and jsonStrToEditorInfo mirror each
 * other's key set.
 */
package com.tencent.gamestation.remoteinput;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ParcelableUtil {
	/**
	 * 序列化 Parcelable
	 * 
	 * @param paracelable
	 * @return
	 */
	public static byte[] marshall(Parcelable paracelable) {
		Parcel parcel = Parcel.obtain();
		paracelable.writeToParcel(parcel, 0);
		byte[] bytes = parcel.marshall();
		// The byte array is taken before recycle returns the Parcel to the pool, so the result
		// does not depend on the Parcel.
		parcel.recycle();
		return bytes;
	}

	/**
	 * 反序列化 Parcel
	 * 
	 * @param bytes
	 * @return
	 */
	public static Parcel unmarshall(byte[] bytes) {
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		// After unmarshall the position sits at the end of the data; resetting it to 0 lets reads
		// start from the beginning. The caller owns the returned Parcel and must recycle it.
		parcel.setDataPosition(0);
		return parcel;
	}

	/**
	 * 反序列化 Parcel
	 * 
	 * @param bytes
	 * @return
	 */
	public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
		Parcel parcel = unmarshall(bytes);
		T result = creator.createFromParcel(parcel);
		// This overload recycles the Parcel itself once the creator has read from it.
		parcel.recycle();
		return result;
	}

	/**
	 * EditorInfo转json格式字符串
	 * 
	 * @param info
	 *            -EditorInfo
	 * @return json格式字符串
	 */
	public static String EditInfoToJsonStr(EditorInfo info) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("inputType", info.inputType);
			jsonObject.put("actionId", info.actionId);
			jsonObject.put("imeOptions", info.imeOptions);
			// Null or empty text fields are written as "" so that every key exists, which
			// jsonStrToEditorInfo needs because getString throws on a missing key.
			if (TextUtils.isEmpty(info.hintText))
				jsonObject.put("hintText", "");
			else
				jsonObject.put("hintText", info.hintText);

			if (TextUtils.isEmpty(info.actionLabel))
				jsonObject.put("actionLabel", "");
			else
				jsonObject.put("actionLabel", info.actionLabel);

			if (TextUtils.isEmpty(info.privateImeOptions))
				jsonObject.put("privateImeOptions", "");
			else
				jsonObject.put("privateImeOptions", info.privateImeOptions);

			if (TextUtils.isEmpty(info.fieldName)) {
				jsonObject.put("fieldName", "");
			} else {
				jsonObject.put("fieldName", info.fieldName);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject.toString();
	}

	/**
	 * json字符串转EditorInfo实例
	 * 
	 * @param str
	 *            -json格式字符串
	 * @return EditorInfo-实例
	 */
	public static EditorInfo jsonStrToEditorInfo(String str) {

		EditorInfo result = new EditorInfo();
		try {
			// If parsing fails or a key is missing, the exception is caught. Fields assigned
			// before the failure keep their values, and the rest keep EditorInfo defaults.
			JSONObject jsObj = new JSONObject(str);
			result.inputType = jsObj.getInt("inputType");
			result.actionId = jsObj.getInt("actionId");
			result.imeOptions = jsObj.getInt("imeOptions");
			// Text fields come back as String; a field that was null or empty in the source comes
			// back as "".
			result.hintText = jsObj.getString("hintText");
			result.actionLabel = jsObj.getString("actionLabel");
			result.fieldName = jsObj.getString("fieldName");
			result.privateImeOptions = jsObj.getString("privateImeOptions");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}

}
