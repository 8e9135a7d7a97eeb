package com.norriria.proxy;

import android.app.Activity;

import com.norriria.usrcck.units.BstLog;
import com.norriria.usrcck.units.HttpUnit;

import java.util.Map;

import org.json.JSONObject;

/**
 * Http 帮助类
 */
public class ProxyHttpHelp {
    public Activity mActivity;
    public String fx_domain;

    /**
     * 登录SDK校验
     *
     * @param fx_game_id     游戏ID
     * @param fx_merchant_id 团队ID
     * @param loginInfo      渠道登录信息
     * @param callback
     */
    public void postLogin(String fx_game_id, String fx_merchant_id, ProxyLoginInfo loginInfo, HttpCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fx_game_id", fx_game_id);
            jsonObject.put("fx_merchant_id", fx_merchant_id);
            jsonObject.put("plat", "android");
            jsonObject.put("subuid", loginInfo.getUid());
            jsonObject.put("subextra", loginInfo.getExt());
            BstLog.i("norriria", "HttpHelp - postLogin:" + jsonObject.toString());
            post(fx_domain + "/fxserver/unify.ashx?action=login", jsonObject, callback);
        } catch (Exception e) {
            e.printStackTrace();
            BstLog.e("norriria", "HttpHelp - postLogin error:", e);
        }
    }

    /**
     * 上传游戏角色
     *
     * @param fx_game_id     游戏ID
     * @param fx_merchant_id 团队ID
     * @param fid            登录返回的fid
     * @param proxyRole      ProxyRole 游戏角色信息
     * @param callback
     */
    public void postRole(String fx_game_id, String fx_merchant_id, String fid, ProxyRole proxyRole, HttpCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fx_game_id", fx_game_id);
            jsonObject.put("fx_merchant_id", fx_merchant_id);
            jsonObject.put("fid", fid);
            jsonObject.put("plat", "android");

            JSONObject gamerole = new JSONObject();
            gamerole.put("serverid", proxyRole.getServerid());
            gamerole.put("servername", proxyRole.getServername());
            gamerole.put("roleid", proxyRole.getRoleid());
            gamerole.put("rolename", proxyRole.getRolename());
            gamerole.put("rolebalance", proxyRole.getRolebalance());
            gamerole.put("viplevel", proxyRole.getViplevel());
            gamerole.put("rolelevel", proxyRole.getRolelevel());
            gamerole.put("partyid", proxyRole.getPartyid());
            gamerole.put("partyname", proxyRole.getPartyname());
            gamerole.put("rolegender", proxyRole.getRolegender());
            gamerole.put("rolepower", proxyRole.getRolepower());
            gamerole.put("partyroleid", proxyRole.getPartyroleid());
            gamerole.put("partyrolename", proxyRole.getPartyrolename());
            gamerole.put("professionid", proxyRole.getProfessionid());
            gamerole.put("profession", proxyRole.getProfession());
            gamerole.put("friendlist", proxyRole.getFriendlist());
            gamerole.put("eventname", proxyRole.getEventname());
            jsonObject.put("gamerole", gamerole);
            BstLog.i("norriria", "HttpHelp - postRole:" + jsonObject.toString());
            post(fx_domain + "/fxserver/unify.ashx?action=uprole", jsonObject, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建订单
     *
     * @param proxyRole      ProxyRole 游戏角色信息
     * @param proxyPay       ProxyPay 支付订单参数
     * @param extrasParams   透传参数（用字符串表示）
     * @param callback
     */
    public void postCreateOrder(ProxyRole proxyRole, ProxyPay proxyPay, Map<String, String> extrasParams, HttpCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("plat", "android");

            // 其他透传参数
            if (extrasParams != null && !extrasParams.isEmpty()) {
                for (Map.Entry<String, String> sParam : extrasParams.entrySet()) {
                    jsonObject.put(sParam.getKey(), sParam.getValue());
                }
            }

            // 玩家角色
            JSONObject gamerole = new JSONObject();
            gamerole.put("serverid", proxyRole.getServerid());
            gamerole.put("servername", proxyRole.getServername());
            gamerole.put("roleid", proxyRole.getRoleid());
            gamerole.put("rolename", proxyRole.getRolename());
            gamerole.put("rolebalance", proxyRole.getRolebalance());
            gamerole.put("viplevel", proxyRole.getViplevel());
            gamerole.put("rolelevel", proxyRole.getRolelevel());
            gamerole.put("partyid", proxyRole.getPartyid());
            gamerole.put("partyname", proxyRole.getPartyname());
            gamerole.put("rolegender", proxyRole.getRolegender());
            gamerole.put("rolepower", proxyRole.getRolepower());
            gamerole.put("partyroleid", proxyRole.getPartyroleid());
            gamerole.put("partyrolename", proxyRole.getPartyrolename());
            gamerole.put("professionid", proxyRole.getProfessionid());
            gamerole.put("profession", proxyRole.getProfession());
            gamerole.put("friendlist", proxyRole.getFriendlist());
            jsonObject.put("gamerole", gamerole);

            // 订单
            JSONObject orderinfo = new JSONObject();
            BstLog.e("norriria", "getCpOrderID -- id:" + proxyPay.getCp_order_id());
            orderinfo.put("cp_order_id", proxyPay.getCp_order_id());
            orderinfo.put("order_amount", "" + proxyPay.getOrder_amount());
            orderinfo.put("goods_name", proxyPay.getGoods_name());
            orderinfo.put("goods_desc", proxyPay.getGoods_desc());
            orderinfo.put("extras_params", proxyPay.getExtrasParams());
            orderinfo.put("goods_id", proxyPay.getGoods_id());
            orderinfo.put("gamecount", proxyPay.getGamecount());
            jsonObject.put("orderinfo", orderinfo);
            BstLog.i("norriria", "HttpHelp - postCreateOrder:" + jsonObject.toString());
            post(fx_domain + "/fxserver/unify.ashx?action=create_order", jsonObject, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void post(final String url, final JSONObject jsonObject, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = HttpUnit.Post(url, jsonObject);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }).start();
    }

    public interface HttpCallback {
        void onResult(String result);
    }
}
