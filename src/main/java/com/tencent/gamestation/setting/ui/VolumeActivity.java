/*
 * A full-screen volume control: a SeekBar mirrors the volume that the server reports and sends a
 * new value back when the user releases the thumb. onCreate builds the success callback before the
 * view. onStart asks for the current volume each time the screen becomes visible, and onStop
 * cancels requests tagged with TAG. TAG holds the same string as VolumeAlert's TAG.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.SeekBar;

import com.tencent.gamestation.common.utils.network.NetworkBaseCallBack;
import com.tencent.gamestation.common.utils.network.NetworkParams;
import com.tencent.gamestation.common.utils.network.NetworkURL;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.setting.pojo.BaseJson;
import com.tencent.gamestation.R;

public class VolumeActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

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

    private void init(Context mContext) {

        this.mContext = mContext;
        mNetworkUtil = NetworkUtil.getInstance();

        initCallBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volume);
        setTitle(getResources().getString(R.string.gs_set_volume));
        // init must run first because it creates mCurrentVolumeCallBack, which onStart passes to
        // the request.
        init(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mNetworkUtil.requestSimple(new NetworkURL(ACTION, METHOD_GET_CURRENT_VOLUME), BaseJson.class, TAG, mContext, mCurrentVolumeCallBack);
    }

    private void initView() {
        mVolumeBar = (SeekBar) findViewById(R.id.volume_bar);
        mVolumeBar.setOnSeekBarChangeListener(this);
        // The bar shows a range of 0 to 15, sitting at 7, until the server reply replaces these
        // values.
        mVolumeBar.setMax(15);
        mVolumeBar.setProgress(7);
    }

    private void initCallBack() {
        mCurrentVolumeCallBack = new NetworkBaseCallBack<BaseJson>(mContext) {
            @Override
            public void onSuccessResponse(int code, BaseJson response) {
                int currentVolume = response.getRetInt();
                // retInfo, when present, carries the maximum volume
                String bar_max = response.getRetInfo();
                // The max is set before the progress because SeekBar clamps progress to its
                // current max. For example, with a reported max of 30 and a volume of 20, setting
                // the progress first would pin it at 15. A non-numeric retInfo makes
                // Integer.valueOf throw NumberFormatException.
                if(!TextUtils.isEmpty(bar_max))
                    mVolumeBar.setMax((Integer.valueOf(bar_max)));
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
        // Sends one setVolume request per release, carrying the final position as the "volume"
        // parameter.
        mNetworkUtil.reqeustDefault(ACTION, METHOD_SET_VOLUME, new NetworkParams(PARAM_VOLUME, volumeValue), TAG, mContext);
    }

    @Override
    protected void onStop() {
        mNetworkUtil.cancelAll(TAG);
        super.onStop();
    }
}
