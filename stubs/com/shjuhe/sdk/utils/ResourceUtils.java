// Stand-in for com.shjuhe.sdk.utils.ResourceUtils (the channel aggregator, not served by any registry): the host's
// SharedPreferences ("shjuhe").
package com.shjuhe.sdk.utils;

import android.content.Context;

public class ResourceUtils {
    static Context context;

    public static void init(Context context) {
        ResourceUtils.context = context.getApplicationContext();
    }

    public static void setStringSP(String key, String value) {
        context.getSharedPreferences("shjuhe", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
