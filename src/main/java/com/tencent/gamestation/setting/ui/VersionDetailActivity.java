/*
 * Shows details of an app update. The version text from the launching intent's "newVersion" extra
 * goes into a TextView. A "getReleaseDoc" request under "UpdateAction" then fetches a page
 * address, and a WebView loads that page. onCreate runs initView before init, so both views are
 * bound before the request callback can use mWebView.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.gamestation.common.utils.network.NetworkBaseCallBack;
import com.tencent.gamestation.common.utils.network.NetworkURL;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.setting.pojo.BaseJson;
import com.tencent.gamestation.R;

public class VersionDetailActivity extends BaseActivity {

    private static final String ACTION = "UpdateAction";
    private static final String METHOD_GET_RELEASE_DOC = "getReleaseDoc";
    private TextView mVersionDetailText;
    private NetworkUtil mNetworkUtil;
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_detail_activity);
        setTitle(getResources().getString(R.string.update_title));


        initView();
        init();
    }

    private void initView() {

        mVersionDetailText = (TextView) findViewById(R.id.version_detail);
        mWebView = (WebView) findViewById(R.id.web_webview);

        // A missing "newVersion" extra gives null, which TextView.setText shows as empty text.
        Intent intent = getIntent();
        String newVersion = intent.getStringExtra("newVersion");
        mVersionDetailText.setText(newVersion);


    }

    private void init() {
        mNetworkUtil = NetworkUtil.getInstance();
        // Only onSuccessResponse is overridden here, so the page loads only when the request
        // succeeds.
        mNetworkUtil.requestSimple(new NetworkURL(ACTION, METHOD_GET_RELEASE_DOC), BaseJson.class, TAG, mContext,
                new NetworkBaseCallBack<BaseJson>(mContext) {
                    @Override
                    public void onSuccessResponse(int code, BaseJson response) {
                        // retInfo carries the URL of the release notes page
                        mWebView.loadUrl(response.getRetInfo());
                        // Logs the same address that was handed to the WebView.
                        Log.w(response.getRetInfo());
                    }
                });
    }
}
