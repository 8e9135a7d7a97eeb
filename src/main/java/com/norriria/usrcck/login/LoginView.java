package com.norriria.usrcck.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norriria.usrcck.BstProxyManager;
import com.norriria.usrcck.units.BstConfig;
import com.norriria.usrcck.units.BstLog;
import com.norriria.usrcck.units.CorWebView;
import com.norriria.usrcck.units.URLImage;

/**
 * 登录页（也是用户中心、客服、充值的页面）：顶栏（返回按钮）、遮罩层（提示文字）、遮罩层2、WebView
 */
public class LoginView extends View {
    private CorWebView webView;
    private LinearLayout rootLayout, topLayout, maskLayout;
    private View mask2;
    private TextView textView;
    private boolean clickOutSideClose, loginStatus;

    public LoginView(Context context) {
        super(context);
    }

    @SuppressLint("NotConstructor")
    public LinearLayout LoginGame(final Activity activity, final BstProxyManager callback, int engineId, String btnBGUrl) {
        webView = new CorWebView(activity, callback);

        final ImageView back = new ImageView(activity);
        back.setOnClickListener(v -> callback.hide_sdk_loginwindow());
        new Thread(() -> {
            final Bitmap bitmap = URLImage.getURLimage(btnBGUrl);
            activity.runOnUiThread(() -> back.setImageBitmap(bitmap));
        }).start();
        topLayout = new LinearLayout(activity);
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        topLayout.addView(back, new LinearLayout.LayoutParams(size, size));

        // 点击遮罩层（页面外）关闭
        View.OnClickListener outSide = v -> {
            if (clickOutSideClose && loginStatus) {
                callback.hide_sdk_loginwindow();
            }
        };
        textView = new TextView(activity);
        textView.setText("点击空白处返回游戏");
        textView.setTextColor(Color.WHITE);
        maskLayout = new LinearLayout(activity);
        maskLayout.setGravity(Gravity.CENTER);
        maskLayout.setBackgroundColor(0x80000000);
        maskLayout.addView(textView);
        maskLayout.setOnClickListener(outSide);
        mask2 = new View(activity);
        mask2.setBackgroundColor(0x80000000);
        mask2.setOnClickListener(outSide);

        LinearLayout row = new LinearLayout(activity);
        row.addView(webView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        row.addView(maskLayout, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(topLayout);
        rootLayout.addView(mask2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        rootLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        invisibleTop();
        invisibleMask();
        invisibleMask2();
        invisibleText();

        String url = Uri.parse(BstConfig.DOMAIN + "/sdk/login.aspx").buildUpon()
                .appendQueryParameter("appid", BstConfig.APP_ID)
                .appendQueryParameter("promotionid", BstConfig.getPromotionId(activity))
                .appendQueryParameter("engineid", String.valueOf(engineId))
                .appendQueryParameter("orientation", BstConfig.getIsLandscape(activity))
                .build().toString();
        BstLog.i("LoginView", "url: " + url);
        webView.loadUrl(url);
        return rootLayout;
    }

    public CorWebView getWebView() {
        return webView;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public void setClickOutSideClose(boolean clickOutSideClose) {
        this.clickOutSideClose = clickOutSideClose;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void visibleTop() {
        topLayout.setAlpha(1f);
        topLayout.setVisibility(VISIBLE);
    }

    public void invisibleTop() {
        topLayout.setVisibility(GONE);
    }

    public void alphaTop() {
        topLayout.setVisibility(VISIBLE);
        topLayout.setAlpha(0.5f);
    }

    public void visibleMask() {
        maskLayout.setVisibility(VISIBLE);
    }

    public void invisibleMask() {
        maskLayout.setVisibility(GONE);
    }

    public void visibleMask2() {
        mask2.setVisibility(VISIBLE);
    }

    public void invisibleMask2() {
        mask2.setVisibility(GONE);
    }

    public void visibleText() {
        textView.setVisibility(VISIBLE);
    }

    public void invisibleText() {
        textView.setVisibility(GONE);
    }

    /**
     * 关闭登录窗口并释放 WebView
     */
    public void destroy() {
        if (rootLayout.getParent() != null) {
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(rootLayout);
        }
        webView.destroy();
    }
}
