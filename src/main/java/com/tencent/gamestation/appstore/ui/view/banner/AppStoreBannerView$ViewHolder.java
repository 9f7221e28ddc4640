/*
 * Per-page tag holding the banner's image view and the position it currently shows.
 */
package com.tencent.gamestation.appstore.ui.view.banner;

import android.widget.ImageView;

class AppStoreBannerView$ViewHolder {
    ImageView imageView;
    int pos;
}
