package com.norriria.usrcck.units;

import android.util.Log;

/**
 * SDK 日志；调试模式：adb shell setprop log.tag.BstLog DEBUG
 */
public class BstLog {

    public static boolean getDebugMode() {
        return Log.isLoggable("BstLog", Log.DEBUG);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
