package com.norriria.usrcck.init;

import android.app.Activity;
import android.content.Context;

import com.norriria.usrcck.plugin.PluginManager;
import com.norriria.usrcck.units.BstConfig;
import com.norriria.usrcck.units.BstLog;
import com.norriria.usrcck.units.HttpUnit;

import org.json.JSONObject;

/**
 * SDK 服务器请求：初始化、插件登录校验
 */
public class HttpInitReq {
    private static final String TAG = "HttpInitReq";

    /**
     * 初始化（阻塞，在子线程调用）
     */
    public static void post(Context context, HttpUnit.HttpJsonResponseListener listener) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appid", BstConfig.APP_ID);
        jsonObject.put("clientkey", BstConfig.CLIENT_KEY);
        jsonObject.put("promotionid", BstConfig.getPromotionId(context));
        jsonObject.put("plat", "android");
        listener.onResponse(HttpUnit.PostJson(BstConfig.DOMAIN + "/controller/sdk.ashx?action=init", jsonObject));
    }

    /**
     * 插件登录校验：子线程请求，主线程回调（请求失败时 response 为 null）
     *
     * @param json 登录页传来的数据
     * @param code 插件授权码
     */
    public static void pluginLoginPost(final Activity activity, final JSONObject json, final String code,
                                       final HttpUnit.HttpJsonResponseListener listener) {
        new Thread(() -> {
            HttpUnit.HttpJsonResponse response = null;
            try {
                JSONObject jsonObject = new JSONObject(json.toString());
                jsonObject.put("appid", BstConfig.APP_ID);
                jsonObject.put("tag", PluginManager.getInstance().getTag());
                jsonObject.put("code", code);
                response = HttpUnit.PostJson(BstConfig.DOMAIN + "/controller/sdk.ashx?action=pluginlogin", jsonObject);
            } catch (Exception e) {
                BstLog.e(TAG, "pluginLoginPost error", e);
            }
            final HttpUnit.HttpJsonResponse result = response;
            activity.runOnUiThread(() -> listener.onResponse(result));
        }).start();
    }
}
