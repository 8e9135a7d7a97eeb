// Stand-in for com.shjuhe.sdk.ChannelSdkContext (the channel aggregator, not served by any registry): starts the host
// (ChannelSdk) and hands the game activity's lifecycle to the plug-in.
package com.shjuhe.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.norriria.usrcck.BstProxyManager;

import java.util.function.Consumer;

public class ChannelSdkContext {

    public static void init(Activity activity, ChannelSdkListener listener) {
        ChannelSdk.getInstance().init(activity, listener);
    }

    /** To the plug-in, once the host has started it. */
    private static void proxy(Consumer<BstProxyManager> call) {
        if (ChannelSdk.getInstance().proxy != null) {
            call.accept(ChannelSdk.getInstance().proxy);
        }
    }

    public static void onStart(Activity activity) {
        proxy(BstProxyManager::onActivityStart);
    }

    public static void onRestart(Activity activity) {
        proxy(BstProxyManager::onActivityRestart);
    }

    public static void onResume(Activity activity) {
        proxy(BstProxyManager::onActivityResume);
    }

    public static void onPause(Activity activity) {
        proxy(BstProxyManager::onActivityPause);
    }

    public static void onStop(Activity activity) {
        proxy(BstProxyManager::onActivityStop);
    }

    public static void onDestroy(Activity activity) {
        proxy(BstProxyManager::onActivityDestroy);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        proxy(proxy -> proxy.onNewIntent(intent));
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        proxy(proxy -> proxy.onActivityConfigurationChanged(newConfig));
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        proxy(proxy -> proxy.onActivityResult(requestCode, resultCode, data));
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        proxy(proxy -> proxy.onRequestPermissionsResult(requestCode, permissions, grantResults));
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        proxy(proxy -> proxy.onWindowFocusChanged(hasFocus));
    }
}
