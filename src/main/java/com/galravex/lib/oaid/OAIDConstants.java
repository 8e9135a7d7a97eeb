package com.galravex.lib.oaid;

/**
 * OAID 信息（由 OAID 获取流程填入，设备不支持时为空）
 */
public class OAIDConstants {
    public static String OAID = "";
    public static boolean isSupportOaid = false;
    public static String OAID_VERSION = "";
}
