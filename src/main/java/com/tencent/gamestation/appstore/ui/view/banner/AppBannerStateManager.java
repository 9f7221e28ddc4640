/*
 * Static banner state: the count of loaded banners and a stop flag set on click.
 */
package com.tencent.gamestation.appstore.ui.view.banner;

public class AppBannerStateManager {
    public static int totalCount = 0;
    public static boolean  isStop = false;
}
