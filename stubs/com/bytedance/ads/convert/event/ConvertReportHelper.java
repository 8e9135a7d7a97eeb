// Stand-in for the ByteDance ad-convert SDK's event reports (not served): logs them under "BDConvert".
package com.bytedance.ads.convert.event;

import android.util.Log;

public class ConvertReportHelper {

    public static void onEventRegister(String method, boolean success) {
        Log.i("BDConvert", "onEventRegister " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int count, String channel, String currency,
                                       boolean success, int amount) {
        Log.i("BDConvert", "onEventPurchase " + type + " " + name + " " + id + " " + count + " " + channel + " "
                + currency + " " + success + " " + amount);
    }
}
