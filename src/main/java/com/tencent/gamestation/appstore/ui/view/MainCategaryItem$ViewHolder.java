/*
 * Holds one app cell of the category grid. It looks up the icon and name views once. It also
 * attaches a click listener that opens the detail screen for the app at the holder's stored
 * position. onBindViewHolder refreshes that position on every bind, so a recycled holder opens the
 * app it currently shows.
 */
package com.tencent.gamestation.appstore.ui.view;

import TRom.AppFullInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamestation.appstore.ui.activity.DetailAppActivity;
import com.tencent.gamestation.common.utils.ActivityUtil;
import com.tencent.gamestation.R;

class MainCategaryItem$ViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public ImageView imgView;
    /**
     * Set by onBindViewHolder and read at click time instead of being fixed in the constructor,
     * since the same holder is reused for different rows. It is 0 until the first bind.
     */
    public int position;
    final MainCategaryItem item;


    MainCategaryItem$ViewHolder(MainCategaryItem outer, View v) {
        super(v);
        item = outer;
        imgView = (ImageView) v.findViewById(R.id
                .category_apps_icon);
        textView = (TextView) v.findViewById(R.id
                .category_apps_txt);

        // Follows the same launch path as the item-click listener: the app at this position, the
        // APP_DETAIL_INFO extra, and DetailAppActivity started through ActivityUtil.
        v.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the enclosing holder's current position field, so the lookup follows the
                // latest bind.
                AppFullInfo itemInfo = item
                        .mAppAdapter.getItem
                                (position);
                Bundle bundle = new Bundle();
                bundle.putSerializable
                        ("APP_DETAIL_INFO",
                                itemInfo);
                Context context = item
                        .getContext();
                Intent gotoAnotherActivety =
                        new Intent(context,
                                DetailAppActivity
                                        .class);
                gotoAnotherActivety.putExtras
                        (bundle);
                ActivityUtil.startActivity
                        (gotoAnotherActivety);
            }
        });
    }
}
