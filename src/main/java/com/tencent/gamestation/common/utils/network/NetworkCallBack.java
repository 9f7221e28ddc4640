/*
 * Single-method callback through which a request hands back a result code and the parsed body of
 * type T.
 */
package com.tencent.gamestation.common.utils.network;

public interface NetworkCallBack<T> {

    public void onResponse(int which, T t);

}
