/*
 * Builds a centred WebView overlay inside a full-screen layout, loads a page into it and exposes a
 * JavaScript bridge named android that reports to the proxy manager. Everything happens in
 * loadUrl, in this order: the WebView is configured, its client installed, the bridge attached,
 * the size picked from the orientation setting, the page loaded, the activity's window switched to
 * full screen, and the WebView added. The client hands messaging-scheme links to other apps and
 * sends links to other hosts to a browser through the proxy manager. After each page finishes,
 * injected script links the page's cancel button to the bridge.
 */
package com.norriria.usrcck.units;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norriria.usrcck.BstProxyManager;
import com.norriria.usrcck.type.Orientation;

public class TempView extends RelativeLayout {


    /**
     * JavaScript bridge registered under the name android; it gets the proxy manager as its
     * callback, and its config supplies the base domain for relative URLs.
     */
    private WebObject webObject;
    private CorWebView webView;
    private String url;
    private Activity mActivity;

    public TempView(Context context) {
        super(context);
    }


    /**
     * Each call creates and adds a new WebView, so calling it twice stacks two. The url argument
     * shadows the url field, which only keeps a copy.
     */
    public void loadUrl(final Activity activity, BstProxyManager bstProxyManager, String url) {
        this.url = url;
        this.mActivity = activity;

        webView = new CorWebView(activity);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.canGoBack();
        webView.canGoForward();
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                BstLog.e("Temp", "shouldOverrideUrlLoading url:" + url);
                // Returning false for a null URL leaves the load to the WebView. Every other path
                // returns true, so pages only load through the explicit calls in this method.
                if (url == null) return false;
                //微信号
                if (url.startsWith("weixin://biz/ww/kefu/https://work.weixin.qq.com/kfid/")) {
                    // Nothing loads because the method returns true, and goBack moves the view one
                    // step back in its history.
                    webView.goBack();//返回当前页面情况
                }
                //微信号
                else if (url.startsWith("weixin://biz/ww/")) {
                    try {
                        // The link is parsed as an intent URI and started as a new task. If it
                        // fails, including when no app handles it, any Throwable is caught and a
                        // toast is shown.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Clearing the component means the intent is resolved by normal intent
                        // matching, not sent to a component named inside the URI.
                        intent.setComponent(null);
                        activity.startActivity(intent);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "请检查是否已经安装微信", Toast.LENGTH_LONG).show();
                    }
                } else if (URLUtil.isNetworkUrl(url) && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(view.getUrl()).getHost())) {
                    bstProxyManager.openBrowser(url); // 其他站点的页面交给浏览器，不在带 JS 桥的页面中打开
                } else {
                    // Same-host and non-network links stay in this view, where the android bridge
                    // is still attached.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // This first script sets an onclick handler that looks up window.onCancelPayment
                // only when clicked. The second script can therefore define that function
                // afterwards. If the page has no such element, only this script fails, because
                // each string is evaluated separately.
                String exec = "javascript:(function() {" +
                        "document.getElementById('cancel-payment-button').onclick = function() " + "{" +
                        "    window.onCancelPayment();" +
                        "};" +
                        "})();";
                webView.evaluateJavascript(exec, null);
                webView.evaluateJavascript("javascript:" +
                        "window.onCancelPayment = function() {" +
                        "    android.onCancelPayment();" +
                        "}", null);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // The default implementation passes the request URL to the String overload above,
                // so both entry points follow the same rules.
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onLoadResource(WebView webView, String url) {
                // Resources whose URL contains this payment path are only logged.
                if(url.indexOf("/payment/index.apsx")>-1){
                    BstLog.i("pay_url", url);

                }
                try {
                    // Profile links can arrive as resource loads rather than navigations, so they
                    // are caught here too. An external app is started and the view goes back.
                    // Parse or start failures are printed and ignored.
                    if (url.startsWith("weixin://biz/ww/profile")) {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(null);
                        activity.startActivity(intent);
                        // The parameter named webView shadows the field, so the outer instance is
                        // named explicitly.
                        TempView.this.webView.goBack();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onLoadResource(webView, url);
            }

        });
        // 用于JavaScript调用java代码
        webObject = new WebObject(activity);
        webObject.setCallback(bstProxyManager);
        // Page scripts reach the bridge as window.android, which the injected onCancelPayment
        // function calls.
        webView.addJavascriptInterface(webObject, "android");
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Window window = activity.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics of the default display drive the WebView size below.
        wm.getDefaultDisplay().getMetrics(dm);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setForegroundGravity(Gravity.CENTER);
        webView.requestFocus();
        RelativeLayout.LayoutParams params;
        // The orientation setting, not the current metrics, picks the formula. Both keep a 5:4
        // ratio plus a 20-pixel margin.
        if (TextUtils.equals(BstConfig.getIsLandscape(activity), Orientation.Landscape)) {
            int height = dm.heightPixels;
            // With heightPixels 1080, the WebView is 1350 wide and 1060 tall.
            params = new RelativeLayout.LayoutParams(height * 5 / 4, height - 20);
        } else {
            int width = dm.widthPixels;
            // Width is cut to 90 percent first. With widthPixels 1080 this gives 972, so the
            // WebView is 952 wide and 1215 tall.
            width = (width / 10) * 9;
            params = new RelativeLayout.LayoutParams(width - 20, width * 5 / 4);
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        webView.setLayoutParams(params);

        String pageUrl = this.webObject.getBstConfig().getBstDomain();
        // The check is case-insensitive and matches anywhere in the string, so only URLs with a
        // scheme are used as they are. A value such as pay/index becomes the configured domain
        // followed directly by pay/index, with no separator added.
        if (url.toLowerCase().contains("http://") || url.toLowerCase().contains("https://")) {
            pageUrl = url;
        } else {
            pageUrl = pageUrl + url;
        }
        BstLog.i("NoticeView", "url: " + pageUrl);
        webView.loadUrl(pageUrl);
        // This replaces the flags set earlier, now hiding the status bar as well as the navigation
        // bar.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The layout fills its parent even though the WebView inside is smaller and centred.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An empty listener still makes the layout clickable, so taps outside the WebView are used
        // here and do not reach views behind it.
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // An ARGB value of 0 has zero alpha, so the page background is transparent.
        webView.setBackgroundColor(0); // 设置背景色
        this.addView(webView);

    }


}
