/*
 * Declares the result callbacks for WUP requests, one success and one failure method per request
 * kind. Every method takes a subscriberId first, so an implementer can route each result to the
 * caller that asked for it.
 */
package com.tencent.gamestation.appstore.online;

import TRom.AppFullInfo;
import TRom.BannerInfo;
import TRom.CategoryAppRsp;
import TRom.CategoryInfo;
import TRom.GetAllAppRsp;
import TRom.GetWhiteListRsp;

import java.util.ArrayList;

public interface WupRequestCallback {

    public void onCategorySucceeded(String subscriberId,
                                    final ArrayList<CategoryInfo> categoryInfos);

    public void onCategoryFailed(String subscriberId);

    /**
     * Carries isPublish and two separate totals, recommended and all apps.
     * OnlineDataManager$OnlineDataResultCallback.onAppListSucceeded takes a single total instead.
     */
    public void onAppListSucceeded(String subscriberId, int categoryId,
                                   int pageNum, int totalPage,
                                   int isPublish, final CategoryAppRsp categoryAppInfo,int totalRecommendedAppsNum,int totalAppsNum);

    /**
     * Failure keeps the category and paging values, so the caller can tell which page failed.
     */
    public void onAppListFailed(String subscriberId, int categoryId, int pageNum,
                                int totalPage);

    public void onAppDetailsSucceeded(String subscriberId,
                                      String sPackageName, final AppFullInfo appinfo);

    public void onAppDetailsFailed(String subscriberId, String sPackageName);

    public void onCheckUpdateSucceeded(String subscriberId, final ArrayList<AppFullInfo> appFullInfos);

    public void onCheckUpdateFailed(String subscriberId);


    public void onBannerSucceeded(String subscriberId,
                                  final ArrayList<BannerInfo> bannerInfos);

    public void onBannerFailed(String subscriberId);

    public void onSearchSucceeded(String subscriberId, String searchKey,
                                  final ArrayList<AppFullInfo> searchAppInfos);

    public void onSearchFailed(String subscriberId, String searchKey);

    /**
     * Adds totalAppsNum, which the client-side onAllAppsSucceeded lacks.
     */
    public void onAllAppsSucceeded(String subscriberId, int pageNum,
                                   int totalPage, final GetAllAppRsp allAppInfo, int totalAppsNum);

    public void onAllAppsFailed(String subscriberId, int pageNum, int totalPage);

    /**
     * White-list results have no method in OnlineDataManager$OnlineDataResultCallback. Both
     * outcomes here carry operate_flag alongside the version.
     */
    public void onGetWhiteListSucceeded(String subscriberId, int version,
                                        final GetWhiteListRsp getWhiteRsp, int operate_flag);

    /**
     * Failure takes a length parameter where success takes version.
     */
    public void onGetWhiteListFailed(String subscriberId, int length, int operate_flag);
}
