package com.norriria.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

/**
 * SDK 代理接口（含生命周期接口）
 */
public interface ProxyInterface {
    void setCallback(ProxyCallback proxyCallback);

    void onAppCreate(Application app);

    void attachBaseContext(Application app, Context base);

    void onTerminate(Application app);

    void onConfigurationChanged(Application app, Configuration newConfig);

    void onLowMemory(Application app);

    void onTrimMemory(Application app, int level);

    void onWindowFocusChanged(boolean hasFocus);

    void onActivityCreate(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void onNewIntent(Intent intent);

    void onActivityStart();

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void onActivityDestroy();

    void onActivityRestart();

    void onActivityConfigurationChanged(Configuration newConfig);

    void initSDK(Context context);

    void login();

    void logout();

    void updateRole(ProxyRole role);

    void pay(ProxyRole role, ProxyPay payData);

    void switchAccount();

    void showFloat(boolean visible);

    void customerService();

    // 判断用户协议
    boolean protocol();

    // 退出 SDK
    boolean exit();
}
