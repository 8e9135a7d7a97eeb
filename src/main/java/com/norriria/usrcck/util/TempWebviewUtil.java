package com.norriria.usrcck.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norriria.usrcck.units.BstLog;
import com.norriria.usrcck.units.ClipboardUtils;

import java.net.URISyntaxException;

public class TempWebviewUtil {
    /**
     * Turns an intent: URI string into an Intent that is resolved implicitly rather than to a
     * named component. It adds the browsable category, clears any component and selector parsed
     * from the string, and masks off the four URI-grant flags so the launched app receives no URI
     * permissions through it. A malformed string throws URISyntaxException.
     */
    private static Intent parseBrowsableIntent(String url) throws URISyntaxException {
        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }
    public static void jumpWebview(final Activity activity, final ViewGroup parent, String url) {
        final WebView webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                BstLog.e("LoginView", "shouldOverrideUrlLoading url:" +url);
                // A null URL detaches the view and returns false, which lets the WebView carry on
                // with the load itself.
                if(url == null) {
                    parent.removeView(webView);
                    return false;
                }else if(url.toLowerCase().startsWith("wechat://")){
                    try {
                        ClipboardUtils.copyToClipboard(activity, url.replaceFirst("wechat://", ""));

                        Toast.makeText(activity, "微信号已复制，请添加客服好友", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        activity.startActivityForResult(intent, 123456);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "请检查是否已经安装微信", Toast.LENGTH_LONG).show();
                    }
                    parent.removeView(webView);
                    return true;
                }else if(url.startsWith("http://wpa.qq.com/msgrd")) {
                    try {
                        url = url.replaceFirst("http://wpa.qq.com/msgrd?v=3&uin=", "")
                                .replaceAll("&site=qq&menu=yes", "");
                        String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + url;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivityForResult(intent, 123456);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "请检查是否已经安装QQ", Toast.LENGTH_LONG).show();
                    }
                    parent.removeView(webView);
                    return true;
                }else if(url.startsWith("weixin://biz/ww/")){
                    try {
                        Intent intent = parseBrowsableIntent(url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        activity.startActivityForResult(intent, 123456);
                    }catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "请检查是否已经安装微信", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    parent.removeView(webView);
                    return true;
                }else {
                    // Any other URL is loaded into the same view explicitly, hence true is
                    // returned.
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if(url.indexOf("/payment/index.apsx") > -1){
                    BstLog.i("pay_url", url);
                }

                try {
                    if(url.startsWith("http://wpa.qq.com/msgrd")){
                        url = url.replaceFirst("http://wpa.qq.com/msgrd?v=3&uin=", "")
                                .replaceAll("&site=qq&menu=yes", "");
                        String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + url;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivityForResult(intent, 123456);
                        parent.removeView(webView);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "请检查是否已经安装QQ", Toast.LENGTH_LONG).show();
                    parent.removeView(webView);
                    return;
                }

                try {
                    if(url.toLowerCase().startsWith("wechat:")){
                        String wechatId = url.replaceFirst("WeChat://", "");
                        wechatId = wechatId.replaceFirst("wechat://", "");

                        ClipboardUtils.copyToClipboard(activity, wechatId);

                        Toast.makeText(activity, "微信号已复制，请添加客服好友", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        activity.startActivity(intent);
                        parent.removeView(webView);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "请检查是否已经安装微信", Toast.LENGTH_LONG).show();
                    parent.removeView(webView);
                    return;
                }

                // The VIEW intent is started only when some activity resolves it, but the view is
                // detached either way.
                if(url.startsWith("https://work.weixin.qq.com/kfid/")){
                    Uri uri = Uri.parse(url.replaceFirst("weixin://biz/ww/kefu/", ""));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivityForResult(intent, 123456);
                    }
                    parent.removeView(webView);
                }else {
                    try {
                        // On a parse or launch failure the view is detached silently, with no
                        // toast; resources that match nothing fall through to the default
                        // handling.
                        if (url.startsWith("weixin://") ||
                                url.startsWith("alipays://") ||
                                url.startsWith("mailto:") ||
                                url.startsWith("tel:")) {
                            Intent intent = parseBrowsableIntent(url);
                            activity.startActivityForResult(intent, 123456);
                            parent.removeView(webView);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        parent.removeView(webView);
                        return;
                    }
                    super.onLoadResource(view, url);
                }
            }
        });

        // Two by two pixels keeps the view practically invisible while it still loads and runs the
        // page.
        parent.addView(webView, new ViewGroup.LayoutParams(2, 2));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.OFF);
        settings.setUseWideViewPort(true);// 支持viewport元标签
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // Fixed at 100 percent, so the system font scale does not change the page layout.
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);
        // The load comes after all settings, so JavaScript and DOM storage already apply to the
        // first page.
        webView.loadUrl(url);
    }
}
