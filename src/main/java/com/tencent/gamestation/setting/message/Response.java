/*
 * Wraps a decoded reply value; Listener is the callback a request invokes with that value.
 */
package com.tencent.gamestation.setting.message;

public class Response<T> {
    public final T result;

    public Response(T data)
    {
        this.result=data;
    }
    public T getData() {
        return result;
    }

    public interface Listener <T> {
        public void onResponse(Request<?> request, T response);
    }
}
