package com.norriria.usrcck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norriria.proxy.ProxyCallback;
import com.norriria.proxy.ProxyError;
import com.norriria.proxy.ProxyHttpHelp;
import com.norriria.proxy.ProxyPay;
import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.floatView.AsideFloatView;
import com.norriria.usrcck.floatView.FloatViewConfig;
import com.norriria.usrcck.plugin.PluginManager;
import com.norriria.usrcck.plugin.SDKParams;
import com.norriria.usrcck.plugin.channel.Xiaoshoubing;
import com.norriria.usrcck.units.CmdUtil;
import com.norriria.usrcck.units.TempView;
import com.norriria.usrcck.units.WebObject;

import netstub.BstServer;
import netstub.NetStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The plug-in run as its host runs it (setCallback, onAppCreate, onActivityCreate, initSDK, ...), through NetStub. */
@RunWith(RobolectricTestRunner.class)
public class BstProxyManagerTest {

    /** The host: every ProxyCallback answer, as text. */
    static class Host implements ProxyCallback {
        final List<String> got = new CopyOnWriteArrayList<>();

        public void onProtocol(boolean success) {
            got.add("onProtocol " + success);
        }

        public void onInit(boolean success, ProxyError error) {
            got.add("onInit " + success + (success ? "" : " " + error.msg));
        }

        public void onLogin(boolean success, String uid, ProxyError error) {
            got.add("onLogin " + success + " " + (success ? uid : error.code + " " + error.msg));
        }

        public void onLogout(boolean success, ProxyError error) {
            got.add("onLogout " + success);
        }

        public void onChangeAccount(boolean success, String uid, ProxyError error) {
            got.add("onChangeAccount " + success + " " + (success ? uid : error.msg));
        }

        public void onUpdateRole(boolean success, ProxyRole role, ProxyError error) {
            got.add("onUpdateRole " + success + " " + role.getRoleid());
        }

        public void onPay(boolean success, String json, ProxyError error) {
            got.add("onPay " + success + " " + json);
        }

        public void onExit(boolean success) {
            got.add("onExit " + success);
        }

        public void doChangeAccount() {
            got.add("doChangeAccount");
        }
    }

    private final Host host = new Host();
    private Application app;
    private Activity activity;
    private BstProxyManager bst;

    @Before
    public void setUp() throws Exception {
        NetStub.start();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private void start() throws InterruptedException {
        int answers = host.got.size();
        bst = new BstProxyManager();
        bst.setCallback(host);
        bst.onAppCreate(app);
        bst.onActivityCreate(activity);
        bst.initSDK(activity);
        until(() -> host.got.size() > answers);
    }

    private String last() {
        return host.got.get(host.got.size() - 1);
    }

    private List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = new ArrayList<>();
        for (View view : wm.getViews()) {
            if (view.getParent() != null && !views.contains(view)) {
                views.add(view);
            }
        }
        return views;
    }

