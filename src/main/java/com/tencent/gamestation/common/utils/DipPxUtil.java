package com.tencent.gamestation.common.utils;

import com.tencent.gamestation.GameStationApplication;

/**
 * dip和px的转换工具类
 *
 */
public class DipPxUtil {
	/**
	 * dip转为PX
	 * 
	 * @param dipValue dip数值
	 * @return px number of pixels
	 */
	public static int dip2px(float dipValue) {
        final float scale = GameStationApplication.getInstance().getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input: 3dip
        // at density 1.5 gives 4.5+0.5, which is 5px.
        return (int) (dipValue * scale + 0.5f);
    }
 
	/**
	 * px转为dip
	 * 
	 * @param pxValue px number
	 * @return dip number of dip
	 */
    public static int px2dip(double pxValue) {
        final float scale = GameStationApplication.getInstance().getResources()
                .getDisplayMetrics().density;
        // Same rounding in reverse: 5px at density 1.5 gives 3.33+0.5, which is 3dip.
        return (int) (pxValue / scale + 0.5f);
    }
}
