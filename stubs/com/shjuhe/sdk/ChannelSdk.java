// Stand-in for com.shjuhe.sdk.ChannelSdk (the channel aggregator, not served by any registry): the host of the channel
// plug-in, com.norriria's BstProxyManager (the only ProxyManager there is). It hands the game's calls to the plug-in and
// answers the game's ChannelSdkListener from the plug-in's ProxyCallback. The "unify" server of its settings (fx_domain,
// fx_game_id, fx_merchant_id), through ProxyHttpHelp, checks each login (its answer gives the uid and the token of the
// login data), takes each role and creates each order, whose pay page the plug-in's recharge view then shows.
package com.shjuhe.sdk;

import android.app.Activity;
import android.util.Log;

import com.norriria.proxy.ProxyCallback;
import com.norriria.proxy.ProxyError;
import com.norriria.proxy.ProxyHttpHelp;
import com.norriria.proxy.ProxyLoginInfo;
import com.norriria.proxy.ProxyPay;
import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.BstProxyManager;
import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.utils.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ChannelSdk implements ProxyCallback {
    private static final String TAG = "ChannelSdk";
    private static final ChannelSdk INSTANCE = new ChannelSdk();
    /** The plug-in's event codes for the game's event types (2 create, 1 enter); the other types as they are. */
    private static final Map<String, String> EVENTS = Map.of("create", "2", "start", "1");

    BstProxyManager proxy;
    private final ProxyHttpHelp http = new ProxyHttpHelp();
    private ChannelSdkListener listener;
    final HashMap<String, Object> loginData = new HashMap<>();
    private String fid = "";
    ExitListener exitListener;

    public static ChannelSdk getInstance() {
        return INSTANCE;
    }

    void init(Activity activity, ChannelSdkListener listener) {
        try {
            Configurationer.load(activity);
        } catch (Exception e) {
            throw new IllegalStateException("no channel settings", e);
        }
        ResourceUtils.init(activity);
        this.listener = listener;
        loginData.clear();
        http.fx_domain = conf("fx_domain");
        proxy = new BstProxyManager();
        proxy.setCallback(this);
        proxy.onAppCreate(activity.getApplication());
    }

    public void initMainActivity(Activity activity) {
        http.mActivity = activity;
        proxy.onActivityCreate(activity);
        proxy.initSDK(activity);
    }

    private static String conf(String key) {
        try {
            return Configurationer.getChannelConf().getValue(key).toString();
        } catch (JSONException e) {
            throw new IllegalStateException("channel setting " + key, e);
        }
    }

    private void answer(int status, String message, HashMap<String, Object> data) {
        Log.i(TAG, "onResult " + status + " " + message);
        listener.onResult(status, message, data);
    }

    /** The unify server's answer: its data when status is "1", else null. */
    private static JSONObject unify(String result) {
        try {
            JSONObject answer = new JSONObject(result);
            return "1".equals(answer.optString("status")) ? answer.getJSONObject("data") : null;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    void pay(Map<String, Object> map) {
        ProxyRole role = role(map);
        ProxyPay pay = new ProxyPay();
        pay.setCp_order_id(String.valueOf(map.get("order")));
        pay.setOrder_amount(Double.parseDouble(String.valueOf(map.get("amount"))));
        pay.setGoods_id(String.valueOf(map.get("product_id")));
        pay.setGoods_name(String.valueOf(map.get("product_name")));
        pay.setExtrasParams(String.valueOf(map.get("extend")));
        Map<String, String> extras = new HashMap<>();
        extras.put("fx_game_id", conf("fx_game_id"));
        extras.put("fx_merchant_id", conf("fx_merchant_id"));
        extras.put("fid", fid);
        extras.put("notify_url", String.valueOf(map.get("notify_url")));
        http.postCreateOrder(role, pay, extras, result -> {
            JSONObject order = unify(result);
            if (order == null) {
                answer(ChannelSdkListener.PAY_FAIL, "下单失败 " + result, null);
                return;
            }
            pay.setFx_order_id(order.optString("fx_order_id"));
            pay.setExtrasParams(order.toString());
            proxy.pay(role, pay);
        });
    }

    void uploadRole(Map<String, Object> map) {
        Log.i(TAG, "uploadRole " + new JSONObject(map));
        ProxyRole role = role(map);
        role.setEventname(EVENTS.getOrDefault(map.get("type"), String.valueOf(map.get("type"))));
        role.setRolebalance(String.valueOf(map.get("balancenum")));
        role.setViplevel(String.valueOf(map.get("vip")));
        role.setRolepower(String.valueOf(map.get("power")));
        role.setRolegender(String.valueOf(map.get("gender")));
        role.setPartyid(String.valueOf(map.get("partyid")));
        role.setPartyname(String.valueOf(map.get("partyname")));
        proxy.updateRole(role);
        http.postRole(conf("fx_game_id"), conf("fx_merchant_id"), fid, role,
                result -> Log.i(TAG, "uprole " + role.getEventname() + ": " + result));
    }

    private static ProxyRole role(Map<String, Object> map) {
        ProxyRole role = new ProxyRole();
        role.setServerid(String.valueOf(map.get("server_id")));
        role.setServername(String.valueOf(map.get("server_name")));
        role.setRoleid(String.valueOf(map.get("role_id")));
        role.setRolename(String.valueOf(map.get("role_name")));
        role.setRolelevel(String.valueOf(map.get("level")));
        role.setProfessionid(String.valueOf(map.get("professionid")));
        role.setProfession(String.valueOf(map.get("profession")));
        return role;
    }

    // ProxyCallback: the plug-in's answers

    @Override
    public void onProtocol(boolean success) {
        Log.i(TAG, "onProtocol " + success);
    }

    @Override
    public void onInit(boolean success, ProxyError error) {
        answer(success ? ChannelSdkListener.INIT_SUCCESS : ChannelSdkListener.INIT_FAIL, error.msg, null);
    }

    @Override
    public void onLogin(boolean success, String uid, ProxyError error) {
        if (!success) {
            SdkFunction.isLogining = false;
            answer(ChannelSdkListener.LOGIN_FAIL, error.msg, null);
            return;
        }
        http.postLogin(conf("fx_game_id"), conf("fx_merchant_id"), new ProxyLoginInfo(uid, new JSONObject()), result -> {
            SdkFunction.isLogining = false;
            JSONObject login = unify(result);
            if (login == null) {
                answer(ChannelSdkListener.LOGIN_FAIL, "登录校验失败 " + result, null);
                return;
            }
            fid = login.optString("fid");
            loginData.put("uid", login.optString("subuid"));
            loginData.put("token", login.optString("token"));
            answer(ChannelSdkListener.LOGIN_SUCCESS, "ok", loginData);
        });
    }

    @Override
    public void onLogout(boolean success, ProxyError error) {
        loginData.clear();
        fid = "";
        answer(ChannelSdkListener.LOGOUT, "logout", null);
    }

    @Override
    public void onChangeAccount(boolean success, String uid, ProxyError error) {
        if (success) {
            answer(ChannelSdkListener.SWITCH_ACCOUNT, uid, null);
        } else {
            Log.i(TAG, "onChangeAccount failed: " + error.msg);
        }
    }

    @Override
    public void onUpdateRole(boolean success, ProxyRole role, ProxyError error) {
        Log.i(TAG, "onUpdateRole " + success + " " + role);
    }

    @Override
    public void onPay(boolean success, String json, ProxyError error) {
        answer(success ? ChannelSdkListener.PAY_SUCCESS : ChannelSdkListener.PAY_FAIL, json, null);
    }

    @Override
    public void onExit(boolean success) {
        if (exitListener != null && success) {
            exitListener.onConfirm();
        } else if (exitListener != null) {
            exitListener.onCancel();
        }
    }

    @Override
    public void doChangeAccount() {
        proxy.doChangeAccount();
    }
}
