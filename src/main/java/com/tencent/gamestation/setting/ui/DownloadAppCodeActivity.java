/*
 * Shows a fixed download-code layout and closes the screen when onClickClose is invoked.
 */
package com.tencent.gamestation.setting.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.gamestation.R;

public class DownloadAppCodeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_download_app_code);
    }
 
    
    public void onClickClose(View view) {
        finish();
    }
    
}
