package com.tencent.gamestation.common.utils.network;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.toolbox.Volley;
import com.tencent.gamestation.GameStationApplication;

/**
 * Single shared Volley queue for the HTTP path (NetworkUtil_bak): a GET whose JSON answer Gson
 * reads into the asked class.
 */
public class VolleyUtil {

	private static VolleyUtil singleInstance = null;

	private RequestQueue mRequestQueue;

	private VolleyUtil() {
		mRequestQueue = Volley.newRequestQueue(GameStationApplication.getInstance());
	}

	/**
	 * 获取单例对象.
	 */
	public static synchronized VolleyUtil getInstance() {
		if (singleInstance == null) {
			singleInstance = new VolleyUtil();
		}
		return singleInstance;
	}

	/**
	 * The callback gets which 0 and the parsed answer, or which -1 and null when the request
	 * fails (network, HTTP status or JSON error). Answers are not cached: the box's state changes.
	 */
	public <T> void getJson(String url, Class<T> clazz, Object tag, final NetworkCallBack<T> callBack) {
		GsonRequest<T> request = new GsonRequest<T>(url, clazz, null, new Response.Listener<T>() {
			@Override
			public void onResponse(T response) {
				if (callBack != null)
					callBack.onResponse(0, response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (callBack != null)
					callBack.onResponse(-1, null);
			}
		});
		request.setShouldCache(false);
		request.setTag(tag);
		mRequestQueue.add(request);
	}

	/**
	 * Tags match by identity, as in SettingMessageUtil. Volley refuses a null tag, so null cancels
	 * nothing.
	 */
	public void cancelAll(Object tag) {
		if (tag != null) {
			mRequestQueue.cancelAll(tag);
		}
	}
}
