// Stand-in for com.shjuhe.sdk.SdkFunction (the channel aggregator, not served by any registry): the game's calls to
// the channel, handed to the plug-in through the host (ChannelSdk).
package com.shjuhe.sdk;

import android.app.Activity;
import android.util.Log;

import com.shjuhe.sdk.callback.ExitListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SdkFunction {
    /** A login is under way (until its answer); another one is dropped. */
    public static boolean isLogining;

    public static void login(Activity activity) {
        if (isLogining) {
            Log.i("SdkFunction", "login under way");
            return;
        }
        isLogining = true;
        ChannelSdk.getInstance().proxy.login();
    }

    public static HashMap<String, Object> getLoginData() {
        return ChannelSdk.getInstance().loginData;
    }

    public static void logout() {
        if (!getLoginData().isEmpty()) {
            ChannelSdk.getInstance().proxy.logout();
        }
    }

    public static void pay(Map<String, Object> map) {
        ChannelSdk.getInstance().pay(map);
    }

    public static void uploadRole(Map<String, Object> map) {
        ChannelSdk.getInstance().uploadRole(map);
    }

    public static void uploadCustomEvent(String name, Map<String, Object> map) {
        Log.i("SdkFunction", "uploadCustomEvent " + name + " " + new JSONObject(map));
    }

    /** Whether the channel shows its own exit dialog: the plug-in says. */
    public static boolean isChannelExit() {
        return ChannelSdk.getInstance().proxy.exit();
    }

    public static void exit(ExitListener listener) {
        ChannelSdk.getInstance().exitListener = listener;
        ChannelSdk.getInstance().proxy.exit();
    }
}
