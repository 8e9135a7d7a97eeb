// Stand-in for com.hy.trading.TradingSDKViewManager (the trading SDK's pages, not served by any registry; its H5 trading
// page is not rebuilt): the members com.quadelix.TradingUtils calls. It logs what it is told; the page answers data
// sent to it by handing it back to the game through the receiver callback registered at init.
package com.hy.trading;

import android.app.Activity;
import android.util.Log;

public class TradingSDKViewManager {
    private static final String TAG = "TradingSDKView";

    public void setGameScreenshot(String json) {
        Log.i(TAG, "setGameScreenshot " + json);
    }

    public void setGameInfoJson(String json) {
        Log.i(TAG, "setGameInfoJson " + json);
    }

    public void showTradingView(Activity activity) {
        Log.i(TAG, "showTradingView");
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
