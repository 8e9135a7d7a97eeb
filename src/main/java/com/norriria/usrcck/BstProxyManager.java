/*
 * Runs web-based login, payment, notice and timed overlay windows for a host proxy framework,
 * adding each one straight to the activity's WindowManager. initSDK starts an asynchronous init
 * request, and only its success sets initStatus to 1 and picks engineId, which login, notice and
 * showTempView depend on. A successful login arrives through onLogin, which builds the float menu,
 * schedules any pending timed overlays, starts shake detection and sets isLogin. That flag gates
 * showFloat, updateRole, switchAccount and createOrder. Most results are posted to the UI thread
 * before reaching mProxyCallback, and the shared wlayoutParams field is replaced by each method
 * that adds a window.
 */
package com.norriria.usrcck;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.norriria.proxy.ProxyError;
import com.norriria.proxy.ProxyLoginInfo;
import com.norriria.proxy.ProxyManager;
import com.norriria.proxy.ProxyPay;
import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.floatView.FloatMenu;
import com.norriria.usrcck.floatView.FloatViewConfig;
import com.norriria.usrcck.init.HttpInitReq;
import com.norriria.usrcck.login.LoginView;
import com.norriria.usrcck.model.SdkUserInfo;
import com.norriria.usrcck.model.UserInfoCenter;
import com.norriria.usrcck.plugin.OnLoginCallback;
import com.norriria.usrcck.plugin.PluginManager;
import com.norriria.usrcck.type.Orientation;
import com.norriria.usrcck.units.BaseTools;
import com.norriria.usrcck.units.BstConfig;
import com.norriria.usrcck.units.BstLog;
import com.norriria.usrcck.units.HttpUnit;
import com.norriria.usrcck.units.NoticeView;
import com.norriria.usrcck.units.ScreenShotUtil;
import com.norriria.usrcck.units.ShakeDetector;
import com.norriria.usrcck.units.TempView;
import com.norriria.usrcck.units.ThemeUtils;
import com.norriria.usrcck.units.ThemeUtilsModel;
import com.norriria.usrcck.units.URLImage;
import com.norriria.usrcck.util.TempHandler;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class BstProxyManager extends ProxyManager {

    /**
     * Tag passed to every BstLog call made with it in this class.
     */
    private static final String TAG = "BstProxyManager";

    /**
     * Stays 0 until the init response has status "1" and all its fields parse, then becomes 1;
     * login, notice and showTempView check for exactly 1.
     */
    private int initStatus;
    /**
     * Assigned during a successful init and handed to LoginView.LoginGame when the login window is
     * built.
     */
    private String btnBGUrl;

    DisplayMetrics dm;
    String jsScript;
    /**
     * wManager hosts the login, notice, temporary, button-bar and loading windows; payManager is
     * assigned only in SdkShowPay and hosts the recharge web view.
     */
    WindowManager wManager, payManager;
    private FloatMenu floatMenu;
    private LoginView loginView;
    LinearLayout layout, linearLayout;
    LinearLayout hideRow;
    TextView hideButton, hideHint;
    private ShakeDetector shakeDetector;
    NoticeView noticeView;
    TempView tempView;
    TempHandler handler;
    private RechargeView rechargeView;
    ThemeUtilsModel themeUtilsModel;
    protected String cpOrderID;

    /**
     * Taken from the init response; the value "right" makes onLogin place the badge with gravity
     * 1, any other value gives 0.
     */
    private String position;
    /**
     * Set to true only in the success branch of onLogin and back to false at the end of logout.
     */
    private Boolean isLogin = false;
    /**
     * Static, so every instance shares it; parsed from the init field "engineid" (default "0") and
     * used to choose window flags and styling in the add-window paths.
     */
    private static int engineId = 0;
    /**
     * True from pay(ProxyRole, ProxyPay) until close_sdk_rechargewindow; onActivityResume re-adds
     * the recharge view while it is true and onActivityStop skips its removal.
     */
    private boolean isOpenPay = false;
    /**
     * Shared layout params: addWindowView, ButtonBar and notice each replace it, and loading()
     * reuses whatever one of them set last.
     */
    WindowManager.LayoutParams wlayoutParams;
    /**
     * Both flags are set when the login or recharge UI is opened and cleared together in
     * SdkHideLogin.
     */
    boolean rechargeIsShow = false, loginIsShow = false;
    /**
     * Role saved by updateRole and later read by onUpdateRole and onPay for plugin reports; it
     * stays null until updateRole has run while logged in.
     */
    ProxyRole mProxyRole;

    /**
     * Volatile so the role upload worker thread reads the latest value written by
     * updateLoginRedirectDomain or login on other threads.
     */
    private volatile String loginRedirectDomain = "";
    /**
     * Seconds list saved by showTempView and consumed once by the next successful onLogin, which
     * clears it before scheduling.
     */
    JSONArray timeArray;

    /**
     * Reads handler.url when it runs rather than when it is posted, so every scheduled run shows
     * the URL most recently stored by showTempView.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (handler != null) {
                showTempWebview(handler.url);
            }
        }
    };

    /**
     * Sends the init request from a new thread. Success needs HTTP 200 plus status "1" in the
     * body, after which the float images, position, engine id and initStatus are set, plugins are
     * activated on the UI thread and onInit(true) is reported; every other path reports
     * onInit(false) with a message.
     */
    public void initPost(Context context, BstConfig config) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpInitReq.post(context, new HttpUnit.HttpJsonResponseListener() {
                        @Override
                        public void onResponse(HttpUnit.HttpJsonResponse response) {
                            BstLog.i(TAG, String.valueOf(response.code) + response.data);
                            ProxyError error = new ProxyError();
                            if (response.code == 200) {
                                try {
                                    // The body is parsed again from its string form so that the
                                    // status and msg fields are read from a fresh JSONObject.
                                    JSONObject jsonObject = new JSONObject(String.valueOf(response.data));
                                    if (null == jsonObject || !jsonObject.optString("status").equals("1")) {
                                        error.msg = jsonObject.optString("msg");
                                        onInit(false, error);
                                    } else {
                                        // getString throws when "border" or "ball" is missing, and
                                        // new URL throws on a malformed value; both land in the
                                        // catch below and report init failure with the exception
                                        // message.
                                        URL btnUrl = new URL(response.data.getString("border"));
                                        URL ballImgUrl = new URL(response.data.getString("ball"));
                                        position = response.data.optString("position");
                                        btnBGUrl = "https://static.vendor.example/sdktools/images/leftarrow.png";
                                        if (response.data.has("metainfname")) {
                                        }
                                        // Both images are fetched here inside the response
                                        // callback, before initStatus is set, so a slow fetch
                                        // delays the point at which login becomes possible.
                                        FloatViewConfig.getInstance().ballImage = URLImage.getURLimage(ballImgUrl.toString());
                                        FloatViewConfig.getInstance().borderImage = URLImage.getURLimage(btnUrl.toString());
                                        // Parsed before initStatus is set, so a non-numeric
                                        // "engineid" throws into the catch and leaves initStatus
                                        // at 0; a missing field falls back to "0".
                                        engineId = Integer.parseInt(BaseTools.get_json_value(jsonObject, "engineid", "0"));
                                        initStatus = 1;
                                        // themeUtilsModel is created in initSDK before initPost is
                                        // called, so it already exists when this response arrives.
                                        themeUtilsModel.setEngineId(engineId);
                                        themeUtilsModel.setInitStatus(initStatus);

                                        // Plugin activation takes mActivity and is posted to the
                                        // UI thread instead of running on the callback thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                PluginManager.getInstance().activate(mActivity);
                                            }
                                        });
                                        onInit(true, new ProxyError());
                                    }
                                } catch (Exception exp) {
                                    BstLog.e(TAG, "init get data failed", exp);
                                    error.msg = exp.getMessage();
                                    onInit(false, error);
                                }
                            } else {
                                // For a non-200 code the error message is the response body when
                                // there is one, otherwise a fixed server-error text.
                                error.msg = (response.data != null) ? response.data.toString() : "服务器异常";
                                onInit(false, error);
                            }
                        }
                    });

                } catch (Exception exp) {
                    // Catches exceptions thrown by HttpInitReq.post itself, as opposed to failures
                    // it reports through the listener, and reports them with error code 0.
                    BstLog.e(TAG, "init post failed", exp);
                    ProxyError error = new ProxyError();
                    error.code = 0;
                    error.msg = exp.getMessage();
                    onInit(false, error);
                }
            }
        }).start();
    }

    /**
     * Adds a web view window. "login" gets screen width and full height, "pay" gets the recharge
     * width and height at y 0, and any other name keeps the default size with a 20dp y offset.
     */
    private void addWindowView(WindowManager wManager, WebView addView, String viewname) {
        wlayoutParams = new WindowManager.LayoutParams();
        wlayoutParams.format = PixelFormat.RGBA_8888;
        wlayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wlayoutParams.flags = 67437312;
        BstLog.i("addWindowView", "addWindowView: ");
        if (viewname == "login") {
            wlayoutParams.width = BstConfig.getScreenWidth(mActivity);
            wlayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            wlayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        Resources r = mActivity.getResources();
        // Converts 20dp to pixels with rounding; at density 2.625 this is 52.5 + 0.5 = 53.0, which
        // casts to 53.
        float px = 20 * (r.getDisplayMetrics().density);
        int DPtoPX = (int) (px + 0.5f);
        wlayoutParams.y = DPtoPX;

        // Checked after the y offset is set so that the pay window overrides it back to 0.
        if (viewname == "pay") {
            wlayoutParams.width = BstConfig.setRechargeWidth(mActivity);
            wlayoutParams.height = BstConfig.setRechargeHeight(mActivity);
            wlayoutParams.y = 0;
        }
        try {
            // WindowManager throws if the view is already attached, for example when
            // onActivityResume re-adds a recharge view that was never removed; that exception is
            // swallowed here.
            wManager.addView(addView, wlayoutParams);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Adds the login root layout full screen, then styles it by engineId before adding it. Engines
     * 1 and 3 go immersive and show the mask only when not logged in and in landscape. Engine 2
     * goes immersive under the same condition and always clears the web view background. Engine 0
     * always does both, and other ids get no extra styling.
     */
    private void addWindowView(WindowManager wManager, LinearLayout addView, String viewname) {
        wlayoutParams = new WindowManager.LayoutParams();
        wlayoutParams.format = PixelFormat.RGBA_8888;
        wlayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wlayoutParams.flags = 201656064;
        BstLog.i("addWindowView", "addWindowView: ");
        if (viewname == "login") {
            if (BstConfig.getIsLandscape(mActivity).equals(Orientation.Landscape)) {
                wlayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                wlayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            wlayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            wlayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            if (engineId == 1 || engineId == 3) {
                if (!isLogin && BstConfig.getIsLandscape(mActivity) == Orientation.Landscape) {
                    addView.setSystemUiVisibility(5894);
                    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // Relies on loginView having been created by login() before this overload
                    // runs, because login() is its only caller in this class.
                    loginView.visibleMask();
                }
            }
            if (engineId == 2) {
                if (!isLogin && BstConfig.getIsLandscape(mActivity) == Orientation.Landscape) {
                    addView.setSystemUiVisibility(5894);
                    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                }
                loginView.getWebView().setBackgroundColor(0);
            }

            if (engineId == 0) {
                addView.setSystemUiVisibility(5894);
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                loginView.getWebView().setBackgroundColor(0);
            }

            wManager.addView(addView, wlayoutParams);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds a fresh RechargeView on every call, so earlier recharge views are no longer
     * referenced. payManager is assigned here, which means close_sdk_rechargewindow and
     * onActivityResume only work after at least one call.
     */
    private void SdkShowPay(String url) {
        rechargeView = new RechargeView(mActivity);
        rechargeView.recharge(mActivity, url, this);
        payManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        addWindowView(payManager, rechargeView.getWebView(), "pay");
    }

    /**
     * Removes the login window and clears both show flags. If the user is logged in it also
     * dismisses the float menu; removal errors such as the view not being attached are logged and
     * the rest still runs.
     */
    public void SdkHideLogin() {
        BstLog.d(TAG, "SdkHideLogin");
        if (loginView != null) {
            try {
                wManager.removeView(loginView.getRootLayout());
                BstLog.d(TAG, "remove loginView");
            } catch (Exception e) {
                BstLog.e(TAG, "remove loginView error", e);
            }
        }

        if (loginIsShow) loginIsShow = false;

        if (rechargeIsShow) rechargeIsShow = false;

        if (isLogin) {
            BstLog.d(TAG, "showFloat(false)");
            showFloat(false);
        }
    }

    /**
     * Only weixin, alipays, mailto and tel URLs start an activity; any other URL is silently
     * ignored, and parse or launch failures are printed.
     */
    public void pay(String url) {
        try {
            if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:")) {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                // Clearing the component lets the intent resolve by scheme and the BROWSABLE
                // category instead of an explicit component written into the URI.
                intent.setComponent(null);
                mActivity.startActivity(intent);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Flag 1 builds a centered spinner with a label and adds it with the current wlayoutParams;
     * flag 2 removes the layout stored by the last flag-1 call, so it needs one first; any other
     * flag does nothing.
     */
    public void loading(int flag, String name) {
        if (flag == 1) {
            linearLayout = new LinearLayout(mActivity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(lp);
            ProgressBar progressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleInverse);
            progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            progressBar.setMax(100);
            progressBar.setProgress(50);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
            TextView textView = new TextView(mActivity);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setText(name);
            textView.setPadding(16, 8, 16, 8);
            linearLayout.addView(progressBar);
            linearLayout.addView(textView);
            linearLayout.setGravity(Gravity.CENTER);
            wManager.addView(linearLayout, wlayoutParams);
        } else if (flag == 2) {
            wManager.removeView(linearLayout);
        }
    }

    /**
     * Only for engines 1 to 3 with a float menu. It attaches a touch listener to the float ball
     * that shows the bottom bar during a drag and colors the hide button orange while the ball
     * overlaps it. Releasing over the button dismisses the float menu, and releasing anywhere
     * hides the bar.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void hideFloat() {
        if (engineId == 1 || engineId == 2 || engineId == 3) {
            if (floatMenu != null) {
                floatMenu.getAsideFloatView().setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        int[] location = new int[2];
                        floatMenu.getAsideFloatView().getLocationOnScreen(location);
                        final int y = location[1];
                        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                        dm = new DisplayMetrics();
                        wm.getDefaultDisplay().getMetrics(dm);
                        // The landscape meta value is read again on each touch, so it chooses
                        // between the two hit boxes below.
                        final int landscape = BstConfig.getIntMeta(mActivity, "Landscape");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (landscape == 1) {
                                    layout.setVisibility(View.VISIBLE);
                                    int[] ballLocation = new int[2];
                                    floatMenu.getAsideFloatView().getLocationOnScreen(ballLocation);
                                    int[] hideButtonLocation = new int[2];
                                    hideButton.getLocationOnScreen(hideButtonLocation);
                                    // Landscape hit box: x must fall within one button width on
                                    // either side and y from half a width above to a full width
                                    // below. For a button at (500, 900) with width 175 that is x
                                    // in (325, 675) and y in (813, 1075).
                                    if ((hideButtonLocation[0] - hideButton.getWidth()) < ballLocation[0] && ballLocation[0] < (hideButtonLocation[0] + hideButton.getWidth()) && (hideButtonLocation[1] - (hideButton.getWidth() / 2)) < ballLocation[1] && ballLocation[1] < (hideButtonLocation[1] + (hideButton.getWidth()))) {
                                        GradientDrawable drawable = new GradientDrawable();
                                        drawable.setShape(GradientDrawable.OVAL);
                                        drawable.setColor(Color.parseColor("#FF6633"));
                                        drawable.setCornerRadius(1000);
                                        drawable.setStroke(5, Color.WHITE);
                                        hideButton.setBackground(drawable);
                                        // Only the end of a gesture, up or cancel, dismisses the
                                        // float; moves only recolor the button.
                                        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                            showFloat(false);
                                            layout.setVisibility(View.GONE);
                                        }
                                    } else {
                                        GradientDrawable drawable = new GradientDrawable();
                                        drawable.setShape(GradientDrawable.OVAL);
                                        drawable.setColor(Color.GRAY);
                                        drawable.setCornerRadius(1000);
                                        drawable.setStroke(5, Color.WHITE);
                                        hideButton.setBackground(drawable);
                                        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                            layout.setVisibility(View.GONE);
                                        }

                                    }
                                } else {
                                    layout.setVisibility(View.VISIBLE);
                                    int[] ballLocation = new int[2];
                                    floatMenu.getAsideFloatView().getLocationOnScreen(ballLocation);
                                    int[] hideButtonLocation = new int[2];
                                    hideButton.getLocationOnScreen(hideButtonLocation);
                                    // Portrait hit box is narrower on the left, half a width
                                    // instead of a full one; with the same button x must be in
                                    // (413, 675) while y stays in (813, 1075).
                                    if (((hideButtonLocation[0] - (hideButton.getWidth() / 2)) < ballLocation[0] && ballLocation[0] < (hideButtonLocation[0] + hideButton.getWidth()) && (hideButtonLocation[1] - (hideButton.getWidth() / 2)) < ballLocation[1] && ballLocation[1] < (hideButtonLocation[1] + (hideButton.getWidth())))) {
                                        GradientDrawable drawable = new GradientDrawable();
                                        drawable.setShape(GradientDrawable.OVAL);
                                        drawable.setColor(Color.parseColor("#FF6633"));
                                        drawable.setCornerRadius(1000);
                                        drawable.setStroke(5, Color.WHITE);
                                        hideButton.setBackground(drawable);
                                        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                            showFloat(false);
                                            layout.setVisibility(View.GONE);
                                        }
                                    } else {
                                        GradientDrawable drawable = new GradientDrawable();
                                        drawable.setShape(GradientDrawable.OVAL);
                                        drawable.setColor(Color.GRAY);
                                        drawable.setCornerRadius(1000);
                                        drawable.setStroke(5, Color.WHITE);
                                        hideButton.setBackground(drawable);
                                        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                            layout.setVisibility(View.GONE);

                                        }

                                    }
                                }
                            }
                        });

                        // Returning false leaves the event unconsumed, so the float view's own
                        // drag handling still runs.
                        return false;
                    }
                });

            }
        }

    }

    /**
     * Builds the hidden bottom bar that hideFloat shows during drags and adds it to wManager at
     * once; initSDK calls it, so it also assigns wManager.
     */
    public void ButtonBar() {
        layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setVisibility(View.GONE);
        layout.setGravity(Gravity.BOTTOM);
        layout.setAlpha(0.7f);

        hideRow = new LinearLayout(mActivity);
        hideRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        hideButton = new TextView(mActivity);
        // Button size is in raw pixels, 175 by 175, while the hit boxes in hideFloat are computed
        // from its measured width.
        hideButton.setLayoutParams(new ViewGroup.LayoutParams(175, 175));
        hideButton.setText("X");
        hideButton.setTextSize(35);
        hideButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        hideButton.setTextColor(Color.WHITE);
        hideButton.setGravity(Gravity.CENTER);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.GRAY);
        drawable.setCornerRadius(1000);
        drawable.setStroke(5, Color.WHITE);
        hideButton.setBackground(drawable);
        hideRow.setBackgroundColor(Color.GRAY);
        hideRow.setGravity(Gravity.CENTER);
        hideButton.setTypeface(null, Typeface.BOLD);
        hideRow.addView(hideButton);

        hideHint = new TextView(mActivity);
        hideHint.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hideHint.setTextColor(Color.WHITE);
        hideHint.setTextSize(20);
        hideHint.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        hideHint.setBackgroundColor(Color.GRAY);
        hideHint.setText("拖动到此处隐藏悬浮球");


        layout.addView(hideRow);
        layout.addView(hideHint);

        wlayoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wlayoutParams.gravity = Gravity.BOTTOM;
        wlayoutParams.format = PixelFormat.RGBA_8888;
        wlayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Bar height is a quarter of the screen height in landscape and an eighth otherwise; for
        // 2340 pixels in portrait that is 292.
        wlayoutParams.flags = 201655040;

        wManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int landscape = BstConfig.getIntMeta(mActivity, "Landscape");
        if (landscape == 1) {
            wlayoutParams.height = (dm.heightPixels) / 4;
        } else {
            // In portrait the activity's navigation bar is also hidden when the bar is created.
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            wlayoutParams.height = (dm.heightPixels) / 8;
        }

        wManager.addView(layout, wlayoutParams);


    }


    /**
     * Does nothing until init has succeeded. It loads the notice URL into a new NoticeView and
     * adds it full screen; for engines 1 and 3 in landscape it uses different flags and hides the
     * navigation and status bars on the notice root.
     */
    public void notice(final String url) {
        if (initStatus == 1) {
            noticeView = new NoticeView(mActivity);
            noticeView.loadUrl(mActivity, BstProxyManager.this, engineId, url);
            wlayoutParams = new WindowManager.LayoutParams();
            wlayoutParams.format = PixelFormat.RGBA_8888;
            wlayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            if (engineId == 1 || engineId == 3) {
                if (BstConfig.getIsLandscape(mActivity) == Orientation.Landscape) {
                    wlayoutParams.flags = 201655808;
                    noticeView.getRootLayout().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    noticeView.getWebView().setForegroundGravity(Gravity.CENTER);
                } else {
                    wlayoutParams.flags = 67437312;
                }
            } else {
                wlayoutParams.flags = 67437312;

            }

            BstLog.i("addWindowView", "addWindowView: ");
            wlayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                wlayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                // Add failures are swallowed, so a second notice while one is attached is ignored.
                wManager.addView(noticeView.getRootLayout(), wlayoutParams);
            } catch (Exception e) {
                e.getMessage();
            }
        }


    }

    /**
     * Expects a notice created by notice(); noticeView is null before the first one.
     */
    public void removeNotice() {
        wManager.removeView(noticeView.getRootLayout());

    }

    /**
     * Stops any previous detector before making a new one, so repeated logins keep a single
     * listener; a shake re-shows the float menu only when it is hidden.
     */
    public void shake(Activity activity) {
        if (shakeDetector != null) {
            shakeDetector.stopListening();
        }
        shakeDetector = new ShakeDetector(activity);
        if (shakeDetector != null) {
            shakeDetector.startListening(new ShakeDetector.OnShakeListener() {
                @Override
                public void onShake() {
                    if (floatMenu != null) {
                        if (!floatMenu.getAsideFloatView().isShown()) {
                            floatMenu.show();
                        }
                    }
                }
            });
        }
    }

    public void screenshot() {
        ScreenShotUtil.screenshot(mActivity);
    }

    @Override
    public void onAppCreate(Application application) {
        super.onAppCreate(application);
        Log.e("[NorriRia]", "onAppCreate");

    }

    /**
     * Reports protocol acceptance as true at once, without showing anything, whenever a callback
     * is set.
     */
    @Override
    public boolean protocol() {
        if (mProxyCallback != null) {
            mProxyCallback.onProtocol(true);
        }
        return true;
    }


    /**
     * Needs mActivity set beforehand because it reads the window service. The init request runs on
     * its own thread, while ButtonBar runs right away, so the bar exists before the init response
     * arrives.
     */
    @Override
    public void initSDK(Context context) {
        themeUtilsModel = new ThemeUtilsModel();
        themeUtilsModel.setActivity(mActivity);
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        try {
            handler = new TempHandler();
            initPost(context, mBstConfig);
        } catch (Exception exp) {
            BstLog.e(TAG, "initSDK error", exp);
            // Only exceptions thrown while starting the request reach this catch; request failures
            // report through onInit inside initPost.
            onInit(false, new ProxyError());
        }
        ButtonBar();
    }


    /**
     * A no-op until login succeeds, so calls made before that are lost rather than deferred.
     */
    @Override
    public void showFloat(boolean show) {
        if (isLogin) {
            if (null != floatMenu) {
                if (show)
                    floatMenu.show();
                else
                    floatMenu.dismiss();
            }
        }
    }



    @Override
    public void login() {
        // Before a successful init it fails at once with code 1, calling mProxyCallback directly
        // rather than through the UI thread.
        if (initStatus != 1) {
            ProxyError error = new ProxyError();
            error.code = 1;
            error.msg = "未初始化";
            mProxyCallback.onLogin(false, "", error);
        } else {
            BstLog.d(TAG, "login()");
            // Clearing the redirect domain means role uploads use BstConfig.DOMAIN until
            // updateLoginRedirectDomain sees a different host during this login.
            loginRedirectDomain = "";
            // Each call builds a new LoginView and adds its root again without removing any
            // earlier one.
            loginView = new LoginView(mActivity);
            loginView.LoginGame(mActivity, BstProxyManager.this, engineId, btnBGUrl);
            wManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            loginView.getWebView().setRadius(0);
            themeUtilsModel.setLoginView(loginView);
            ThemeUtils.setLoginViewTheme(themeUtilsModel);
            addWindowView(wManager, loginView.getRootLayout(), "login");
            loginIsShow = true;
        }

    }

    /**
     * Records the login page's origin only when it is non-empty and differs from the configured
     * domain's origin, so redirects back to the configured domain leave the stored value alone.
     */
    public void updateLoginRedirectDomain(String url) {
        String loginDomain = getUrlDomain(url);
        String configDomain = getUrlDomain(BstConfig.DOMAIN);
        if (TextUtils.isEmpty(loginDomain) || TextUtils.equals(loginDomain, configDomain)) {
            return;
        }

        loginRedirectDomain = loginDomain;
        BstLog.i(TAG, "login redirect domain:" + loginRedirectDomain + ", url:" + url);
    }

    /**
     * Uses the redirect origin when one was recorded since the last login, otherwise
     * BstConfig.DOMAIN.
     */
    private String getRoleUploadDomain() {
        return !TextUtils.isEmpty(loginRedirectDomain) ? loginRedirectDomain : BstConfig.DOMAIN;
    }

    private String getUrlDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            URL parsedUrl = new URL(url);
            String protocol = parsedUrl.getProtocol();
            String host = parsedUrl.getHost();
            if (TextUtils.isEmpty(protocol) || TextUtils.isEmpty(host)) {
                return "";
            }

            String domain = protocol + "://" + host;
            int port = parsedUrl.getPort();
            if (port != -1) {
                domain += ":" + port;
            }
            return domain;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Parses the page's JSON, runs the plugin login, and on success posts the plugin code for
     * server verification. A response with status "1" is passed to the plugin and to the page's
     * login callback; every other outcome reports onLogin failure with code 1 and a specific
     * message.
     */
    public void pluginLogin(String json) {

        try {
            BstLog.i(TAG, "pluginLogin json：" + json);
            JSONObject jsonObject = new JSONObject(json);
            PluginManager.getInstance().login(new OnLoginCallback() {
                @Override
                public void onLoginResult(boolean success, String code, String msg) {
                    if (success) {
                        HttpInitReq.pluginLoginPost(mActivity, jsonObject, code, new HttpUnit.HttpJsonResponseListener() {
                            @Override
                            public void onResponse(HttpUnit.HttpJsonResponse response) {
                                ProxyError error = new ProxyError();
                                error.code = 1;
                                if (null != response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(String.valueOf(response.data));
                                        BstLog.i(TAG, "pluginLoginPost data：" + jsonObject);
                                        if (jsonObject.optString("status").equals("1")) {
                                            PluginManager.getInstance().loginResult(jsonObject.toString());
                                            // JSONObject.quote turns the response into a quoted
                                            // JavaScript string literal, so its quotes and
                                            // backslashes cannot break the script.
                                            String jsScript = "douyinxsb.login_callback(" + JSONObject.quote(jsonObject.toString()) + ")";
                                            loginView.getWebView().evaluateJavascript(jsScript, new android.webkit.ValueCallback<String>() {
                                                @Override
                                                public void onReceiveValue(String s) {
                                                    BstLog.e(TAG, "login_callback value：" + s);
                                                }
                                            });
                                            // Returning here skips the failure callback at the
                                            // end, which every other branch falls through to.
                                            return;
                                        } else {
                                            error.msg = "登录校验失败";
                                        }
                                    } catch (Exception e) {
                                        BstLog.e(TAG, "pluginLoginPost error：", e);
                                        error.msg = "登录校验解析异常";
                                    }
                                } else {
                                    error.msg = "登录校验请求异常";
                                }
                                mProxyCallback.onLogin(false, "", error);
                            }
                        });
                    } else {
                        ProxyError error = new ProxyError();
                        error.code = 1;
                        error.msg = msg;
                        mProxyCallback.onLogin(false, "", error);
                    }
                }
            });
        } catch (Exception e) {
            // Malformed input JSON is only logged; no login callback is made for it.
            BstLog.e(TAG, "pluginLogin error", e);
        }
    }

    /**
     * Runs on the UI thread. showFloat(false) comes before isLogin is cleared because showFloat
     * does nothing once isLogin is false; only after that are the callback made and the login
     * status and flag reset.
     */
    @Override
    public void logout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserInfoCenter.getInstance().setGameRoleData(null);
                UserInfoCenter.getInstance().setSdkUserInfo(null);
                PluginManager.getInstance().logout();
                showFloat(false);
                if (loginView != null) {
                    loginView.destroy();
                }
                mProxyCallback.onLogout(true, new ProxyError());
                if (loginView != null) {
                    loginView.setLoginStatus(false);
                }
                isLogin = false;
                themeUtilsModel.setLogin(isLogin);
            }
        });
    }

    /**
     * Fails with code -1 when not logged in; otherwise it only runs logout, and onChangeAccount is
     * not called for the success case here.
     */
    @Override
    public void switchAccount() {
        if (!isLogin) {
            ProxyError error = new ProxyError();
            error.code = -1;
            error.msg = "请先登录";
            mProxyCallback.onChangeAccount(false, "", error);
        } else {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    logout();
                }
            });

        }
    }

    /**
     * Fails with code -1 when not logged in. Otherwise it builds the role JSON, saves the role,
     * and form-posts appid, uid, platform and the role JSON to the upload domain on a worker
     * thread. onUpdateRole is not called from this path.
     */
    @Override
    public void updateRole(final ProxyRole role) {
        if (!isLogin) {
            ProxyError error = new ProxyError();
            error.code = -1;
            error.msg = "请先登录";
            mProxyCallback.onUpdateRole(false, role, error);
        } else {
            // Assumes onLogin stored an SdkUserInfo, which it does just after setting isLogin.
            final String uid = UserInfoCenter.getInstance().getSdkUserInfo().getUid();
            final String appId = BstConfig.APP_ID;

            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("serverid", role.getServerid());
                jsonObject.put("servername", role.getServername());
                jsonObject.put("roleid", role.getRoleid());
                jsonObject.put("rolename", role.getRolename());
                jsonObject.put("rolebalance", role.getRolebalance());
                jsonObject.put("rolelevel", role.getRolelevel());
                jsonObject.put("viplevel", role.getViplevel());
                jsonObject.put("partyid", role.getPartyid());
                jsonObject.put("partyname", role.getPartyname());
                jsonObject.put("rolegender", role.getRolegender());
                jsonObject.put("rolepower", role.getRolepower());
                jsonObject.put("partyroleid", role.getPartyroleid());
                jsonObject.put("partyrolename", role.getPartyrolename());
                jsonObject.put("professionid", role.getProfessionid());
                jsonObject.put("friendlist", role.getFriendlist());
                jsonObject.put("eventname", role.getEventname());
            } catch (Exception e) {
                e.printStackTrace();
            }
            runOnUiThread(new Runnable() {
                // Each posted Runnable gets its own single-thread executor that runs one upload
                // and is then shut down.
                private final ExecutorService ROLE_UPLOAD_EXECUTOR = Executors.newSingleThreadExecutor();

                @Override
                public void run() {

                    mProxyRole = role;
                    BstLog.e(TAG, "SdkUploadGameRoleInfo direct post form start");
                    String uploadDomain = getRoleUploadDomain();
                    BstLog.e(TAG, "debug role upload domain:" + uploadDomain + ", url:" + uploadDomain + "/controller/gamerole.ashx?action=uploadgameroleinfo"
                            + ", params:appid=" + appId + "&uid=" + uid
                            + "&roleplat=" + "android"
                            + "&gamerole=" + jsonObject.toString());

                    // The domain is read again inside the worker, so a redirect recorded between
                    // the log line and the upload changes where the data goes.
                    ROLE_UPLOAD_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String domain = getRoleUploadDomain();
                                String actionUrl = domain + "/controller/gamerole.ashx?action=uploadgameroleinfo";
                                // Every value is URL-encoded; a role JSON of {"a":1} is sent as
                                // %7B%22a%22%3A1%7D.
                                String form = "appid=" + URLEncoder.encode(appId, "UTF-8")
                                        + "&uid=" + URLEncoder.encode(uid, "UTF-8")
                                        + "&roleplat=" + URLEncoder.encode("android", "UTF-8")
                                        + "&gamerole=" + URLEncoder.encode(jsonObject.toString(), "UTF-8");
                                HttpURLConnection connection = (HttpURLConnection) new URL(actionUrl).openConnection();
                                connection.setDoOutput(true);
                                connection.setDoInput(true);
                                connection.setRequestMethod("POST");
                                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                                connection.setRequestProperty("Charset", "utf-8");
                                DataOutputStream output = new DataOutputStream(connection.getOutputStream());
                                output.write(form.getBytes(StandardCharsets.UTF_8));
                                output.flush();
                                output.close();
                                // Reading the response code waits for the request to complete; the
                                // body is not read.
                                BstLog.e(TAG, "SdkUploadGameRoleInfo direct post done, code:" + connection.getResponseCode()
                                        + ",msg:" + connection.getResponseMessage()
                                        + ", url:" + actionUrl
                                        + ", domain:" + domain);
                                connection.disconnect();
                            } catch (Exception e) {
                                BstLog.e(TAG, "SdkUploadGameRoleInfo direct post error", e);

                            }
                        }
                    });
                    // shutdown lets the already submitted upload finish and stops the executor
                    // from accepting more work.
                    ROLE_UPLOAD_EXECUTOR.shutdown();
                }
            });
        }
    }

    @Override
    public void pay(ProxyRole role, ProxyPay pay) {
        // The extras JSON must contain a "url" entry; it becomes the recharge page loaded by
        // SdkShowPay.
        Map<String, Object> body = BaseTools.jsonToMap(pay.getExtrasParams());
        isOpenPay = true;
        SdkShowPay(body.get("url").toString());
    }

    /**
     * Always returns false and shows no exit UI of its own.
     */
    @Override
    public boolean exit() {
        return false;
    }

    //客户联系方式
    @Override
    public void customerService() {
        super.customerService();
        // Posted to the UI thread. When a login view exists it allows closing by clicking outside,
        // runs the page's JsCustomerService, then presents the personal information panel with the
        // current metrics and window manager; without one it only logs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BstLog.e(TAG, "JsCustomerService");
                String jsScript = "JsCustomerService()";
                if (loginView != null) {
                    themeUtilsModel.getLoginView().setClickOutSideClose(true);
                    loginView.getWebView().evaluateJavascript(jsScript, new android.webkit.ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            BstLog.e(TAG, "JsCustomerService value：" + s);
                        }
                    });
                    themeUtilsModel.setDm(dm);
                    themeUtilsModel.setwManager(wManager);
                    ThemeUtils.presentPersonalInformation(themeUtilsModel);
                } else {
                    BstLog.e(TAG, "请先登录");
                }


            }
        });

    }

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
        PluginManager.getInstance().onCreate(activity);
    }

    @Override
    public void onActivityRestart() {
        PluginManager.getInstance().onRestart();
    }

    @Override
    public void onActivityStart() {
        PluginManager.getInstance().onStart();
    }

    @Override
    public void onActivityPause() {
        PluginManager.getInstance().onPause();
    }

    /**
     * Re-adds the recharge web view while a payment is open and a login view exists; if that view
     * is still attached, addWindowView swallows the add failure.
     */
    @Override
    public void onActivityResume() {
        try {
            PluginManager.getInstance().onResume();
            BstLog.i(TAG, "isOpenPay===" + isOpenPay);
            if (loginView != null && (isOpenPay)) {
                addWindowView(payManager, rechargeView.getWebView(), "pay");
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Removes the login root from payManager when no payment is open; errors such as payManager
     * not yet assigned are swallowed.
     */
    @Override
    public void onActivityStop() {
        try {
            PluginManager.getInstance().onStop();
            if (loginView != null && !isOpenPay) {
                payManager.removeView(loginView.getRootLayout());
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onActivityDestroy() {
        PluginManager.getInstance().onDestroy();
        if (shakeDetector != null) {
            shakeDetector.stopListening();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void onProtocol(boolean success) {

    }

    /**
     * Moves the result onto the UI thread; it is dropped when no callback is set.
     */
    @Override
    public void onInit(boolean success, final ProxyError error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProxyCallback != null) {
                    mProxyCallback.onInit(success, error);
                }
            }
        });
    }

    /**
     * 登录回调
     *
     * @param success Boolean，是否成功
     * @param error   ProxyError，错误信息
     */

    @Override
    public void onLogin(boolean success, ProxyLoginInfo proxyLoginInfo, final ProxyError error) {
        // All work runs on the UI thread. A failure is forwarded as is. A success builds the float
        // menu, schedules pending timed overlays, starts shake detection, sets isLogin, stores the
        // uid, sends plugin reports and the host callback, and shows any badge.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    if (mProxyCallback != null) {
                        mProxyCallback.onLogin(false, "", error);
                    }
                } else {
                    floatMenu = new FloatMenu(mActivity, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            jsScript = "JsShowUsercenter('Orientation')";
                            // Replaces the Orientation token with the string from
                            // BstConfig.getIsLandscape, producing for example
                            // JsShowUsercenter('<that value>').
                            jsScript = jsScript.replace("Orientation", BstConfig.getIsLandscape(mActivity));
                            if (loginView != null) {
                                themeUtilsModel.getLoginView().setClickOutSideClose(true);
                                themeUtilsModel.getLoginView().getWebView().evaluateJavascript(jsScript, new android.webkit.ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                        BstLog.e("", "");
                                    }
                                });
                                themeUtilsModel.setDm(dm);
                                themeUtilsModel.setwManager(wManager);
                                ThemeUtils.presentPersonalInformation(themeUtilsModel);
                            }
                        }
                    });
                    // 定时展示浮层

                    try {
                        // Each entry is a delay in seconds: [30, 120] posts the overlay runnable
                        // at 30000 and 120000 ms. showTempWebview only adds a view when none
                        // exists, so later posts do nothing while one is still shown.
                        if (timeArray != null) {
                            JSONArray array = timeArray;
                            // Cleared before scheduling so a later login does not schedule the
                            // same delays again.
                            timeArray = null;
                            for (int i = 0; i < array.length(); i++) {
                                long time = 1000 * array.getLong(i);
                                if (handler != null) {
                                    handler.postDelayed(runnable, time);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }

                    shake(mActivity);
                    // isLogin is set before the ext data is read, so a missing or malformed ext
                    // still leaves the user marked logged in even though the host callback is
                    // skipped.
                    isLogin = true;
                    themeUtilsModel.setLogin(isLogin);
                    try {
                        JSONObject data = proxyLoginInfo.getExt();
                        BstLog.i(TAG, "onLogin -- data:" + data);

                        SdkUserInfo sdkUserInfo = new SdkUserInfo();

                        String uid = data.optString("uid");

                        sdkUserInfo.setUid(uid);
                        UserInfoCenter.getInstance().setSdkUserInfo(sdkUserInfo);
                        if (mProxyCallback != null) {
                            // Register and login reports go out only when a host callback is set,
                            // just before the host is told the uid.
                            PluginManager.getInstance().registerReport(uid, BstConfig.getPromotionId(mActivity));
                            PluginManager.getInstance().loginReport(uid);
                            mProxyCallback.onLogin(true, uid, error);
                        }
                        loginView.setLoginStatus(true);

                        data = data.optJSONObject("badge");
                        if(null != data && floatMenu != null) {
                            // Badge placement: "right" from the init response gives gravity 1,
                            // anything else gives 0.
                            int gravity =  TextUtils.equals(position, "right")? 1 : 0;
                            floatMenu.getAsideFloatView().addTextView(mActivity, data, gravity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });

    }

    /**
     * 登出回调
     *
     * @param success Boolean，是否成功
     * @param error   ProxyError，错误信息
     */
    @Override
    public void onLogout(boolean success, ProxyError error) {
    }

    @Override
    public void onChangeAccount(boolean success, ProxyLoginInfo proxyLoginInfo, ProxyError error) {

    }

    /**
     * 游戏角色信息回调
     *
     * @param success Boolean，是否成功
     * @param error   ProxyError，错误信息
     */
    @Override
    public void onUpdateRole(boolean success, ProxyRole role, final ProxyError error) {
        // Posted to the UI thread; reports and forwards mProxyRole, not the role argument.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProxyCallback != null) {
                    PluginManager.getInstance().roleInfoReport(mProxyRole);
                    mProxyCallback.onUpdateRole(success, mProxyRole, error);
                }
            }
        });

    }

    /**
     * Fails with code -1 when not logged in, echoing the cp order id or "" when pay is null.
     * Otherwise it builds role and recharge JSON and calls JsShowRecharge in the login web view,
     * then applies the recharge theme.
     */
    @Override
    public void createOrder(ProxyPay pay, ProxyRole role) {
        BstLog.i(TAG, "onCreateOrder -- 执行=js_create_order_success_callback");
        if (!isLogin) {
            ProxyError error = new ProxyError();
            error.code = -1;
            error.msg = "请先登录";
            String cpOrderID = "";
            if (pay != null) cpOrderID = pay.getCp_order_id();
            mProxyCallback.onPay(false, cpOrderID, error);

        } else {
            final String uid = UserInfoCenter.getInstance().getSdkUserInfo().getUid();
            final String appId = BstConfig.APP_ID;
            final String clientKey = BstConfig.CLIENT_KEY;
            final JSONObject jsonObject = new JSONObject();
            final JSONObject rechargeData = new JSONObject();
            try {
                jsonObject.put("serverid", role.getServerid());
                jsonObject.put("servername", role.getServername());
                jsonObject.put("roleid", role.getRoleid());
                jsonObject.put("rolename", role.getRolename());
                jsonObject.put("rolebalance", role.getRolebalance());
                jsonObject.put("rolelevel", role.getRolelevel());
                jsonObject.put("viplevel", role.getViplevel());
                jsonObject.put("partyid", role.getPartyid());
                jsonObject.put("partyname", role.getPartyname());
                jsonObject.put("rolegender", role.getRolegender());
                jsonObject.put("rolepower", role.getRolepower());
                jsonObject.put("partyroleid", role.getPartyroleid());
                jsonObject.put("partyrolename", role.getPartyrolename());
                jsonObject.put("professionid", role.getProfessionid());
                jsonObject.put("friendlist", role.getFriendlist());
                jsonObject.put("eventname", role.getEventname());


                rechargeData.put("cporderid", pay.getCp_order_id());
                rechargeData.put("goodsid", pay.getGoods_id());
                rechargeData.put("goodsname", pay.getGoods_name());
                rechargeData.put("goodsdesc", pay.getGoods_desc());
                rechargeData.put("extrasparams", pay.getExtrasParams());
                // Amount and count are sent as strings; an amount of 6.0 becomes "6.0".
                rechargeData.put("amount", String.valueOf(pay.getOrder_amount()));
                rechargeData.put("count", String.valueOf(pay.getGamecount()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each {name} token is replaced once, in the order below. gamerole and
                        // rechargeData are URL-encoded so their quotes cannot end the
                        // single-quoted JavaScript arguments, while uid, appid, timestamp and sign
                        // go in as given.
                        String jsScript = "JsShowRecharge('{uid}','{appid}', '{timestamp}','{sign}','{gamerole}', '{rechargeData}')";
                        jsScript = jsScript.replace("{uid}", uid);
                        jsScript = jsScript.replace("{appid}", appId);
                        jsScript = jsScript.replace("{timestamp}", pay.getTimestamp());
                        jsScript = jsScript.replace("{gamerole}", URLEncoder.encode(jsonObject.toString(), "UTF-8"));
                        jsScript = jsScript.replace("{rechargeData}", URLEncoder.encode(rechargeData.toString(), "UTF-8"));
                        jsScript = jsScript.replace("{sign}", pay.getSign());
                        Intent intent = new Intent();
                        intent.putExtra("jsPay", jsScript);
                        BstLog.i(TAG, "jsScript:" + jsScript);
                        loginView.getWebView().evaluateJavascript(jsScript, new android.webkit.ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                        themeUtilsModel.setDm(dm);
                        themeUtilsModel.setwManager(wManager);
                        ThemeUtils.setRechargeViewTheme(themeUtilsModel);
                        rechargeIsShow = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Opens any intent URI in a new task, clearing component and selector so it resolves by
     * scheme; any parse or launch failure shows a toast asking whether WeChat is installed.
     */
    public void openBrowser(String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(null);
            intent.setSelector(null);
            mActivity.startActivity(intent);
        } catch (Exception exception) {
            Toast.makeText(mActivity, "请检查是否已经安装微信", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Works only after init. When "show" is "1" it stores the url and the seconds array and posts
     * the overlay at once; any other value removes the current temporary view and clears it so the
     * next show builds a new one. Malformed JSON is ignored.
     */
    public void showTempView(final String json) {
        if (initStatus == 1) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String show = jsonObject.optString("show");
                if (TextUtils.equals(show, "1")) {
                    String url = jsonObject.optString("url");
                    timeArray = jsonObject.optJSONArray("seconds");
                    if (handler != null) {
                        handler.url = url;
                        handler.postDelayed(runnable, 0);
                    }
                } else {
                    try {
                        wManager.removeView(tempView);
                        tempView = null;
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Does nothing while a temporary view exists; it builds its own local layout params, so the
     * shared wlayoutParams is left unchanged.
     */
    private void showTempWebview(String url) {
        if (tempView == null) {
            tempView = new TempView(mActivity);
            tempView.loadUrl(mActivity, BstProxyManager.this, url);
            WindowManager.LayoutParams wlayoutParams = new WindowManager.LayoutParams();
            wlayoutParams.format = PixelFormat.RGBA_8888;
            wlayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            wlayoutParams.flags = 201656064;

            BstLog.i("addWindowView", "addWindowView: ");
            wlayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                wlayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            tempView.setSystemUiVisibility(5894);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            try {
                wManager.addView(tempView, wlayoutParams);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * 支付回调
     *
     * @param success Boolean，是否成功
     * @param json    String，订单信息
     * @param error   ProxyError，错误信息
     */
    @Override
    public void onPay(final boolean success, final String json, final ProxyError error) {
        BstLog.i(TAG, "onPay -- success：+" + success + "json：" + json);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProxyCallback != null) {
                    mProxyCallback.onPay(success, json, error);

                }
                try {
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String goodsID = jsonObject.getString("goodsID");
                        String goods_name = jsonObject.getString("goodsName");
                        String goods_desc = jsonObject.getString("goodsdesc");
                        String cpOrderID_ = jsonObject.getString("cpOrderID");
                        int gamecount = jsonObject.getInt("count");
                        // optDouble yields NaN when "amount" is missing, and that value is passed
                        // on to the report.
                        double total_fee = jsonObject.optDouble("amount");
                        // Reports only successful payments, and only once per order id; a repeated
                        // callback with the same cpOrderID is skipped. The report reads
                        // mProxyRole, which updateRole must have set.
                        if (success && !TextUtils.equals(cpOrderID, cpOrderID_)) {
                            cpOrderID = cpOrderID_;
                            BstLog.e(TAG, "onPay cpOrderID：" + cpOrderID);
                            PluginManager.getInstance().payReport(success, mProxyRole.getRoleid(), goodsID, goods_name, goods_desc, total_fee, cpOrderID_, BstConfig.getPromotionId(mActivity));
                        }
                    }
                } catch (Exception e) {
                    BstLog.e(TAG, "onPay error", e);
                }

            }
        });
    }

    /**
     * 退出游戏回调
     *
     * @param success Boolean，是否成功
     */
    @Override
    public void onExit(boolean success) {
        // Forwarded directly on the calling thread.
        mProxyCallback.onExit(success);
    }

    /**
     * 清理SDK
     */

    @Override
    public void clean() {
    }

    /**
     * Logs out and then starts a new login, which still needs initStatus 1.
     */
    @Override
    public void doChangeAccount() {
        //调用以下方法切换账号
        logout();
        login();
    }

    /**
     * Hands the switch to the host's doChangeAccount when a callback is set.
     */
    public void relogin() {
        if (mProxyCallback != null) {
            mProxyCallback.doChangeAccount();
        }
    }

    /**
     * isOpenPay is cleared before removal, so even when removal fails onActivityResume stops
     * re-adding the recharge view.
     */
    public void close_sdk_rechargewindow() {
        BstLog.i(TAG, "close_sdk_rechargewindow"); // - 无参数
        try {
            isOpenPay = false;
            payManager.removeView(rechargeView.getWebView());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Only removes the login window; unlike SdkHideLogin it leaves the show flags and the float
     * menu as they are.
     */
    public void hide_sdk_loginwindow() {
        BstLog.i(TAG, "hide_sdk_loginwindow");  // - 无参数
        try {
            wManager.removeView(loginView.getRootLayout());
        } catch (Exception e) {
            e.getMessage();
        }

    }


}
