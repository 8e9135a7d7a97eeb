package com.norriria.usrcck.units;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norriria.usrcck.BstProxyManager;

/**
 * 圆角 WebView
 */
public class CorWebView extends WebView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int radius;

    public CorWebView(Context context) {
        super(context);
    }

    /**
     * SDK 页面：开启 JS，注册 JS 桥 "android"
     */
    @SuppressLint("SetJavaScriptEnabled")
    public CorWebView(Activity activity, BstProxyManager callback) {
        super(activity);
        setWebViewClient(new WebViewClient());
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        WebObject webObject = new WebObject(activity);
        webObject.setCallback(callback);
        addJavascriptInterface(webObject, "android");
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            path.reset();
            rect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
