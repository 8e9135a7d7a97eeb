/*
 * Forwards register, role and payment events to the Kuaishou TurboAgent SDK. Setup happens in
 * activate rather than init. It uses the app id and name from SDKParams and the promotion id as
 * the channel, and sets isInit once TurboAgent.init returns. Each report method checks isInit and
 * only logs when it is false. Login events are ignored.
 */
package com.norriria.usrcck.plugin.channel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.plugin.BasePlugin;
import com.norriria.usrcck.plugin.SDKParams;
import com.norriria.usrcck.units.BstConfig;
import com.norriria.usrcck.units.BstLog;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

public class Kuaishou extends BasePlugin {

    public Kuaishou(SDKParams sdkParams) {
        super(sdkParams);
    }

    @Override
    public void init(Application context) {

    }

    @Override
    public void activate(Activity activity) {
        super.activate(activity);
        try {
            BstLog.e(TAG,"kwaiInit init");
            Class clazz = Class.forName("com.kwai.monitor.log.TurboAgent");
            if (clazz != null) {
                // The channel is read from the activity through BstConfig, not taken from
                // SDKParams.
                String  appChannel = BstConfig.getPromotionId(activity);
                boolean enableDebug = BstLog.getDebugMode();
                TurboConfig turboConfig = TurboConfig.TurboConfigBuilder
                        .create(activity)
                        .setAppId(sdkParams.appId)
                        .setAppName(sdkParams.appName)
                        .setAppChannel(appChannel)
                        .setEnableDebug(enableDebug)
                        .build();
                TurboAgent.init(turboConfig);
                // This line runs only when TurboAgent.init returns normally. Any exception skips
                // it and leaves all later reports disabled.
                isInit = true;
                BstLog.e(TAG,"kwaiInit init success appId:"+sdkParams.appId +" -- appName:"+sdkParams.appName +" -- channel:"+appChannel+" -- enableDebug:"+enableDebug);
            }

        }catch (Exception e){
            BstLog.e(TAG,"kwai init error",e);
        }
    }

    @Override
    public void registerReport(String uid, String promotionId) {
        try{
            if(isInit){
                TurboAgent.onRegister();
            }else {
                BstLog.e(TAG,"The registerReport event requires the sdk to be initialized first");
            }
        }catch (Exception e){
            BstLog.e(TAG,"kwaiRegist error",e);
        }
    }

    @Override
    public void loginReport(String uid) {

    }

    @Override
    public void roleInfoReport(ProxyRole role) {
        try{
            if(isInit){
                String eventname = role.getEventname();
                BstLog.e(TAG,"upRoleInfo evenName:"+eventname);
                // An event name that contains either of these two characters, or equals exactly
                // "2", counts as role creation; any other name is treated as a level-up.
                if(eventname.contains("创") || eventname.contains("建") || TextUtils.equals(eventname,"2")){
                    TurboAgent.onGameCreateRole(role.getRoleid());
                }else {
                    // rolelevel must be a decimal integer string, so "15" reports level 15. Any
                    // other value throws NumberFormatException, which is caught below, and nothing
                    // is reported.
                    TurboAgent.onGameUpgradeRole(Integer.parseInt(role.getRolelevel()));
                }

            }else {
                BstLog.e(TAG,"The roleInfoReport event requires the sdk to be initialized first");
            }
        }catch (Exception e){
            BstLog.e(TAG,"upRoleInfo error",e);
        }
    }

    @Override
    public void payReport(boolean isSuccess, String roleId, String goodsID, String goodsName, String goodsDesc, double amount, String orderId, String promotionId) {
        try {
            if(isInit){
                BstLog.e(TAG,"kwaiPay amount:"+amount+" isSuccess:"+isSuccess);
                if(isSuccess){
                    BstLog.e(TAG,"kwaiPay amount:"+amount);
                    // Unlike the Baidu and Juliang channels, the amount is passed as a double
                    // without rounding, so 6.5 is sent as 6.5.
                    TurboAgent.onPay(amount);
                }
            }else {
                BstLog.e(TAG,"The payReport event requires the sdk to be initialized first");
            }
        }catch (Exception e){
            BstLog.e(TAG,"kwaiPay error",e);
        }
    }
}
