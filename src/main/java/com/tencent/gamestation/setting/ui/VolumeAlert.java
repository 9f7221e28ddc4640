/*
 * A dialog version of the volume control, built on SweetAlertDialog with a custom SeekBar view.
 * Both constructors run init, so the success callback exists before onCreate. onCreate inflates
 * the bar and requests the current volume at once; the reply moves the thumb, and releasing the
 * thumb sends setVolume. onStop cancels requests tagged with TAG.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.tencent.gamestation.common.utils.network.NetworkBaseCallBack;
import com.tencent.gamestation.common.utils.network.NetworkParams;
import com.tencent.gamestation.common.utils.network.NetworkURL;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.setting.pojo.BaseJson;
import com.tencent.gamestation.R;

public class VolumeAlert extends SweetAlertDialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static boolean IF_DEBUG = true;
    private static final String TAG = "VolumeAlert";
    private static final String ACTION = "VolumeAction";
    private static final String METHOD_GET_CURRENT_VOLUME = "getCurrentVolume";
    private static final String METHOD_SET_VOLUME = "setVolume";
    private static final String PARAM_VOLUME = "volume";
    private Context mContext;
    private NetworkUtil mNetworkUtil;
    SeekBar mVolumeBar;
    private NetworkBaseCallBack<BaseJson> mCurrentVolumeCallBack;

    public VolumeAlert(Context context) {
        super(context);
        init(context);
    }

    public VolumeAlert(Context context, int alertType) {
        super(context, alertType);
        init(context);
    }

    private void init(Context mContext) {

        this.mContext = mContext;
        mNetworkUtil = NetworkUtil.getInstance();

        initCallBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up R.id.volume_bar, so the custom layout is set first.
        setCustomView(R.layout.volume_bar);
        initView();
    }

    private void initView() {
        mVolumeBar = (SeekBar) findViewById(R.id.volume_bar);
        mVolumeBar.setOnSeekBarChangeListener(this);
        mVolumeBar.setMax(15);
        mVolumeBar.setProgress(7);
        // Unlike VolumeActivity, the request is made once when the dialog is created rather than
        // on every start. The reply never changes the max here, so a reported volume above 15 is
        // clamped to 15.
        mNetworkUtil.requestSimple(new NetworkURL(ACTION, METHOD_GET_CURRENT_VOLUME), BaseJson.class, TAG, mContext, mCurrentVolumeCallBack);
    }

    private void initCallBack() {
        mCurrentVolumeCallBack = new NetworkBaseCallBack<BaseJson>(mContext) {
            @Override
            public void onSuccessResponse(int code, BaseJson response) {
                int currentVolume = response.getRetInt();
                mVolumeBar.setProgress(currentVolume);
            }
        };
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int volumeValue = seekBar.getProgress();
        // Sends the final position as the "volume" parameter of setVolume, one request per
        // release.
        mNetworkUtil.reqeustDefault(ACTION, METHOD_SET_VOLUME, new NetworkParams(PARAM_VOLUME, volumeValue), TAG, mContext);
    }

    @Override
    protected void onStop() {
        // Every request here is issued with TAG, which lets this one call drop them all when the
        // dialog stops.
        mNetworkUtil.cancelAll(TAG);
        super.onStop();
    }
}
