/*
 * Shows a single menu bar toggle whose state lives in shared preferences under "menu_bar_switch",
 * as 1 for on and 0 for off. initCheck reads the value when the screen opens. Each click flips the
 * in-memory state, redraws the toggle image and writes the value back at once.
 */
package com.tencent.gamestation.setting.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;

public class AccessibilityActivity extends BaseActivity {

    public final static String SETTING_HELP = "setting_accessibility";

    private final static String KEY = "menu_bar_switch";

    /**
     * Mirrors the toggle; initCheck overwrites it in onCreate before any click can happen.
     */
    private boolean isChecked = true;
    private ImageButton mMenuBarSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessibility);
        setTitle(getResources().getString(R.string.setting_main_accessbility));
        mMenuBarSwitch = (ImageButton)findViewById(R.id.menu_bar_switch);
        initCheck();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initCheck() {
        int switchFlag = SharedPreferencesUtil.getInt(mContext, KEY);
        switch (switchFlag) {
        // A stored -1 counts as on, the same as 1; 0 and any other value show off.
        case 1:
        case -1:
            isChecked = true;
            mMenuBarSwitch.setBackgroundResource(R.drawable.button_toggle_on);
            break;
        case 0:
        default:
            isChecked = false;
            mMenuBarSwitch.setBackgroundResource(R.drawable.button_toggle_off);
            break;
        }
    }

    public void onClickMenuBar(View v) {
        // The stored value follows the new state on every click, so leaving the screen needs no
        // extra save.
        isChecked = !isChecked;
        if (isChecked) {
            mMenuBarSwitch.setBackgroundResource(R.drawable.button_toggle_on);
        } else {
            mMenuBarSwitch.setBackgroundResource(R.drawable.button_toggle_off);
        }
        saveCheckResult();
    }

    private void saveCheckResult() {
        if (isChecked) {
            SharedPreferencesUtil.write(mContext, KEY, 1);
        } else {
            SharedPreferencesUtil.write(mContext, KEY, 0);
        }
    }
}
