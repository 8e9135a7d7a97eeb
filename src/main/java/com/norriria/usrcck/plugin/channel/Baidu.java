/*
 * Sends register, login and purchase events to the Baidu action SDK. init starts the SDK with the
 * numeric app id and key and sets isInit on success. Every report method checks isInit first, so
 * calls made before a successful init only log. activate also sets the privacy status once the SDK
 * is initialised, and role info is ignored.
 */
package com.norriria.usrcck.plugin.channel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.plugin.BasePlugin;
import com.norriria.usrcck.plugin.SDKParams;
import com.norriria.usrcck.units.BstLog;

import org.json.JSONObject;

public class Baidu extends BasePlugin {
    public Baidu(SDKParams sdkParams) {
        super(sdkParams);
    }

    @Override
    public void init(Application application) {
        try{
            // Class.forName throws ClassNotFoundException when the SDK is absent; the catch below
            // logs it and isInit stays false.
            Class bdClas = Class.forName("com.baidu.mobads.action.BaiduAction");
            if(bdClas==null)return;
            BstLog.e(TAG,"initBaiduSDK init");
            // An empty or non-numeric appId throws NumberFormatException here. The Throwable
            // handler catches it, so init stops without setting isInit.
            long appId = Long.parseLong(sdkParams.appId);
            String appKey = sdkParams.appKey;
            if(appId==0||TextUtils.isEmpty(appKey)){
                BstLog.e(TAG,"initBaiduSDK sdk appid and appkey is null");
                return;
            }
            // A failure to load the OAID native library is logged but does not stop SDK
            // initialisation.
            try {
                System.loadLibrary("msaoaidsec");
            }catch (UnsatisfiedLinkError e){
                BstLog.e(TAG,"load OAID so error",e);
            }catch (Exception e){
                BstLog.e(TAG,"load OAID so error",e);
            }
            BaiduAction.setPrintLog(BstLog.getDebugMode());
            BaiduAction.init(application, appId, appKey);
            BaiduAction.setActivateInterval(application, 7);
            // This is set only after every SDK call above has returned without throwing.
            isInit = true;
        }catch (UnsatisfiedLinkError e){
            BstLog.e(TAG,"initBaiduSDK init error",e);
        }catch (SecurityException e){
            BstLog.e(TAG,"initBaiduSDK init error",e);
        }catch (ClassNotFoundException e){
            BstLog.e(TAG,"initBaiduSDK init error",e);
        }catch (Throwable e){
            BstLog.e(TAG,"initBaiduSDK init error",e);
        }
    }

    @Override
    public void activate(Activity activity) {
        super.activate(activity);
        try {
            // The privacy status is reported only after a successful init; otherwise activate only
            // stores the activity through super.
            if (isInit) {
                BaiduAction.setPrivacyStatus(1);
            } else {
                BstLog.e(TAG, "The activation event requires the sdk to be initialized first");
            }
        }catch (Exception e){
            BstLog.e(TAG,"initBaiduSDK init error",e);
        }
    }

    @Override
    public void registerReport(String uid, String promotionId) {
        try{
            if(isInit){
                BstLog.e(TAG,"registerReport");
                // Register and login each send only the event name, without the uid or
                // promotionId.
                BaiduAction.logAction("REGISTER");
            }else {
                BstLog.e(TAG,"The registerReport event requires the sdk to be initialized first");
            }
        }catch (Exception e){
            BstLog.e(TAG,"baiduRegist error",e);
        }
    }

    @Override
    public void loginReport(String uid) {
        try{
            if(isInit){
                BstLog.e(TAG,"loginReport");
                BaiduAction.logAction("LOGIN");
            }else {
                BstLog.e(TAG,"The loginReport event requires the sdk to be initialized first");
            }
        }catch (Exception e){
            BstLog.e(TAG,"baiduLogin error",e);
        }
    }

    @Override
    public void roleInfoReport(ProxyRole role) {

    }

    @Override
    public void payReport(boolean isSuccess,String roleId, String goodsID,String goodsName,String goodsDesc,double amount,String orderId,String promotionId){
        try {
            if(isInit){
                BstLog.e(TAG,"baiduPay amount:"+amount+" isSuccess:"+isSuccess);
                // Failed payments are logged but not sent.
                if(isSuccess){
                    // The amount is sent in hundredths and rounded: 6.5 becomes 650, and 0.125
                    // becomes 13 because Math.round rounds 12.5 up.
                    int price = (int) Math.round(amount*100);
                    BstLog.e(TAG,"baiduPay price:"+price);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("purchase_money", price);
                    BaiduAction.logAction("PURCHASE",jsonObject);
                }
            }else {
                BstLog.e(TAG,"The payReport event requires the sdk to be initialized first");
            }
        }catch (Exception e){
            BstLog.e(TAG,"baiduPay error",e);
        }
    }
}
