package com.norriria.usrcck.units;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.norriria.usrcck.type.Orientation;

/**
 * SDK 配置：读取 AndroidManifest.xml 中的 meta-data
 */
public class BstConfig {
    public static String DOMAIN = "";
    public static String APP_ID = "";
    public static String CLIENT_KEY = "";

    public BstConfig(Application application) {
        DOMAIN = getStringMeta(application, "bst_domain");
        APP_ID = getStringMeta(application, "bst_appid");
        CLIENT_KEY = getStringMeta(application, "bst_clientkey");
    }

    public String getBstDomain() {
        return DOMAIN;
    }

    public static String getPromotionId(Context context) {
        return getStringMeta(context, "bst_promotionid");
    }

    public static String getIsLandscape(Context context) {
        return getIntMeta(context, "Landscape") == 1 ? Orientation.Landscape : Orientation.Portrait;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int setLoginScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int setRechargeWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return getIsLandscape(context) == Orientation.Landscape ? dm.widthPixels / 20 * 9 : dm.widthPixels / 10 * 8;
    }

    public static int setRechargeHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return getIsLandscape(context) == Orientation.Landscape ? dm.heightPixels / 10 * 8 : dm.heightPixels / 20 * 9;
    }

    public static String getStringMeta(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            BstLog.e("BstConfig", "meta-data " + key, e);
            return "";
        }
    }

    public static int getIntMeta(Context context, String key) {
        try {
            return Integer.parseInt(getStringMeta(context, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
