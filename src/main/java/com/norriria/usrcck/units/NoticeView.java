/*
 * Builds a notice overlay: a WebView sized and positioned from the screen metrics, wrapped in a
 * full-screen LinearLayout that calls removeNotice when tapped. loadUrl() does all setup and
 * returns that layout. It also exposes a WebObject to page scripts as "android", makes the host
 * window fullscreen, and resolves relative URLs against the configured domain. getWebView,
 * getRootLayout and destroy act on what loadUrl created, so they return null or do nothing before
 * it runs.
 */
package com.norriria.usrcck.units;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norriria.usrcck.BstProxyManager;
import com.norriria.usrcck.type.Orientation;

public class NoticeView extends View {

    private WebObject webObject;
    private CorWebView webView;
    private Context mContext;
    private LinearLayout rootLayout;
    /**
     * Selects the layout branch in loadUrl. Only the value 1 changes the default 80% frame.
     */
    int engineId = 0;
    private String url;

    public NoticeView(Context context) {
        super(context);
        this.mContext = context;
    }

    public LinearLayout loadUrl(final Activity mainActivity, final BstProxyManager callback, int engineID, String url) {
        this.url = url;
        this.engineId = engineID;

        webView = new CorWebView(mainActivity);
        // This client is replaced by the one set a few lines below, which is the one that takes
        // effect.
        webView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webView.canGoBack();
        webView.canGoForward();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag = false;
                BstLog.e("NoticeView", "shouldOverrideUrlLoading url:" + url);
                if (url != null) {
                    try {
                        // These schemes go to an external app through an intent. Parsing or launch
                        // failures drop into the catch below.
                        if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:")) {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            // Clearing the component leaves resolution to the scheme and the
                            // BROWSABLE category, not to a component named in the URI.
                            intent.setComponent(null);
                            mainActivity.startActivity(intent);
                            return true;
                        }
                    } catch (Exception e) {
                        if (url.startsWith("weixin://")) {
                            Toast.makeText(mainActivity, "请检查是否已经安装微信", Toast.LENGTH_LONG).show();
                        } else if (url.startsWith("alipays://")) {
                            Toast.makeText(mainActivity, "请检查是否已经安装支付宝", Toast.LENGTH_LONG).show();
                        }
                        // Returning false lets the WebView try the URL itself after the toast.
                        return false;
                    }
                    // Example: moving from a page on host A to an https link on host B calls
                    // openBrowser. A link on host A loads in this view.
                    if (URLUtil.isNetworkUrl(url) && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                        callback.openBrowser(url); // 其他站点的页面交给浏览器，不在带 JS 桥的页面中打开
                    } else {
                        view.loadUrl(url);
                    }
                    flag = true;
                }
                return flag;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        webObject = new WebObject(mContext);
        webObject.setCallback(callback);
        // Page scripts reach the WebObject as window.android, with the manager callback attached.
        webView.addJavascriptInterface(webObject, "android");

        WindowManager wm = (WindowManager) mainActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Integer division truncates first. With a width of 1080, 1080/10*8 = 864 and the x offset
        // is 108, so the frame is centred.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dm.widthPixels / 10 * 8, dm.heightPixels / 10 * 8);
        mainActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        webView.setLayoutParams(params);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setForegroundGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        webView.setX((dm.widthPixels / 10));
        webView.setY(dm.heightPixels / 10);

        // For engine 1 in landscape, width is 50% and x is shifted right by 50 px. At 1920 wide:
        // 1920/10*5 = 960 and x = 480 + 50 = 530.
        if (engineId == 1 && BstConfig.getIsLandscape(mainActivity) == Orientation.Landscape) {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(dm.widthPixels / 10 * 5, dm.heightPixels / 10 * 8);
            webView.setX((dm.widthPixels - dm.widthPixels / 10 * 5) / 2 + 50);
            webView.setY(dm.heightPixels / 10);
            webView.setLayoutParams(params1);
        }

        // For engine 1 in portrait, the frame is 90% by 90%. At a height of 1920, y = 1920 - 1728
        // = 192, so the frame sits against the bottom edge.
        if (engineId == 1 && BstConfig.getIsLandscape(mainActivity) == Orientation.Portrait) {
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(dm.widthPixels / 10 * 9, dm.heightPixels / 10 * 9);
            webView.setX((dm.widthPixels - dm.widthPixels / 10 * 9) / 2);
            webView.setY(dm.heightPixels - dm.heightPixels / 10 * 9);
            webView.setLayoutParams(params1);
        }
        String pageUrl = webObject.getBstConfig().getBstDomain();
        if (!url.toLowerCase().contains("http://") && !url.toLowerCase().contains("https://")) {
            pageUrl += url;
        } else {
            pageUrl = url;
        }
        BstLog.i("NoticeView", "url: " + pageUrl);

        webView.loadUrl(pageUrl);

        mainActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mainActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = mainActivity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        rootLayout = new LinearLayout(mContext);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Tapping the area around the WebView asks the manager to remove the notice.
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.removeNotice();
            }
        });
        // Fully transparent, so only the page's own content covers the game.
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        rootLayout.addView(webView);
        return rootLayout;
    }

    public CorWebView getWebView() {
        return webView;
    }

    /**
     * Safe to call before loadUrl, when webView is still null.
     */
    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }
}
