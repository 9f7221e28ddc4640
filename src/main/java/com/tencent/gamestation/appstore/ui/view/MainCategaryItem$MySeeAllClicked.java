/*
 * Handles taps on the see-all area. It copies the current category's name, id and app count into
 * the CATEGORY_NAME, CATEGORY_ID and CATEGORY_APPNUM extras. It then starts
 * CategoryAppListActivity through ActivityUtil. Because mCategory is read at click time, the
 * extras reflect whatever SetCategoryInfo set last.
 */
package com.tencent.gamestation.appstore.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.gamestation.appstore.ui.activity.CategoryAppListActivity;
import com.tencent.gamestation.common.utils.ActivityUtil;

class MainCategaryItem$MySeeAllClicked implements View.OnClickListener {
    final MainCategaryItem item;

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("CATEGORY_NAME", item
                .mCategory.getSCatName());
        bundle.putInt("CATEGORY_ID", item
                .mCategory.getICatId());
        bundle.putInt("CATEGORY_APPNUM", item.mCategory
                .getIAppNum());
        Context context = item.getContext();
        Intent gotoAnotherActivety = new Intent(context,
                CategoryAppListActivity.class);
        gotoAnotherActivety.putExtras(bundle);
        ActivityUtil.startActivity(gotoAnotherActivety);
    }

    MainCategaryItem$MySeeAllClicked(MainCategaryItem outer) {
        super();
        item = outer;
    }
}
