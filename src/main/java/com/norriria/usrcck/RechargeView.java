package com.norriria.usrcck;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.norriria.usrcck.units.BstLog;
import com.norriria.usrcck.units.CorWebView;

/**
 * 充值页：在 WebView 中打开订单的支付地址
 */
public class RechargeView extends View {
    private CorWebView webView;

    public RechargeView(Context context) {
        super(context);
    }

    public void recharge(Activity activity, String url, BstProxyManager callback) {
        webView = new CorWebView(activity, callback);
        BstLog.i("RechargeView", "url: " + url);
        webView.loadUrl(url);
    }

    public CorWebView getWebView() {
        return webView;
    }
}
