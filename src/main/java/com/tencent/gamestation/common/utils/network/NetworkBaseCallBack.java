/*
 * Sorts a response into success or failure and shows a matching alert. Success needs which 0, a
 * non-null body and BaseJson ret 0. Otherwise ret -2 shows an exception alert, other ret values a
 * fail alert and a non-zero which an error alert, and each of these ends in onFailResponse.
 */
package com.tencent.gamestation.common.utils.network;

import android.content.Context;

import com.tencent.gamestation.common.utils.AlertUtil;
import com.tencent.gamestation.setting.pojo.BaseJson;

public abstract class NetworkBaseCallBack<T> implements NetworkCallBack<T> {

    public NetworkBaseCallBack(Context context) {
        mContext = context;
    }

    @Override
    public void onResponse(int which, T t) {

        // A null body with which 0 shows no alert but still reaches onFailResponse.
        if (which == 0) {
            if (t != null) {
                if (((BaseJson)t).getRet() == 0) {
                    onSuccessResponse(which, t);
                    return;
                } else if (((BaseJson)t).getRet() == -2) {
                    AlertUtil.showExceptionAlert(mContext);
                } else {
                    AlertUtil.showFailAlert(mContext);
                }
            }
        } else {
            AlertUtil.showErrorAlert(mContext);
        }

        onFailResponse(which, t);
    }

    private Context mContext;

    public void onSuccessResponse(int which, T t) {

    }

    public void onFailResponse(int which, T t) {

    }

}
