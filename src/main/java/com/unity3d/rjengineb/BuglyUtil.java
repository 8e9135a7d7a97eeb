package com.unity3d.rjengineb;

import android.app.Activity;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 腾讯 Bugly 崩溃上报：App ID 在 AndroidManifest.xml 的 meta-data BUGLY_APPID 中，用户 ID 为登录的 uid
 */
public class BuglyUtil {
    private static String userId = "";

    static void setUserID(String uid) {
        userId = uid;
    }

    static void initBugly(Activity activity) {
        CrashReport.initCrashReport(activity.getApplicationContext());
        CrashReport.setUserId(activity, userId);
    }
}
