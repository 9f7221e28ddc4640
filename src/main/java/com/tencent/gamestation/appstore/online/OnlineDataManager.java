package com.tencent.gamestation.appstore.online;

import TRom.UserInfo;

import android.content.Context;

import com.tencent.gamestation.appstore.main.BaseCallBack;

/**
 * Base class with no-op defaults. Every request method here does nothing and delivers no callback,
 * so a subclass must override each call it supports. Results arrive through
 * OnlineDataResultCallback.
 */
public class OnlineDataManager extends BaseCallBack<OnlineDataManager$OnlineDataResultCallback> {

    public static final int ALL_CATEGORY_INFO = 0;
    public static final int NEED_COLUMN_INFO = 0;
    public static final int ALL_COLUMN_APPS = 0;

    /**
     * 初始化接口
     *
     * @param context 上下文
     */
    public void init(Context context) {

    }

    public void terminate() {

    }

    /**
     * Ignored by default; getUserInfo does not return what is set here.
     */
    public void setUserInfo(UserInfo userInfo){

    }

    /**
     * The default returns null, so callers must handle null.
     */
    public UserInfo getUserInfo(){
        return null;
    }

    /**
     * 获取应用所有分类信息
     */
    public void getCategoryInfo(final OnlineDataManager$OnlineDataResultCallback callback, int infoType, int appType) {

    }


    /**
     * 根据分类ID获取分页数据
     *
     * @param categoryId 分类ID
     * @param pageNum    页码
     * @param pageSize   每页条数
     * @param appType    应用类型
     */
    public void getCategoryApp(OnlineDataManager$OnlineDataResultCallback callback, int categoryId, int pageNum,
                               int pageSize, int appType) {

    }


    /**
     * 根据分类ID获取分页数据(过滤已安装)
     *
     * @param categoryId 分类ID
     * @param pageNum    页码
     * @param pageSize   每页条数
     */
    public void getCategoryAppOfNotInstalled(OnlineDataManager$OnlineDataResultCallback callback, int categoryId,
                                             int pageNum, int pageSize) {

    }


    /**
     * 获取应用详细信息
     *
     * @param sPackageName 应用包名
     * @param id           应用ID
     */
    public void getAppFullInfo(OnlineDataManager$OnlineDataResultCallback callback, int id, String sPackageName){

    }


    /**
     * 获取应用更新信息
     */
    public void getAppUpdate(final OnlineDataManager$OnlineDataResultCallback callback) {
    }

    /**
     * 上报下载信息
     *
     * @param id 应用ID
     */
    public void reportDownLoad(final int id) {

    }

    /**
     * 获取banner信息
     */
    public void getBannerInfo(final OnlineDataManager$OnlineDataResultCallback callback) {

    }

    /**
     * 获取搜索应用
     */
    public void getSearchApps(OnlineDataManager$OnlineDataResultCallback callback, String searchKey) {

    }


    /**
     * 获取全集应用
     *
     * @param pageNum  页码
     * @param pageSize 每页条数
     */
    public void getAllApps(OnlineDataManager$OnlineDataResultCallback callback, int pageNum, int pageSize) {

    }

    /**
     * 获取白名单
     *
     * @param version 应用白名单当前版本
     */
    public void getWhiteList(OnlineDataManager$OnlineDataResultCallback callback, int version) {

    }
}
