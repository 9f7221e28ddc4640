/*
 * Global mutable static defaults for screen width, height and device id.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk.config;

public class GlobalSettings {

    public static int L_SCREEN_WIDTH = 1920;
    public static int L_SCREEN_HEIGHT = 1080;

    public static byte B_DEVICE_ID = 0;

}
