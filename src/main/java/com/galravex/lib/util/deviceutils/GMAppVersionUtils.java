package com.galravex.lib.util.deviceutils;

import android.content.Context;

public class GMAppVersionUtils {

    /**
     * 应用版本名，取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
