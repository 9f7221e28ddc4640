/*
 * Opens the detail screen for a tapped app. On an AdapterView item click it takes the app at that
 * position from the owning item's adapter. It stores the app as a serializable extra under
 * APP_DETAIL_INFO and starts DetailAppActivity through ActivityUtil.
 */
package com.tencent.gamestation.appstore.ui.view;

import TRom.AppFullInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.gamestation.appstore.ui.activity.DetailAppActivity;
import com.tencent.gamestation.common.utils.ActivityUtil;

class MainCategaryItem$MyCategoryAppItemClicked implements AdapterView
        .OnItemClickListener
{
    final MainCategaryItem item;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long
            id) {
        // The position must lie inside the adapter's current list; otherwise ArrayList.get throws
        // IndexOutOfBoundsException.
        AppFullInfo itemInfo = item.mAppAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("APP_DETAIL_INFO", itemInfo);
        Context context = item.getContext();
        Intent gotoAnotherActivety = new Intent(context, DetailAppActivity
                .class);
        gotoAnotherActivety.putExtras(bundle);
        // The item's context is used only to build the intent; the launch itself goes through
        // ActivityUtil.
        ActivityUtil.startActivity(gotoAnotherActivety);
    }

    MainCategaryItem$MyCategoryAppItemClicked(MainCategaryItem outer) {
        super();
        item = outer;
    }
}
