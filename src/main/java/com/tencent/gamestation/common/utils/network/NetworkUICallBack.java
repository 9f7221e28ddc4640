/*
 * Sorts responses like NetworkBaseCallBack, but the success hook and the ret -2 failure hook go
 * through a Handler after mDelayMillis. onResponse builds a new Handler for each response, bound
 * to the calling thread's Looper, so it must be called on a thread that has one. The Handler turns
 * SUCCESS_RESPONSE into onSuccessResponse and any other message into onFailResponse. Other ret
 * values call onFailResponse at once. A non-zero which shows only an error alert and a null body
 * does nothing, and neither calls onFailResponse.
 */
package com.tencent.gamestation.common.utils.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.gamestation.common.utils.AlertUtil;
import com.tencent.gamestation.setting.pojo.BaseJson;

/*
*   与NetworkBaseCallBack的区别返回成功的回调不同
* */

public abstract class NetworkUICallBack<T> implements NetworkCallBack<T> {

    private static final int SUCCESS_RESPONSE = 0;
    private static final int FAIL_RESPONSE = -1;

    public NetworkUICallBack(Context context) {
        mContext = context;
    }

    /**
     * Zero by default, so the posted message is still handled on a later pass of the looper, after
     * onResponse returns.
     */
    private long mDelayMillis = 0;
    public NetworkUICallBack(Context context, long delayMillis) {
        mContext = context;
        mDelayMillis = delayMillis;
    }

    @Override
    public void onResponse(final int which, final T t) {
        Handler handler = new Handler () {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SUCCESS_RESPONSE:
                        onSuccessResponse(which, t);
                        break;
                    case FAIL_RESPONSE:
                        onFailResponse(which, t);
                        break;
                    default:
                        onFailResponse(which, t);
                        break;
                }
            }
        };

        if (which == 0) {
            if (t != null) {
                if (((BaseJson)t).getRet() == 0) {
                    // onSuccessResponse runs once, after mDelayMillis.
                    handler.sendEmptyMessageDelayed(SUCCESS_RESPONSE, mDelayMillis);
                    return;
                } else if (((BaseJson)t).getRet() == -2) {
                    // The alert shows at once while onFailResponse waits mDelayMillis, so the
                    // alert comes before the hook.
                    handler.sendEmptyMessageDelayed(FAIL_RESPONSE, mDelayMillis);
                    AlertUtil.showExceptionAlert(mContext);
                } else {
                    // Unlike the -2 branch, this failure calls onFailResponse right away, before
                    // the alert.
                    onFailResponse(which, t);
                    AlertUtil.showFailAlert(mContext);
                }
            }
        } else {
            AlertUtil.showErrorAlert(mContext);
        }
    }

    private Context mContext;

    public void onSuccessResponse(int which, T t) {

    }

    public void onFailResponse(int which, T t) {

    }

}
