/*
 * Routes sub-view launches through one MenuDrawerActivity kept in a static field. setInstance must
 * run before startActivity, since a non-null intent is handed straight to that activity's
 * pushSubView.
 */
package com.tencent.gamestation.common.utils;

import android.content.Intent;

import com.tencent.gamestation.MenuDrawerActivity;

/**
 *
 * 提供activity相关操作的工具类
 *
 */
public class ActivityUtil {
	/**
	 * 持有的MenuDrawerActivity引用
	 */
	private static MenuDrawerActivity mInstance = null;
	
	/**
	 * 构造函数
	 */
	private ActivityUtil() {};
	
	/**
	 * 设置当前的MenuDrawerActivity实例
	 * 
	 * @param activity
	 */
	public static void setInstance(MenuDrawerActivity activity) {
		mInstance = activity;
	}
	
	/**
	 * 启动SubActivity
	 * 
	 * @param intent 用于构造要启动的SubActivity的具体intent
	 */
	public static void startActivity(Intent intent) {
		if(null != intent && null != intent.getClass()){
			// The intent is not started through the system here; the held activity's pushSubView
			// receives it, so a null mInstance throws at this line.
			mInstance.pushSubView(intent);
		}
	}
}
