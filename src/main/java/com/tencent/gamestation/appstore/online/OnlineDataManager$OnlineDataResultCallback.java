package com.tencent.gamestation.appstore.online;

import TRom.AppFullInfo;
import TRom.BannerInfo;
import TRom.CategoryAppRsp;
import TRom.CategoryInfo;
import TRom.GetAllAppRsp;

import com.tencent.gamestation.appstore.main.DataResultCallbackBase;

import java.util.ArrayList;

/**
 * Every method has an empty body, so a subclass overrides only the results it handles, and the
 * rest are dropped silently. Paged failures echo pageNum and totalPage, and detail and search
 * failures echo the package name or search key, so the receiver can tell which request failed.
 * onCategoryAppOfNotInstalled reports hasMore instead of a total and has no failure method. Unlike
 * WupRequestCallback, no method here takes a subscriber id, and onAppListSucceeded gets a single
 * total rather than isPublish and two counts.
 */
public abstract class OnlineDataManager$OnlineDataResultCallback extends DataResultCallbackBase {

    /**
     * 应用分类信息获取成功时调用
     *
     * @param categoryInfos 包含应用分类信息的列表
     * @see CategoryInfo
     */
    public void onCategorySucceeded(ArrayList<CategoryInfo> categoryInfos) {
    }

    /**
     * 应用分类信息获取失败时调用
     */
    public void onCategoryFailed() {
    }

    /**
     * 分类应用列表信息获取成功时调用
     *
     * @param categoryId      分类ID
     * @param pageNum         页数
     * @param totalPage       总页数
     * @param categoryAppInfo 应用列表对象
     * @param total           应用个数
     * @see CategoryAppRsp
     */
    public void onAppListSucceeded(int categoryId, int pageNum, int totalPage,
                                   CategoryAppRsp categoryAppInfo, int total) {
    }

    /**
     * 分类应用列表信息获取失败时调用
     *
     * @param categoryId 分类ID
     * @param pageNum    页数
     * @param totalPage  总页数
     */
    public void onAppListFailed(int categoryId, int pageNum, int totalPage) {
    }

    /**
     * 应用详情信息获取成功时调用
     *
     * @param sPackageName 应用包名
     * @param appinfo      应用全部信息
     * @see AppFullInfo
     */
    public void onAppDetailsSucceeded(String sPackageName, final AppFullInfo appinfo) {
    }

    /**
     * 应用详情信息获取失败时调用
     *
     * @param sPackageName 应用包名
     */
    public void onAppDetailsFailed(String sPackageName) {
    }

    /**
     * 获取应用更新信息成功时调用
     *
     * @param appFullInfos 可更新的应用列表
     * @see AppFullInfo
     */
    public void onCheckUpdateSucceeded(final ArrayList<AppFullInfo> appFullInfos) {

    }

    /**
     * 获取应用更新信息失败时调用
     *
     */
    public void onCheckUpdateFailed() {

    }


    /**
     * 获取Banner信息成功时调用
     *
     * @param bannerInfos banner列表
     * @see BannerInfo
     */
    public void onBannerSucceeded(final ArrayList<BannerInfo> bannerInfos) {

    }

    /**
     * 获取Banner信息失败时调用
     */
    public void onBannerFailed() {

    }

    /**
     * 获取搜索应用列表成功信息时调用
     *
     * @param searchKey      搜索关键字
     * @param searchAppInfos 搜素关键词后的应用列表
     * @see AppFullInfo
     */
    public void onSearchSucceeded(String searchKey,
                                  final ArrayList<AppFullInfo> searchAppInfos) {
    }

    /**
     * 搜索应用获取失败时调用
     *
     * @param searchKey 搜索关键字
     */
    public void onSearchFailed(String searchKey) {
    }


    /**
     * 获取全集应用列表成功时调用
     *
     * @param pageNum    页数
     * @param totalPage  总页数
     * @param allAppInfo 应用列表
     * @see GetAllAppRsp
     */
    public void onAllAppsSucceeded(int pageNum, int totalPage,
                                   final GetAllAppRsp allAppInfo) {
    }

    /**
     * 全集应用列表获取失败时调用
     *
     * @param pageNum   页数
     * @param totalPage 总页数
     */
    public void onAllAppsFailed(int pageNum, int totalPage) {
    }

    /**
     * 分类包含应用列表成功调用
     *
     * @param categoryId      分类ID
     * @param pageNum         页数
     * @param categoryAppInfo 分类应用列表
     * @param hasMore         是否有更多
     */
    public void onCategoryAppOfNotInstalled(int categoryId, int pageNum,
                                            final CategoryAppRsp categoryAppInfo, boolean hasMore) {
    }

    /**
     * 清除数据缓存时调用
     */
    public void onDataCacheCleaned() {
    }
}
