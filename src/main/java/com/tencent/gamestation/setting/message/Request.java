/*
 * Pairs a numeric id with a target class and a listener, decodes a reply's UTF-8 JSON bytes into
 * that class with Gson, and hands the result to the listener. An optional tag lets callers group
 * requests for bulk cancellation.
 */
package com.tencent.gamestation.setting.message;

import com.google.gson.Gson;

public class Request <T>{

    private final int mId;
    private final Response.Listener<T> listener;
    private final Class<T> clazz;
    private final Gson gson = new Gson();
    private Object mTag;

    public Request(int id, Class<T> clazz,Response.Listener<T> mListener)
    {
        mId = id;
        this.clazz = clazz;
        listener = mListener;
    }

    public Request<?> setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag()
    {
        return mTag;
    }

    public void handleResponse(byte[] data)
    {
        try
        {
            // Any failure here is printed and swallowed, so the listener is not called. This
            // covers null data, bad UTF-8, JSON that does not fit clazz, and exceptions thrown by
            // the listener itself.
            String jsonString = new String(data, "UTF-8");
            Response<T> response = new Response<T>(gson.fromJson(jsonString, clazz));
            listener.onResponse(this,response.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
