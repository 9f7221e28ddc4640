/*
 * Drives paging for the category grid. The grid asks whether more apps exist. When it wants more,
 * this listener requests a page of 20 that starts right after the apps already loaded. The reply
 * goes to the item's shared callback, which appends it.
 */
package com.tencent.gamestation.appstore.ui.view;

class MainCategaryItem$MyLoadMoreData implements HorizontalGrid
        .OnMoreListener
{
    final MainCategaryItem item;

    @Override
    public boolean hasMore() {
        return (item.mAppAdapter.getItemCount() < item.mAppAdapter
                .getTotal());
    }

    @Override
    public boolean onMoreAsked(int itemsPerScreen, int
            lastAttachedPosition, int
                                       itemsCount) {
        // The start offset equals the number of apps loaded so far. For example, with 40 of 55
        // loaded, the request starts at 40.
        final int start = item.mAppAdapter.getItemCount();
        if (start < item.mAppAdapter.getTotal()) {
            item.mOnlineDataManager.getCategoryApp
                    (item.mOnLineManagerCallBack, item.mCategory
                            .getICatId(), 0, start, 20);
            return true;
        }
        // Returns false once every app is loaded. It also returns false before the first reply,
        // because the total starts at 0 and 0 < 0 fails.
        return false;
    }

    MainCategaryItem$MyLoadMoreData(MainCategaryItem outer) {
        super();
        item = outer;
    }
}