    /** The views of that class in the windows shown. */
    private <T extends View> List<T> shown(Class<T> type) {
        List<T> found = new ArrayList<>();
        List<View> todo = new ArrayList<>(windows());
        while (!todo.isEmpty()) {
            View view = todo.remove(0);
            if (type.isInstance(view)) {
                found.add(type.cast(view));
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                todo.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return found;
    }

    /** The page shown whose URL has that part. */
    private WebView page(String part) {
        for (WebView web : shown(WebView.class)) {
            if (shadowOf(web).getLastLoadedUrl().contains(part)) {
                return web;
            }
        }
        return null;
    }

    private static WebObject bridge(WebView page) {
        return (WebObject) shadowOf(page).getJavascriptInterface("android");
    }

    private WebObject loginAs(String uid) throws Exception {
        bst.login();
        WebObject page = bridge(page("/sdk/login.aspx"));
        page.onLogin(true, new JSONObject().put("uid", uid).put("badge", new JSONObject().put("text", "3")).toString());
        until(() -> last().startsWith("onLogin"));
        return page;
    }

    public static ProxyRole role() {
        ProxyRole role = new ProxyRole();
        role.setServerid("s1");
        role.setServername("S1");
        role.setRoleid("r9");
        role.setRolename("Ann");
        role.setRolelevel("12");
        return role;
    }

    @Test
    public void initAnswersTheHostAndLoginWaitsForIt() throws Exception {
        bst = new BstProxyManager();
        bst.setCallback(host);
        bst.onAppCreate(app);
        bst.onActivityCreate(activity);
        bst.login();
        assertEquals("onLogin false 1 未初始化", last());
        bst.initSDK(activity);
        until(() -> host.got.size() == 2);
        assertEquals("onInit true", last());
        assertEquals(48, FloatViewConfig.getInstance().ballImage.getWidth()); // ball.png, border.png (56)
        assertEquals(56, FloatViewConfig.getInstance().borderImage.getWidth());

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("bst_clientkey");
        start();
        assertEquals("onInit false appid或clientkey为空", last());
        NetStub.failNext("/controller/sdk.ashx", 500, 1);
        start();
        assertEquals("onInit false 服务器异常", last());
    }

    @Test
    public void loginShowsThePageAndTheBridgeLogsTheUserIn() throws Exception {
        start();
        bst.login();
        assertEquals("https://sdk.vendor.example/sdk/login.aspx?appid=1001&promotionid=mubao01&engineid=1&orientation=landscape",
                shadowOf(page("/sdk/login.aspx")).getLastLoadedUrl());
        assertTrue(shown(AsideFloatView.class).isEmpty());

        loginAs("u42");
        assertEquals("onLogin true u42", last());
        AsideFloatView ball = shown(AsideFloatView.class).get(0);
        assertEquals("3", ((TextView) ball.getChildAt(1)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("TurboAgent").toString().contains("onRegister"));
    }

    @Test
    public void roleUploadLogoutSwitchAndChangeAccount() throws Exception {
        start();
        bst.logout(); // before any login
        assertEquals("onLogout true", last());
        WebObject page = loginAs("u43");
        bst.updateRole(role());
        until(() -> BstServer.roles.containsKey("1001/u43"));
        assertEquals("Ann", BstServer.roles.get("1001/u43").getString("rolename"));

        bst.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onLogout true", last());
        assertTrue(shown(AsideFloatView.class).isEmpty());
        bst.switchAccount();
        assertEquals("onChangeAccount false 请先登录", last());

        loginAs("u43");
        bst.switchAccount();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onLogout true", last());
        bst.doChangeAccount();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(page("/sdk/login.aspx"));
        page.relogin();
        assertEquals("doChangeAccount", last());
    }

    @Test
    public void payOpensTheOrderPageAndThePageReportsThePayment() throws Exception {
        start();
        loginAs("u44");
        ProxyRole role = role();
        bst.updateRole(role);
        ProxyPay pay = new ProxyPay();
        pay.setCp_order_id("cp-1");
        pay.setGoods_id("g1");
        pay.setGoods_name("60 gems");
        pay.setOrder_amount(12);
        ProxyHttpHelp help = new ProxyHttpHelp();
        help.mActivity = activity;
        help.fx_domain = "https://fx.vendor.example";
        String[] order = new String[1];
        help.postCreateOrder(role, pay, Map.of("fid", "g7_u44"), result -> order[0] = result);
        until(() -> order[0] != null);
        String url = new JSONObject(order[0]).getJSONObject("data").getString("url");
        pay.setExtrasParams(new JSONObject().put("url", url).toString());

        bst.pay(role, pay);
        WebView recharge = page("/fxserver/pay.aspx");
        assertEquals(url, shadowOf(recharge).getLastLoadedUrl());
        String paid = "{\"goodsID\":\"g1\",\"goodsName\":\"60 gems\",\"goodsdesc\":\"\",\"cpOrderID\":\"cp-1\",\"count\":1,\"amount\":12}";
        bridge(recharge).onPay(true, paid);
        bridge(recharge).onPay(true, paid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("onPay true " + paid, last());
        assertEquals("[onPay 12.0]", ShadowLog.getLogsForTag("TurboAgent").stream()
                .filter(log -> log.msg.startsWith("onPay")).map(log -> log.msg).toList().toString());
        bridge(recharge).close_sdk_rechargewindow();
        assertNull(page("/fxserver/pay.aspx"));
    }

    @Test
    public void floatMenuNoticeTimedViewCustomerServiceScreenshotAndShake() throws Exception {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        start();
        bst.login();
        WebView login = page("/sdk/login.aspx");
        WebObject page = bridge(login);
        page.showTempView("{\"show\":\"1\",\"url\":\"/sdk/temp.aspx\",\"seconds\":[5]}");
        shadowOf(Looper.getMainLooper()).idle();
        WebView temp = page("/sdk/temp.aspx");
        shadowOf(temp).getWebViewClient().onPageFinished(temp, temp.getUrl());
        assertTrue(shadowOf(temp).getLastEvaluatedJavascript().contains("android.onCancelPayment()"));
        bridge(temp).onCancelPayment();
        assertTrue(shown(TempView.class).isEmpty());
        page.onLogin(true, "{\"uid\":\"u45\"}");
        shadowOf(Looper.getMainLooper()).idle();
        page.hide_sdk_loginwindow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("https://sdk.vendor.example/sdk/temp.aspx", shadowOf(page("/sdk/temp.aspx")).getLastLoadedUrl());

        AsideFloatView ball = shown(AsideFloatView.class).get(0);
        ball.performClick();
        assertEquals("JsShowUsercenter('landscape')", shadowOf(login).getLastEvaluatedJavascript());
        assertNotNull(page("/sdk/login.aspx"));
        page.hide_sdk_loginwindow();
        bst.customerService();
        assertEquals("JsCustomerService()", shadowOf(login).getLastEvaluatedJavascript());

        page.notice("/sdk/notice.aspx?id=5");
        assertEquals("https://sdk.vendor.example/sdk/notice.aspx?id=5", shadowOf(page("/sdk/notice.aspx")).getLastLoadedUrl());
        page.removeNotice();
        assertNull(page("/sdk/notice.aspx"));

        page.screenshot();
        assertTrue(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list()[0].endsWith(".png"));

        bst.showFloat(false);
        assertTrue(shown(AsideFloatView.class).isEmpty());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{30, 0, 9.8f}).build());
        assertEquals(ball, shown(AsideFloatView.class).get(0));

        page.onLogin(true, "{\"uid\":\"u45\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(sensors).getListeners().size());
        bst.onActivityDestroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void inTheSdkPagesLinksToOtherSitesAndAppsLeaveThePage() throws Exception {
        start();
        bst.login();
        WebObject page = bridge(page("/sdk/login.aspx"));
        page.notice("/sdk/notice.aspx?id=5");
        page.showTempView("{\"show\":\"1\",\"url\":\"/sdk/temp.aspx\"}");
        shadowOf(Looper.getMainLooper()).idle();
        WebView notice = page("/sdk/notice.aspx");
        for (WebView web : new WebView[]{notice, page("/sdk/temp.aspx")}) {
            WebViewClient client = shadowOf(web).getWebViewClient();
            String own = "https://sdk.vendor.example/sdk/help.aspx"; // the SDK server's own pages stay in the view
            assertTrue(client.shouldOverrideUrlLoading(web, own));
            assertEquals(own, shadowOf(web).getLastLoadedUrl());
            assertTrue(client.shouldOverrideUrlLoading(web, "https://news.example.org/a.html"));
            assertEquals(own, shadowOf(web).getLastLoadedUrl());
            assertEquals("https://news.example.org/a.html", shadowOf(activity).getNextStartedActivity().getDataString());
        }
        shadowOf(notice).getWebViewClient().shouldOverrideUrlLoading(notice, "tel:10086");
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());

        page.openBrowser("intent://kf.vendor.example/#Intent;scheme=https;SEL;package=com.tencent.mm;end");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://kf.vendor.example/", opened.getDataString());
        assertNull(opened.getSelector());
    }

    @Test
    public void douyinLoginHandsTheCheckedAnswerToThePageAsOneString() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("bst_appid", "10'01");
        start();
        Field plugin = PluginManager.class.getDeclaredField("plugin"); // bst_params.json names Kuaishou
        plugin.setAccessible(true);
        Object kuaishou = plugin.get(PluginManager.getInstance());
        plugin.set(PluginManager.getInstance(), new Xiaoshoubing(new SDKParams()));
        try {
            PluginManager.getInstance().onCreate(activity);
            PluginManager.getInstance().activate(activity);
            bst.login();
            WebView login = page("/sdk/login.aspx");
            bridge(login).pluginLogin("{}");
            until(() -> shadowOf(login).getLastEvaluatedJavascript() != null);
            String js = shadowOf(login).getLastEvaluatedJavascript();
            String arg = js.substring("douyinxsb.login_callback(".length(), js.length() - 1);
            assertEquals("10'01", new JSONObject(new JSONArray("[" + arg + "]").getString(0)).getString("appid"));
        } finally {
            plugin.set(PluginManager.getInstance(), kuaishou);
        }
    }

    @Test
    public void cmdUtilReadsOutputsLargerThanThePipe() throws Exception {
        FutureTask<CmdUtil.Result> run = new FutureTask<>(() -> CmdUtil.execute("seq 1 30000; seq 1 30000 >&2"));
        new Thread(run).start();
        assertEquals(0, run.get(20, TimeUnit.SECONDS).code);
    }
}
