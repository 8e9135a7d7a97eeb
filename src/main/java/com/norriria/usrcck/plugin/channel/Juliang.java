/*
 * Reports register and purchase conversions to the ByteDance BDConvert SDK. init does nothing; the
 * SDK is started in activate with the activity. isInit becomes true only when the lifecycle
 * callback reports success, so report calls made before that callback arrives are logged and
 * dropped. Login and role events are ignored.
 */
package com.norriria.usrcck.plugin.channel;

import android.app.Activity;
import android.app.Application;

import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.plugin.BasePlugin;
import com.norriria.usrcck.plugin.SDKParams;
import com.norriria.usrcck.units.BstLog;
import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.event.ConvertReportHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Juliang extends BasePlugin {

    public Juliang(SDKParams sdkParams) {
        super(sdkParams);
    }
    /**
     * No work is done here; SDK setup happens in activate, which needs an Activity.
     */
    @Override
    public void init(Application context) {


    }

    @Override
    public void activate(Activity activity) {
        super.activate(activity);
        try{
            // A missing SDK class throws ClassNotFoundException, which is logged below and leaves
            // isInit false.
            Class clazz = Class.forName("com.bytedance.ads.convert.config.BDConvertConfig");
            if (clazz != null) {
                Class classBd = Class.forName("com.bytedance.ads.convert.BDConvert");
                if (classBd != null) {
                    BstLog.e(TAG,"BDConvert start init");
                    BDConvertConfig config = new BDConvertConfig();
                    boolean enableLog = BstLog.getDebugMode();
                    config.setEnableLog(enableLog);
                    // isInit is set only in this callback's success method; the failure and event
                    // methods only log.
                    config.setLifecycleCallback(new BDConvertLifecycleCallback() {
                        @Override
                        public void onInitSuccess() {
                            BstLog.e(TAG,"onInitSuccess");
                            isInit = true;
                        }

                        @Override
                        public void onInitFailure(int i, Throwable throwable) {
                            BstLog.e(TAG,"onInitFailure: " + i ,throwable);
                        }

                        @Override
                        public void onEventSendSuccess(String s, String s1) {
                            BstLog.e(TAG,"onEventSendSuccess: " + s + "-" + s1);
                        }

                        @Override
                        public void onEventSendFailure(String s, int i, String s1, Throwable throwable) {
                            BstLog.e(TAG,"onEventSendFailure: " + s + "-" + i + " " + s1,throwable);
                        }

                        @Override
                        public void onOtherError(int i, Throwable throwable) {
                            BstLog.e(TAG,"onOtherError: " + i,throwable);
                        }
                    });
                    // Each activate call runs this setup again, because nothing here checks isInit
                    // or whether setup already ran. super.activate keeps only the first activity,
                    // but this call uses the one passed in.
                    BDConvert.INSTANCE.init(activity,config, activity);
                }
            }
        }catch (ClassNotFoundException e){
            BstLog.e(TAG,"AppLog init error",e);
        }catch (Exception e){
            BstLog.e(TAG,"AppLog init error",e);
        }

    }

    @Override
    public void registerReport(String uid, String promotionId) {
        try{
            if(isInit){
                BstLog.e(TAG,"douyin_reg onEventRegister:"+promotionId);
                // Only promotionId is passed; the uid is not sent.
                ConvertReportHelper.onEventRegister(promotionId,true);
            }else {
                BstLog.e(TAG,"The registerReport event requires the sdk to be initialized first");
            }
        }catch (Exception e){
            BstLog.e(TAG,"douyin_reg error",e);
        }
    }

    @Override
    public void loginReport(String uid) {

    }

    @Override
    public void roleInfoReport(ProxyRole role) {

    }

    @Override
    public void payReport(boolean isSuccess, String roleId, String goodsID, String goodsName, String goodsDesc, double amount, String orderId, String promotionId) {
        try{
            if(isInit){
                // Only successful payments are reported, and failures are dropped without a log
                // line.
                if(isSuccess){
                    BstLog.i(TAG,"onPay -- onEventRegister goodsName："+goodsName+" -- amount："+amount);
                    // The BigDecimal is built from the string form of the double, then HALF_UP
                    // rounds it to whole units: 6.5 becomes 7, 6.49 becomes 6, and 0.4 becomes 0,
                    // which the check below skips.
                    BigDecimal bigDec = new BigDecimal(""+amount);
                    BigDecimal rounded = bigDec.setScale(0, RoundingMode.HALF_UP);
                    int money = rounded.intValue();
                    BstLog.i(TAG,"onPay -- onEventRegister goodsName："+goodsName+" -- money："+money);
                    if(money>0){
                        // goodsName is passed twice, followed by goodsID, a fixed count of 1,
                        // promotionId, the ¥ symbol, the success flag and the rounded amount.
                        ConvertReportHelper.onEventPurchase(goodsName,goodsName,goodsID,1,promotionId,"¥",isSuccess,money);
                    }
                }
            }else {
                BstLog.e(TAG,"The payReport event requires the sdk to be initialized first");
            }
        }catch (Exception e){
            BstLog.e(TAG,"douyin_reg error",e);
        }
    }

}
