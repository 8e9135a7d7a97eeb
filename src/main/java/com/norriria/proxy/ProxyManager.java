package com.norriria.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.norriria.usrcck.plugin.PluginManager;
import com.norriria.usrcck.units.BstConfig;

/**
 * 处理多包版本的接口统一
 */
public abstract class ProxyManager implements ProxyInterface, SDKCallback {
    protected ProxyCallback mProxyCallback;
    protected Activity mActivity;
    protected Application mApplication;
    // 是否正在登陆中
    protected boolean isLogin = false;

    protected BstConfig mBstConfig;


    /**
     * SDK 实现类 onAppCreate
     *
     * @param app
     */
    @Override
    public void onAppCreate(Application app) {
        this.mApplication = app;
        PluginManager.getInstance().init(app);
        mBstConfig = new BstConfig(this.mApplication);
    }

    /**
     * SDK 实现类 attachBaseContext
     *
     * @param app
     * @param base
     */
    @Override
    public void attachBaseContext(Application app, Context base) {

    }

    /**
     * SDK 实现类 onTerminate
     *
     * @param app
     */
    @Override
    public void onTerminate(Application app) {

    }

    @Override
    public void onConfigurationChanged(Application app, Configuration newConfig) {

    }

    @Override
    public void onLowMemory(Application app) {

    }

    @Override
    public void onTrimMemory(Application app, int level) {

    }

    /**
     * SDK 实现类 onWindowFocusChanged
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * SDK 实现类 onActivityCreate
     *
     * @param activity
     */
    @Override
    public void onActivityCreate(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * SDK 实现类 onNewIntent
     *
     * @param intent
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * SDK 实现类 onActivityDestroy
     */
    @Override
    public void onActivityDestroy() {
        clean();
    }

    /**
     * SDK 实现类 onActivityConfigurationChanged
     */
    @Override
    public void onActivityConfigurationChanged(Configuration newConfig) {

    }

    /**
     * 回调接口
     *
     * @param proxyCallback
     */
    @Override
    public void setCallback(ProxyCallback proxyCallback) {
        this.mProxyCallback = proxyCallback;
    }

    /**
     * 切换到主线程执行操作
     *
     * @param runnable
     */
    public void runOnUiThread(Runnable runnable) {
        if (this.mActivity != null && !this.mActivity.isFinishing() && !this.mActivity.isDestroyed() && runnable != null) {
            this.mActivity.runOnUiThread(runnable);
        }
    }

    @Override
    public void customerService() {

    }

    /**
     * Activity 销毁时清理资源
     */
    public abstract void clean();

    public Activity getActivity(){return mActivity;}

    /**
     * 封装ProxyError
     */
    protected ProxyError newError(int code, String msg) {
        ProxyError error = new ProxyError();
        error.code = code;
        error.msg = msg;
        return error;
    }
}
