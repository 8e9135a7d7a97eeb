package com.galravex.lib.util.deviceutils;

import android.content.Context;

/**
 * 应用窗口尺寸（px）
 */
public class GMScreenUtils {

    public static int getAppScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getAppScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
