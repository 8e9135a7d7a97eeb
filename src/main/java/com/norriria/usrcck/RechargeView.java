package com.norriria.usrcck;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.norriria.usrcck.units.BstLog;
import com.norriria.usrcck.units.CorWebView;
import com.norriria.usrcck.units.WebObject;

/**
 * 充值页：在 WebView 中打开订单的支付地址
 */
public class RechargeView extends View {
    private CorWebView webView;

    public RechargeView(Context context) {
        super(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void recharge(Activity activity, String url, BstProxyManager callback) {
        webView = new CorWebView(activity);
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        WebObject webObject = new WebObject(activity);
        webObject.setgCallback(callback);
        webView.addJavascriptInterface(webObject, "android");
        BstLog.i("RechargeView", "url: " + url);
        webView.loadUrl(url);
    }

    public CorWebView getWebView() {
        return webView;
    }
}
