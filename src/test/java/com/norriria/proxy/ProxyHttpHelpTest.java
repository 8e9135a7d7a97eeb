package com.norriria.proxy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.norriria.usrcck.BstProxyManagerTest;

import netstub.BstServer;
import netstub.NetStub;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProxyHttpHelpTest {

    @Test
    public void loginRoleAndOrderPostsAnswerTheirCallbacks() throws Exception {
        NetStub.start();
        ProxyHttpHelp help = new ProxyHttpHelp();
        help.mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        help.fx_domain = "https://fx.vendor.example";
        ProxyRole role = BstProxyManagerTest.role();
        ProxyPay pay = new ProxyPay();
        pay.setCp_order_id("cp-7");
        pay.setOrder_amount(30);
        String[] got = new String[3];
        help.postLogin("g7", "m3", new ProxyLoginInfo("u42", new JSONObject()), result -> got[0] = result);
        help.postRole("g7", "m3", "g7_u42", role, result -> got[1] = result);
        help.postCreateOrder(role, pay, Map.of("fid", "g7_u42"), result -> got[2] = result);
        BstProxyManagerTest.until(() -> got[0] != null && got[1] != null && got[2] != null);

        assertEquals("g7_u42", new JSONObject(got[0]).getJSONObject("data").getString("fid"));
        assertEquals("r9", new JSONObject(got[1]).getJSONObject("data").getString("roleid"));
        assertEquals("Ann", BstServer.roles.get("g7_u42").getString("rolename"));
        JSONObject order = new JSONObject(got[2]).getJSONObject("data");
        assertEquals("cp-7 0 https://fx.vendor.example/fxserver/pay.aspx?order=" + order.getString("fx_order_id"),
                order.getString("cp_order_id") + " " + order.getString("pay_status") + " " + order.getString("url"));
    }
}
