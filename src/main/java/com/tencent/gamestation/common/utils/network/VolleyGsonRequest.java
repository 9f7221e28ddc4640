/*
 * Volley Gson request that keeps the raw response body as a string next to the parsed result.
 * parseNetworkResponse decodes the bytes as UTF-8 into mJson before GsonRequest parses them, and
 * getJson returns that text.
 */
package com.tencent.gamestation.common.utils.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.GsonRequest;

import java.util.Map;

public class VolleyGsonRequest<T> extends GsonRequest<T> {

    private String mJson;

    public VolleyGsonRequest(String url, Class<T> clazz, Map<String, String> headers,
                        Listener<T> listener, ErrorListener errorListener) {
        super(url, clazz, headers, listener, errorListener);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        try {
            // If decoding throws, the exception is dropped and mJson keeps its earlier value,
            // which is null before any response.
            mJson = new String(response.data, "UTF-8");
        } catch (Exception e) {

        }

        return super.parseNetworkResponse(response);
    }

    /**
     * Returns null until parseNetworkResponse has stored a body.
     */
    public String getJson() {
        return mJson;
    }

}
