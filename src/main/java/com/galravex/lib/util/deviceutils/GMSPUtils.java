package com.galravex.lib.util.deviceutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences
 */
public class GMSPUtils {

    private static final String SP_NAME = "gm_sdk_sp";

    private final SharedPreferences preferences;

    private GMSPUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static GMSPUtils getInstance(Context context) {
        return new GMSPUtils(context);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
