/*
 * Re-issues the same request on a timer after every response, whether it succeeded or failed.
 * setRequestHolder stores the URL, result class and tag. onResponse sends the result to
 * onSuccessResponse or onFailResponse, then to onFinallyResponse, then posts a delayed message to
 * a RequestAgainHandler. That handler resends through NetworkUtil.requestSimple while
 * isRequestAgain is true. stopRequestAgain clears the flag and drops the queued message, which
 * ends the loop.
 */
package com.tencent.gamestation.common.utils.network;

import android.content.Context;
import android.os.Handler;

import com.tencent.gamestation.setting.pojo.BaseJson;

public abstract class NetworkAgainCallBack<T> implements NetworkCallBack<T> {

    private static final int REQUEST_AGAIN = 0;
    /**
     * Gap between a response and the next resend, 1.5 seconds unless the two-argument constructor
     * overrides it.
     */
    private int mDelayMillis = 1500;

    private Handler mHandler;

    Context mContext;
    public boolean isRequestAgain = true;

    NetworkURL url;
    Class<T> clazz;
    Object tag;

    public NetworkAgainCallBack(Context context) {
        mHandler = new RequestAgainHandler(this);
        mContext = context;
    }

    public NetworkAgainCallBack(Context context, int delayMillis) {
        mHandler = new RequestAgainHandler(this);
        mContext = context;
        mDelayMillis = delayMillis;
    }

    /**
     * Must run before the first resend fires, since RequestAgainHandler reads url, clazz and tag
     * from here; NetworkUtil.requestAgain calls it before sending.
     */
    public void setRequestHolder(NetworkURL targetUrl, Class<T> targetClazz, Object requestTag) {
        url = targetUrl;
        clazz = targetClazz;
        tag = requestTag;
    }

    @Override
    public void onResponse(int which, T t) {
        boolean result = false;

        // Success needs which 0, a non-null body and ret 0. t is cast to BaseJson, so T has to be
        // a BaseJson type or the cast throws.
        if (which == 0
                && t != null) {
            if (((BaseJson)t).getRet() == 0) {
                onSuccessResponse(which, t);
                onFinallyResponse(which, t);
                requestAgain();
                result = true;
            } else {
                ((BaseJson)t).getRet();
            }
        }

        if (!result) {
            onFailResponse(which, t);
            onFinallyResponse(which, t);
            requestAgain();
        }
    }

    /**
     * If requestSimple skips the send because Wi-Fi is off, no response arrives, so no further
     * resend is scheduled and the loop stops there.
     */
    public void requestAgain() {
        mHandler.sendEmptyMessageDelayed(REQUEST_AGAIN, mDelayMillis);
    }

    /**
     * Both steps matter: removing the message cancels the queued resend, and the cleared flag
     * makes the handler ignore any message posted later.
     */
    public void stopRequestAgain() {
        isRequestAgain = false;
        mHandler.removeMessages(REQUEST_AGAIN);
    }

    public void onSuccessResponse(int which, T t) {

    }

    public void onFailResponse(int which, T t) {

    }

    public void onFinallyResponse(int which, T t) {

    }
}
