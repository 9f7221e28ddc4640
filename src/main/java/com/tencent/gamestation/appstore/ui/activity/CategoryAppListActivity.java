/*
 * Shows the apps of one category: onCreate reads the category name, ID and app count from the
 * launching intent's extras, titles the screen and has the list view load that category. It also
 * registers a MyLocalAppCallback with the shared LocalAppManager. On each resume the list is
 * refreshed and the manager is asked for the update list, whose result drives the reminder point.
 * The callback is removed again in onDestroy, so its registration spans the activity's lifetime.
 */
package com.tencent.gamestation.appstore.ui.activity;

import android.os.Bundle;

import com.tencent.gamestation.R;
import com.tencent.gamestation.appstore.local.LocalAppManager;
import com.tencent.gamestation.appstore.main.AppStoreState;
import com.tencent.gamestation.appstore.ui.view.AppListView;
import com.tencent.gamestation.common.widgets.BaseAppStoreActivity;
import com.tencent.gamestation.common.widgets.PointImage;

public class CategoryAppListActivity extends BaseAppStoreActivity {

    public static final String TAG = "CategoryAppListActivity";

    int mCategoryID;

    String mCategoryName;

    int mAppTotalOfCategory;

    int mAppTotal = 9999;
    
    /**
     * Package-private so MyLocalAppCallback can show or hide the reminder point.
     */
    PointImage mPointImage;
    
    private AppListView mListView;
    
    private MyLocalAppCallback mLocalAppCallback;
    private LocalAppManager mLocalAppManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_app_list);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCategoryName = bundle.getString("CATEGORY_NAME", null);
            mCategoryID = bundle.getInt("CATEGORY_ID", 0);
            mAppTotalOfCategory = bundle.getInt("CATEGORY_APPNUM", 0);
            
            mPointImage = (PointImage) findViewById(R.id.image_point_reminder);
            setTitle(mCategoryName);

            mListView = (AppListView) findViewById(R.id.app_list_view);
            mListView.setCategory(mCategoryID);
            mListView.loadCategoryApp();
            

        }
        mLocalAppCallback = new MyLocalAppCallback(this);
        mLocalAppManager = AppStoreState.getInstance().getLocalAppManager();
        mLocalAppManager.addCallback(mLocalAppCallback);

    }

    @Override
    protected void onResume() {
        mListView.refreshData();
        mLocalAppManager.getUpdateAppList(mLocalAppCallback);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the callback added in onCreate so the manager stops holding this activity
        // through it.
        mLocalAppManager.removeCallback(mLocalAppCallback);
        super.onDestroy();
    }

}
