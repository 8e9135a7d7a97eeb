/*
 * Defines the common shape of an ad-attribution channel: a subclass is built from SDKParams,
 * receives init with the Application, then activate and the report calls, while the login and
 * lifecycle hooks here only store state or do nothing. The log tag, current activity, login
 * callback and isInit flag are shared with subclasses, which set isInit once their SDK is ready.
 */
package com.norriria.usrcck.plugin;

import android.app.Activity;
import android.app.Application;

import com.norriria.proxy.ProxyRole;

public abstract class BasePlugin {
    protected String TAG = "BasePlugin";
    protected SDKParams sdkParams;
    protected Activity activity;
    protected OnLoginCallback callback;
    protected boolean isInit;
    public BasePlugin(SDKParams sdkParams){
        this.sdkParams = sdkParams;
        // The log tag is replaced by sdkParams.tag, so sdkParams must not be null.
        this.TAG = sdkParams.tag;
    }
    public abstract void init(Application context);

    public void activate(Activity activity){
        // Only the first activity is kept and later calls leave it unchanged, unlike onCreate,
        // which always overwrites it.
        if(this.activity == null){
            this.activity = activity;
        }
    }

    /**
     * 注册上传
     * @param uid
     * @param promotionId
     */
    public abstract void registerReport(String uid,String promotionId);
    public abstract void loginReport(String uid);
    public abstract void roleInfoReport(ProxyRole role);

    /**
     * 支付上报
     * @param isSuccess 是否支付成功
     * @param roleId 角色id
     * @param goodsID 产品id
     * @param goodsName 产品名
     * @param goodsDesc 产品描述
     * @param amount 金额
     * @param orderId 订单号
     * @param promotionId 广告标示
     */
    public abstract void payReport(boolean isSuccess,String roleId,String goodsID,String goodsName,String goodsDesc,double amount,String orderId,String promotionId);

    public void loginResult(String uid){

    }
    public void login(OnLoginCallback callback){
        this.callback = callback;
    }

    public void logout(){

    }

    public void onCreate(Activity activity) {
        this.activity = activity;
    }

    public void onRestart() {

    }

    public void onStart() {

    }

    public void onPause() {
        
    }

    public void onResume() {
        
    }
    public void onStop() {
        
    }
    public void onDestroy() {
        
    }
}
