package com.galravex.lib;

import android.content.Context;

/**
 * SDK 持有的 Context，由 SDK 初始化时设置
 */
public class SDKContextHolder {

    private static Context context;

    public static void setContext(Context context) {
        SDKContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context == null ? null : context.getApplicationContext();
    }
}
