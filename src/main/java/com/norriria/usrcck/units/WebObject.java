package com.norriria.usrcck.units;

import android.app.Application;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.norriria.proxy.ProxyError;
import com.norriria.proxy.ProxyLoginInfo;
import com.norriria.usrcck.BstProxyManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS 桥（注册为 "android"）：把 SDK 页面的事件交给 BstProxyManager，界面操作在主线程执行
 */
public class WebObject {
    private static final String TAG = "WebObject";
    private final Context mContext;
    private BstProxyManager callback;

    public WebObject(Context context) {
        this.mContext = context;
    }

    public void setCallback(BstProxyManager callback) {
        this.callback = callback;
    }

    public BstConfig getBstConfig() {
        return new BstConfig((Application) mContext.getApplicationContext());
    }

    private void ui(Runnable runnable) {
        callback.runOnUiThread(runnable);
    }

    private static JSONObject json(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            BstLog.e(TAG, "bad json: " + json);
            return new JSONObject();
        }
    }

    /** 页面数据中的 code、msg */
    private static ProxyError error(JSONObject data) {
        ProxyError error = new ProxyError();
        error.code = data.optInt("code");
        error.msg = data.optString("msg");
        return error;
    }

    // SDKCallback 事件

    @JavascriptInterface
    public void onProtocol(boolean success) {
        ui(() -> callback.onProtocol(success));
    }

    /** @param json 登录数据：uid、badge… */
    @JavascriptInterface
    public void onLogin(boolean success, String json) {
        JSONObject data = json(json);
        callback.onLogin(success, new ProxyLoginInfo(data.optString("uid"), data), error(data));
    }

    @JavascriptInterface
    public void onLogout(boolean success) {
        ui(() -> callback.onLogout(success, new ProxyError()));
    }

    @JavascriptInterface
    public void onChangeAccount(boolean success, String json) {
        JSONObject data = json(json);
        ui(() -> callback.onChangeAccount(success, new ProxyLoginInfo(data.optString("uid"), data), error(data)));
    }

    @JavascriptInterface
    public void onUpdateRole(boolean success) {
        callback.onUpdateRole(success, null, new ProxyError());
    }

    /** @param json 订单：goodsID、goodsName、goodsdesc、cpOrderID、count、amount */
    @JavascriptInterface
    public void onPay(boolean success, String json) {
        callback.onPay(success, json, error(json(json)));
    }

    @JavascriptInterface
    public void onExit(boolean success) {
        ui(() -> callback.onExit(success));
    }

    @JavascriptInterface
    public void doChangeAccount() {
        ui(() -> callback.doChangeAccount());
    }

    // 页面调用的方法

    @JavascriptInterface
    public void SdkHideLogin() {
        ui(() -> callback.SdkHideLogin());
    }

    @JavascriptInterface
    public void pay(String url) {
        ui(() -> callback.pay(url));
    }

    @JavascriptInterface
    public void loading(int flag, String name) {
        ui(() -> callback.loading(flag, name));
    }

    @JavascriptInterface
    public void hideFloat() {
        ui(() -> callback.hideFloat());
    }

    @JavascriptInterface
    public void notice(String url) {
        ui(() -> callback.notice(url));
    }

    @JavascriptInterface
    public void removeNotice() {
        ui(() -> callback.removeNotice());
    }

    @JavascriptInterface
    public void screenshot() {
        ui(() -> callback.screenshot());
    }

    @JavascriptInterface
    public void updateLoginRedirectDomain(String url) {
        callback.updateLoginRedirectDomain(url);
    }

    @JavascriptInterface
    public void pluginLogin(String json) {
        ui(() -> callback.pluginLogin(json));
    }

    @JavascriptInterface
    public void openBrowser(String url) {
        ui(() -> callback.openBrowser(url));
    }

    @JavascriptInterface
    public void showTempView(String json) {
        ui(() -> callback.showTempView(json));
    }

    @JavascriptInterface
    public void relogin() {
        ui(() -> callback.relogin());
    }

    @JavascriptInterface
    public void close_sdk_rechargewindow() {
        ui(() -> callback.close_sdk_rechargewindow());
    }

    @JavascriptInterface
    public void hide_sdk_loginwindow() {
        ui(() -> callback.hide_sdk_loginwindow());
    }

    /** 定时浮层页面的“取消支付”：关闭浮层 */
    @JavascriptInterface
    public void onCancelPayment() {
        ui(() -> callback.showTempView("{\"show\":\"0\"}"));
    }
}
