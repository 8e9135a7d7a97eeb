// Stand-in for com.hy.trading.TradingSDKViewManager (the trading SDK's pages, not served by any registry; its H5 trading
// page is not rebuilt): the members com.quadelix.TradingUtils calls. It logs what it is told; the page answers data
// sent to it by handing it back to the game through the receiver callback registered at init. showTradingView shows a
// plain page on the activity whose JS bridge "trading" stands in for the user's actions on it: each fires the callback
// registered with TradingSDKManager for that event.
package com.hy.trading;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class TradingSDKViewManager {
    private static final String TAG = "TradingSDKView";

    public void setGameScreenshot(String json) {
        Log.i(TAG, "setGameScreenshot " + json);
    }

    public void setGameInfoJson(String json) {
        Log.i(TAG, "setGameInfoJson " + json);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void showTradingView(Activity activity) {
        Log.i(TAG, "showTradingView");
        WebView page = new WebView(activity);
        page.getSettings().setJavaScriptEnabled(true);
        page.addJavascriptInterface(new TradingBridge(), "trading");
        page.loadUrl("about:blank");
        activity.getWindowManager().addView(page, new WindowManager.LayoutParams());
    }

    /** JS bridge "trading" of the trading page: the user's actions, handed to the callbacks registered at init. */
    public static class TradingBridge {
        private final TradingSDKManager sdk = TradingSDKManager.INSTANCE;

        @JavascriptInterface
        public void screenshot() {
            sdk.screenshotCallback.screenshotSuccess();
        }

        @JavascriptInterface
        public void selectGameRole(String json) {
            sdk.backToSelectRoleCallback.selectGameRole(json);
        }

        @JavascriptInterface
        public void selectGameServer(String json) {
            sdk.backToSelectServerCallback.selectGameServer(json);
        }

        @JavascriptInterface
        public void securityZone() {
            sdk.securityZoneCallback.isSecurityZone();
        }
    }

    public void showBackToView(Activity activity) {
        Log.i(TAG, "showBackToView");
    }

    public void dismissBackToView() {
        Log.i(TAG, "dismissBackToView");
    }

    public void setIsGameSecurityZone(boolean inZone) {
        Log.i(TAG, "setIsGameSecurityZone " + inZone);
    }

    public void sendDataToH5(String json) {
        Log.i(TAG, "sendDataToH5 " + json);
        if (TradingSDKManager.INSTANCE.receiverDataCallback != null) {
            TradingSDKManager.INSTANCE.receiverDataCallback.onHandleReceiverData(json);
        }
    }
}
