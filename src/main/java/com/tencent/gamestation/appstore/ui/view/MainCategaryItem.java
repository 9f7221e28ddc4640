/*
 * Shows one store category as a titled, horizontally scrolling strip of apps with a see-all area.
 * Construction inflates the layout and registers a result callback with the app-wide data manager.
 * It then wires the adapter, the paging listener and the see-all handler. SetCategoryInfo then
 * sets the title and requests the first 20 apps. Replies reach the adapter through the callback,
 * and the paging listener asks for more pages as the grid needs them. The package-private fields
 * are the shared state that the helper classes read and update.
 */
package com.tencent.gamestation.appstore.ui.view;

import TRom.CategoryInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamestation.appstore.main.AppStoreState;
import com.tencent.gamestation.appstore.online.OnlineDataManager;
import com.tencent.gamestation.R;

public class MainCategaryItem extends FrameLayout {
    public static final String TAG = "MainCategaryItem";
    OnlineDataManager mOnlineDataManager;
    MainCategaryItem$MyOnLineManagerCallBack mOnLineManagerCallBack;
    CategoryInfo mCategory;
    ImageLoader mImageLoader;
    /**
     * Counts retries of failed requests. It is shared by every page of this item and capped at
     * three by the callback.
     */
    int mRetryGetCategory = 0;

    MainCategaryItem$LayoutAdapter mAppAdapter;
    private HorizontalGrid mCategoryApps;
    private TextView mCategoryName;
    private TextView mCategorySeeAll;
    private ViewGroup mMoreClickArea;

    /**
     * initView must run first, because SetCategoryInfo uses the name view, the data manager and
     * the callback that initView creates.
     */
    public MainCategaryItem(Context context, AttributeSet attrs, int defStyleAttr, CategoryInfo category) {
        super(context, attrs, defStyleAttr);
        initView(context);
        SetCategoryInfo(category);
    }

    public MainCategaryItem(Context context, CategoryInfo category) {
        // Passes a null AttributeSet, so no XML attributes apply.
        this(context, null, category);
    }


    public MainCategaryItem(Context context, AttributeSet attrs, CategoryInfo category) {
        this(context, attrs, 0, category);
    }


    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the parent attaches the layout and returns this view, so
        // view.findViewById and findViewById search the same tree.
        View view = inflater.inflate(R.layout.layout_framelayout, this);
        mOnlineDataManager = AppStoreState.getInstance().getOnlineDataManager();
        mOnLineManagerCallBack = new MainCategaryItem$MyOnLineManagerCallBack(this);
        // Registered before SetCategoryInfo sends the first request, so the reply has a listener
        // to go to.
        mOnlineDataManager.addCallback(mOnLineManagerCallBack);
        mImageLoader = AppStoreState.getInstance().getImageLoader();
        mCategoryName = (TextView) view.findViewById(R.id.category_categoryname);
        mCategorySeeAll = (TextView) view.findViewById(R.id.goto_category_applist);
        mCategoryApps = (HorizontalGrid) view.findViewById(R.id.category_apps_grid);
        mMoreClickArea = (ViewGroup) findViewById(R.id.click_see_all);
        mAppAdapter = new MainCategaryItem$LayoutAdapter(this);
        mCategoryApps.setAdapter(mAppAdapter);
        // Paging state lives in the adapter, so this listener can compute the next offset from the
        // adapter alone.
        mCategoryApps.setOnMoreListener(new MainCategaryItem$MyLoadMoreData(this));
        mMoreClickArea.setOnClickListener(new MainCategaryItem$MySeeAllClicked(this));
    }

    public void SetCategoryInfo(CategoryInfo category) {
        mCategory = category;
        // mCategory must be non-null; a null category throws NullPointerException here.
        mCategoryName.setText(mCategory.getSCatName());
        // Request the first page of apps for this category
        mOnlineDataManager.getCategoryApp(mOnLineManagerCallBack, mCategory.getICatId(), 0, 0, 20);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the callback added in initView. After this, page replies and retry results no
        // longer reach this item's adapter.
        mOnlineDataManager.removeCallback(mOnLineManagerCallBack);
    }
}
