/*
 * Hosts a WebView that loads the URL passed in the "url" extra, with JavaScript and DOM storage on
 * and caching off. In-page navigations are intercepted: links with the alipays scheme go to the
 * system as a VIEW intent, and all others load in the same WebView. Layout and view ids are
 * resolved by name at run time through getIdByName, which combines Resources.getIdentifier with
 * reflection on the package's R class.
 */
package com.galravex.lib.privacy.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.galravex.lib.base.view.BaseActivity;

import java.util.Map;

public class WebViewActivity extends BaseActivity {
    String orderId = null;
    private WebView webView;
    private ImageView btn_close;
    WebSettings mWebSettings;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(getLayout("webview"));
        webView = findViewById(getControl("webView"));
        btn_close = findViewById(getControl("btn_close"));

        // The close button defaults to visible when the "close" extra is absent.
        boolean isClose = getIntent().getBooleanExtra("close", true);
        btn_close.setVisibility(isClose ? View.VISIBLE : View.GONE);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String url = null;
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            url = intent.getStringExtra("url");
            Log.d("TAGG", url + orderId);
        }
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!jumpToAlipay(url)) {
                    loadUrl(view, url, null);
                }
                // Returning true means the WebView never navigates on its own; every URL is either
                // sent out through the scheme intent or reloaded explicitly without headers.
                return true;
            }
        });

        webView.loadUrl(url);
    }

    /**
     * Headers are passed only when the map is non-null; the one caller here passes null.
     */
    private void loadUrl(WebView webView, String url, Map<String, String> headers) {
        if (headers == null) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, headers);
        }
    }

    private boolean jumpToAlipay(String url) {
        Uri uri = Uri.parse(url);
        // The comparison is case-sensitive, so only the exact lowercase scheme is routed to an
        // external app.
        if (!"alipays".equals(uri.getScheme())) {
            return false;
        } else {
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // A failed startActivity, for example when no app handles the scheme, is ignored, and
            // true is still returned so the WebView does not try to load the link.
            try {
                startActivity(intent);
            } catch (Exception e) {
            }

            return true;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public int getLayout(String name) {
        return getIdByName(this, "layout", name);
    }

    /**
     * Prefers the getIdentifier result. If that result is 0 or 1, it falls back to the reflection
     * lookup, and if that is also 0 it returns -1. For example, getId2 = 0 with getId1 = 5 gives
     * 5, and getId2 = 0 with getId1 = 0 gives -1.
     */
    public static int getIdByName(Context mContext, String className, String name) {
        int getId1 = getIdByName1(mContext, className, name);
        int getId2 = getIdByName2(mContext, className, name);
        int result;
        result = getId2;
        if (getId2 == 1 || getId2 == 0) {
            result = getId1;
            if (getId1 == 0) {
                result = -1;
            }
        }
        return result;
    }

    /**
     * Finds the nested class of the app package's R whose name after "$" equals className, such as
     * "layout" or "id", then reads the static int field named name. Any failure is printed and 0
     * is returned.
     */
    private static int getIdByName1(Context mContext, String className, String name) {
        int id = 0;
        try {
            Class<?>[] classes = Class.forName(mContext.getPackageName() + ".R").getClasses();
            Class<?> desireClass = null;
            for (int i = 0; i < classes.length; i++) {
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    desireClass = classes[i];
                    break;
                }
            }

            if (desireClass != null)
                id = desireClass.getField(name).getInt(desireClass);
        } catch (ClassNotFoundException e) {
            System.out.println("getIdByName1 ClassNotFoundException");
        } catch (IllegalArgumentException e) {
            System.out.println("getIdByName1 IllegalArgumentException");
        } catch (SecurityException e) {
            System.out.println("getIdByName1 SecurityException");
        } catch (IllegalAccessException e) {
            System.out.println("getIdByMaName1 IllegalAccessException");
        } catch (NoSuchFieldException e) {
            System.out.println("getIdByName1 NoSuchFieldException");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    private static int getIdByName2(Context mContext, String className, String name) {
        int id = 0;
        try {
            // getIdentifier returns 0 when no resource of that name and type exists in the app
            // package.
            id = mContext.getResources().getIdentifier(name, className, mContext.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }


    public int getControl(String name) {
        return getIdByName(this, "id", name);
    }
}
