/*
 * Picks one ad-attribution channel from the bundled bst_params.json and forwards SDK events to it.
 * getInstance returns one shared manager. init must run first: it reads the plugin section, builds
 * the matching BasePlugin subclass and calls its init, and every later method does nothing while
 * no plugin was built. payReport also scales the amount by a manifest percentage and drops
 * payments below a configured threshold before forwarding.
 */
package com.norriria.usrcck.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.plugin.channel.Baidu;
import com.norriria.usrcck.plugin.channel.Juliang;
import com.norriria.usrcck.plugin.channel.Kuaishou;
import com.norriria.usrcck.plugin.channel.Xiaoshoubing;
import com.norriria.usrcck.units.BstConfig;
import com.norriria.usrcck.units.BstLog;
import com.norriria.usrcck.util.AssetsUtils;

import org.json.JSONObject;

public class PluginManager {
    private BasePlugin plugin;
    private OnLoginCallback callback;
    private Context context;
    private String tag,promoteId,allianceId;

    /**
     * These values are matched case-sensitively against the tag in the config, and any other tag
     * leaves plugin null.
     */
    public class Tag{
        public static final String baidu = "Baidu";
        public static final String juliang = "Juliang";
        public static final String xiaoshoubing = "douyinxsb";
        public static final String kuaishou = "Kuaishou";

    }

    /**
     * The minimum scaled amount a payment must reach to be reported. It stays 0 when the config
     * has none or it does not parse, so every positive amount then passes.
     */
    private double unreportedValues;
    private PluginManager() {
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built manager to
     * other threads.
     */
    private static volatile PluginManager pluginManager;

    public static PluginManager getInstance() {
        if (pluginManager == null) {
            synchronized (PluginManager.class) {
                if (pluginManager == null) {
                    pluginManager = new PluginManager();
                }
            }
        }
        return pluginManager;
    }

    public void init(Application application) {
        try {
            this.context = application;
            String strParams =AssetsUtils.readAssetsString(application,"bst_params.json");
            // If the file has no plugin object, jsonObject is null and the next line throws. The
            // outer catch logs it and plugin stays null, which turns every other call into a
            // no-op.
            JSONObject jsonObject = new JSONObject(strParams).optJSONObject("plugin");
            SDKParams sdkParams = new SDKParams();
            tag = jsonObject.optString("tag");
            sdkParams.tag = tag;
            sdkParams.appId = jsonObject.optString("appId");
            sdkParams.appName = jsonObject.optString("appName");
            sdkParams.appKey = jsonObject.optString("appKey");
            promoteId =  jsonObject.optString("promoteId");
            allianceId =  jsonObject.optString("allianceId");
            String strUn =  jsonObject.optString("unreportedValues");
            // A malformed threshold is ignored here rather than aborting init, so the channel is
            // still set up.
            try{
                if (!TextUtils.isEmpty(strUn)) {
                    unreportedValues = Double.parseDouble(strUn);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            BstLog.i("PluginManager","params :"+strParams);
            switch (tag) {
                case Tag.baidu:
                    plugin = new Baidu(sdkParams);
                    break;
                case Tag.juliang:
                    plugin = new Juliang(sdkParams);
                    break;
                case Tag.kuaishou:
                    plugin = new Kuaishou(sdkParams);
                    break;
                case Tag.xiaoshoubing:
                    plugin = new Xiaoshoubing(sdkParams);
                    break;
                default:
                    break;
            }
            // The plugin's init runs with the Application; the Juliang and Kuaishou channels
            // finish their setup later in activate, which has an Activity.
            if (plugin != null) {
                plugin.init(application);
            }
        } catch (Exception e) {
            BstLog.e("PluginManager", "init error", e);
        }

    }

    public void activate(Activity activity) {
        if(plugin!=null){
            plugin.activate(activity);
        }

    }

    public void registerReport(String uid, String promotionId) {
        if (plugin != null) {
            plugin.registerReport(uid,promotionId);
        }
    }


    public void loginReport(String uid) {
        if (plugin != null) {
            plugin.loginReport(uid);
        }
    }


    public void roleInfoReport(ProxyRole role) {
        if (plugin != null) {
            plugin.roleInfoReport(role);
        }
    }

    public void payReport(boolean isSuccess,String roleId, String goodsID,String goodsName,String goodsDesc,double amount,String orderId,String promotionId){
        if (plugin != null) {
            // The percentage comes from manifest metadata, not from bst_params.json. A missing or
            // unparsable value leaves per at 0, which keeps the amount unchanged.
            String percent = BstConfig.getStringMeta(context,"bst_percent");
            double per = 0;
            if(!TextUtils.isEmpty(percent)){
                try {
                    per=Double.parseDouble(percent);
                } catch (Exception e) {
                    BstLog.e("PluginManager","payReport percent error",e);
                }
            }
            BstLog.i("PluginManager","payReport percent："+per+" -- amount:"+amount+" -- unreportedValues:"+unreportedValues);
            // Example: amount 60 with bst_percent 50 becomes 30, and with unreportedValues 40 that
            // payment is not forwarded; an amount of 100 would become 50 and be sent.
            if(per>0){
                amount = (amount*per)/100;
            }

            // Zero or negative results are never forwarded, even when the threshold is 0 or
            // negative.
            if(amount>=unreportedValues && amount>0){
                plugin.payReport(isSuccess,roleId,goodsID,goodsName,goodsDesc,amount,orderId,promotionId);
            }

        }
    }
    public void loginResult(String uid){
        if (plugin != null) {
            plugin.loginResult(uid);
        }
    }
    public void logout(){
        if (plugin != null) {
            plugin.logout();
        }
    }
    /**
     * Returns false when no plugin exists, and the callback is then never invoked. The wrapper
     * reads the field at callback time, so a later login call redirects earlier pending results to
     * the newest callback.
     */
    public boolean login(OnLoginCallback callback){
        this.callback = callback;
        boolean isOk = false;
        if (plugin != null) {
            plugin.login(new OnLoginCallback() {
                @Override
                public void onLoginResult(boolean isSuccess, String authCode, String msg) {
                    if(PluginManager.this.callback!=null){
                        PluginManager.this.callback.onLoginResult(isSuccess, authCode, msg);
                    }
                }
            });
            isOk = true;
        }

        return isOk;
    }

    public String getTag() {
        return tag;
    }
    public String getPromoteId() {
        return promoteId;
    }
    public String getAllianceId() {
        return allianceId;
    }
    public void onCreate(Activity activity) {
        if (plugin != null) {
            plugin.onCreate(activity);
        }
    }

    public void onRestart() {
        if (plugin != null) {
            plugin.onRestart();
        }
    }

    public void onStart() {
        if (plugin != null) {
            plugin.onStart();
        }
    }

    public void onPause() {
        if (plugin != null) {
            plugin.onPause();
        }
    }

    public void onResume() {
        if (plugin != null) {
            plugin.onResume();
        }
    }
    public void onStop() {
        if (plugin != null) {
            plugin.onStop();
        }
    }
    public void onDestroy() {
        if (plugin != null) {
            plugin.onDestroy();
        }
    }


}
