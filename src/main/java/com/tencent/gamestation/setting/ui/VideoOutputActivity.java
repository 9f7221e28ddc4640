/*
 * A menu screen for video output settings that opens either a resolution screen or a zoom screen
 * when clicked. Each lifecycle override only logs a trace line and then calls the superclass, so
 * they add no behaviour beyond that log.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.gamestation.common.utils.ActivityUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.R;

public class VideoOutputActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_output_activity);
        setTitle(getResources().getString(R.string.videooutput_title));
        Log.w("VideoOutputActivity---onCreate");
    }

    @Override
    protected void onStart() {
        Log.w("VideoOutputActivity---onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        Log.w("VideoOutputActivity---onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.w("VideoOutputActivity---onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.w("VideoOutputActivity---onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.w("VideoOutputActivity---onDestroy");
        super.onDestroy();
    }

    /**
     * Public, void and taking a single View, which is the form that android:onClick layout binding
     * needs. It starts ResolutionSettingActivity through ActivityUtil.
     */
    public void onClickResolution(View v) {
        Intent intent = new Intent(VideoOutputActivity.this, ResolutionSettingActivity.class);
        Bundle bundle = new Bundle();
        // The value travels in a Bundle under the key "CATEGORY_NAME", for the resolution screen
        // to read.
        bundle.putString("CATEGORY_NAME", "111");
        intent.putExtras(bundle);
        ActivityUtil.startActivity(intent);
    }

    public void onClickZoom(View v) {
        // Starts ZoomMenuActivity with no extras.
        Intent intent = new Intent(VideoOutputActivity.this, ZoomMenuActivity.class);
        ActivityUtil.startActivity(intent);
    }

}
