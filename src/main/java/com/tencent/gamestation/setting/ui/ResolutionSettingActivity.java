/*
 * Shows a page of five display modes, asks the server for the current one and marks it with a
 * check image. onCreate looks up the views first; then init sends a ResolutionAction getResolution
 * request, whose reply may reveal the 2160p row and selects the reported mode. Each of the five
 * click handlers sends setResolution with a fixed index and marks that row at once, without
 * waiting for a reply. All requests carry TAG, and onDestroy cancels them.
 */
package com.tencent.gamestation.setting.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.AlertUtil;
import com.tencent.gamestation.common.utils.network.NetworkCallBack;
import com.tencent.gamestation.common.utils.network.NetworkParams;
import com.tencent.gamestation.common.utils.network.NetworkURL;
import com.tencent.gamestation.common.utils.network.NetworkUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.setting.pojo.BaseJson;

public class ResolutionSettingActivity extends BaseActivity {
    
    private static boolean IF_DEBUG = true;
    
    private static final String TAG = "ResolutionSettingActivity";
    
    private static final String ACTION = "ResolutionAction";
    private static final String METHOD_SET_RESOLUTION = "setResolution";
    private static final String METHOD_GET_RESOLUTION = "getResolution";
    
    private static final String PARAM_INDEX = "index";
    
    /**
     * Mode strings compared against the getResolution reply; showSelected(String) maps them to
     * indices 0 to 4 in the order declared here.
     */
    public static final String MODE_1080_60 = "1920x1080p-60";
    public static final String MODE_1080_50 = "1920x1080p-50";
    public static final String MODE_720_60 = "1280x720p-60";
    public static final String MODE_720_50 = "1280x720p-50";
    public static final String MODE_2160_30 = "3840x2160p-30";
    
    private ImageView mSelected1080p50hz;
    private ImageView mSelected1080p60hz;
    private ImageView mSelected720p50hz;
    private ImageView mSelected720p60hz;
    private ImageView mSelected2160p30hz;
    
    /**
     * Kept in a field because the reply callback makes it visible; nothing here hides it again.
     */
    View mItem2160p;
    
    private NetworkUtil mNetworkUtil;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resolution);
        setTitle(getResources().getString(R.string.resolution));
        // initView must run before init so the check images and mItem2160p are set before the
        // reply callback uses them.
        initView();
        init();
        // The launching intent must carry extras, as getExtras() returns null otherwise and this
        // line throws.
        Log.w(TAG + "---onCreate = " + getIntent().getExtras().getString("CATEGORY_NAME"));
    }
    
    @Override
    protected void onStart() {
        Log.w(TAG + "---onStart");
        super.onStart();
    }
    
    @Override
    protected void onResume() {
        Log.w(TAG + "---onResume");
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        Log.w(TAG + "---onPause");
        super.onPause();
    }
    
    @Override
    protected void onStop() {
        Log.w(TAG + "---onStop");
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        Log.w(TAG + "---onDestroy");
        // Cancels requests issued under TAG so a late getResolution reply does not reach the views
        // of a destroyed page.
        mNetworkUtil.cancelAll(TAG);
        super.onDestroy();
    }
    
    /**
     * Button N sends index N-1 and sets the check mark locally, so the mark does not depend on the
     * request's outcome; onClickBtn3, for example, sends index 2 and marks 720p-60.
     */
    public void onClickBtn1(View view) {
        mNetworkUtil.reqeustFeedback(ACTION, METHOD_SET_RESOLUTION, new NetworkParams(PARAM_INDEX, 0), TAG, mContext);
        showSelected(0);
    }
    
    public void onClickBtn2(View view) {
        mNetworkUtil.reqeustFeedback(ACTION, METHOD_SET_RESOLUTION, new NetworkParams(PARAM_INDEX, 1), TAG, mContext);
        showSelected(1);
    }
    
    public void onClickBtn3(View view) {
        mNetworkUtil.reqeustFeedback(ACTION, METHOD_SET_RESOLUTION, new NetworkParams(PARAM_INDEX, 2), TAG, mContext);
        showSelected(2);
    }
    
    public void onClickBtn4(View view) {
        mNetworkUtil.reqeustFeedback(ACTION, METHOD_SET_RESOLUTION, new NetworkParams(PARAM_INDEX, 3), TAG, mContext);
        showSelected(3);
    }
    
    public void onClickBtn5(View view) {
        mNetworkUtil.reqeustFeedback(ACTION, METHOD_SET_RESOLUTION, new NetworkParams(PARAM_INDEX, 4), TAG, mContext);
        showSelected(4);
    }
    
    public void init() {
        mNetworkUtil = NetworkUtil.getInstance();
        mNetworkUtil.request(new NetworkURL(ACTION, METHOD_GET_RESOLUTION), BaseJson.class, TAG,
                new NetworkCallBack<BaseJson>() {
            
            @Override
            public void onResponse(int retFlag, BaseJson result) {
                // retFlag 0 is the only success case here; any other value shows the shared fail
                // alert and leaves the marks as they were.
                if (retFlag == 0) {
                    // 支持2160p时显示该选项
                    if (result.getRetInt() == 1) {
                        // A getRetInt of 1 reveals the 2160p row; any other value leaves it as the
                        // layout set it.
                        mItem2160p.setVisibility(View.VISIBLE);
                    }
                    showSelected(result.getRetInfo());
                } else {
                    AlertUtil.showFailAlert(mContext);
                }
            }
        });
    }
    
    public void initView() {
        mSelected1080p60hz = (ImageView)findViewById(R.id.b_selected_1080p_60hz);
        mSelected1080p50hz = (ImageView)findViewById(R.id.b_selected_1080p_50hz);
        mSelected720p60hz = (ImageView)findViewById(R.id.b_selected_720p_60hz);
        mSelected720p50hz = (ImageView)findViewById(R.id.b_selected_720p_50hz);
        mSelected2160p30hz = (ImageView)findViewById(R.id.b_selected_2160p_30hz);
        
        mItem2160p = findViewById(R.id.item_2160p);
    }
    
    /**
     * Compares the text against each mode constant and forwards the index, so "1280x720p-50" gives
     * 3. Unknown text changes nothing, and null throws because equals is called on the argument.
     */
    public void showSelected(String infomation) {
        if (infomation.equals(MODE_1080_60)) {
            showSelected(0);
        } else if (infomation.equals(MODE_1080_50)) {
            showSelected(1);
        } else if (infomation.equals(MODE_720_60)) {
            showSelected(2);
        } else if (infomation.equals(MODE_720_50)) {
            showSelected(3);
        } else if (infomation.equals(MODE_2160_30)) {
            showSelected(4);
        }
    }
    
    /**
     * All five marks are hidden first so that at most one stays visible; an index outside 0 to 4,
     * such as 5, leaves none shown.
     */
    public void showSelected(int index) {
        mSelected1080p60hz.setVisibility(View.GONE);
        mSelected1080p50hz.setVisibility(View.GONE);
        mSelected720p60hz.setVisibility(View.GONE);
        mSelected720p50hz.setVisibility(View.GONE);
        mSelected2160p30hz.setVisibility(View.GONE);
        switch (index) {
            case 0:
                mSelected1080p60hz.setVisibility(View.VISIBLE);
                break;
            case 1:
                mSelected1080p50hz.setVisibility(View.VISIBLE);
                break;
            case 2:
                mSelected720p60hz.setVisibility(View.VISIBLE);
                break;
            case 3:
                mSelected720p50hz.setVisibility(View.VISIBLE);
                break;
            case 4:
                mSelected2160p30hz.setVisibility(View.VISIBLE);
                break;
        }
    }
}
