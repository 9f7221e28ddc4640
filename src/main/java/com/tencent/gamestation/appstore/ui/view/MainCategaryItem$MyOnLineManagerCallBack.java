/*
 * Receives category app-list replies for one MainCategaryItem. Successful pages for the item's own
 * category are appended to its adapter. A failed request is sent again for the same start offset,
 * drawing on a retry count kept on the item.
 */
package com.tencent.gamestation.appstore.ui.view;

import TRom.CategoryAppRsp;

import android.util.Log;

import com.tencent.gamestation.appstore.online.OnlineDataManager;
import com.tencent.gamestation.appstore.online.OnlineDataManager$OnlineDataResultCallback;

class MainCategaryItem$MyOnLineManagerCallBack extends OnlineDataManager$OnlineDataResultCallback
{
    final MainCategaryItem item;

    @Override
    public void onAppListSucceeded(int categoryId, int column, int start,
                                   CategoryAppRsp rsp, int
                                           total) {
        Log.i(MainCategaryItem.TAG, "MainCategaryItem onAppListSucceeded :" + categoryId + " " +
                "start:" + start + " size:" + rsp.getVAppInfo().size());
        // A reply whose category id differs from this item's is dropped. For example, a reply for
        // category 7 never reaches the adapter of an item showing category 3.
        if (categoryId == item.mCategory.getICatId()) {
            item.mAppAdapter.UpdateData(total, start, rsp.getVAppInfo());
        }
    }

    @Override
    public void onAppListFailed(int rspId, int column, int start) {
        Log.i(MainCategaryItem.TAG, "MainCategaryItem onAppListFailed :" + rspId + " column:" + column + " start:" + start);
        // Retry the failed page, at most three times in total
        if (item.mRetryGetCategory < 3) {
            // The category id is read from the item rather than taken from the failed reply's
            // rspId.
            item.mOnlineDataManager.getCategoryApp(item.mOnLineManagerCallBack, item.mCategory.getICatId(), 0, start, 20);
            // The counter is not tied to start, so failures on different pages all draw from the
            // same three retries.
            item.mRetryGetCategory++;
        }
    }

    MainCategaryItem$MyOnLineManagerCallBack(MainCategaryItem outer) {
        super();
        item = outer;
    }
}
