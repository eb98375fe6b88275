/*
 * Mutable static settings, null until the game sets them; AppActivity reads them to initialise,
 * sign and pay.
 */
package com.huawei.gb.huawei;

/**
 * The Huawei SDK parameters that the game hands in through AndroidBridge.huaweiSdkInitial.
 */
public class GlobalParam {
    public static String APP_ID;
    public static String PAY_ID;
    public static String PAY_RSA_PUBLIC;
    public static String PAY_RSA_PRIVATE;
    public static String BUOY_SECRET;
}
