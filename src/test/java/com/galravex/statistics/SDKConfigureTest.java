package com.galravex.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galravex.lib.GMSDKUtil;
import com.galravex.lib.bean.ReserveDomainParameter;
import com.galravex.lib.bean.StatisticsParameter;
import com.galravex.lib.constant.DeviceInfoConstant;
import com.galravex.lib.constant.SDKConstant;
import com.galravex.lib.db.statistics.StatisticsSql;
import com.galravex.lib.network.net.domain.DomainType;
import com.galravex.statistics.bean.PayStatisBean;
import com.galravex.statistics.bean.RoleStatisBean;
import com.galravex.statistics.listener.IInitCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import netstub.GmServer;
import netstub.NetStub;

@RunWith(RobolectricTestRunner.class)
public class SDKConfigureTest {

    private final List<String> answers = new ArrayList<>();
    private final IInitCallback callback = new IInitCallback() {
        @Override
        public void initSuccess() {
            answers.add("success");
        }

        @Override
        public void initError(int code, String msg) {
            answers.add(code + " " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        NetStub.start();
        // a process that has not started the SDK yet
        GMSDKUtil.INSTANCE.setInitParameterMap(null);
        SDKConstant.INSTANCE.setDEFAULT_APP_ID("");
        SDKConfigure.INSTANCE.setMIPHasCallback(false);
        SDKConfigure.INSTANCE.setMOAIDHasCallback(false);
        GmServer.SLS_LOGS.clear();
        GmServer.CLS_LOGS.clear();
    }

    @After
    public void tearDown() {
        StatisManager.exitGame();
        StatisticsSql.INSTANCE.delete("1000");
        GmServer.platform = "aliyun";
        GmServer.RESERVE_DOMAINS.clear();
        GMSDKUtil.INSTANCE.putReserveDomainParameter(DomainType.DEFAULT, new ReserveDomainParameter());
    }

    /** Runs the network and the main thread until nothing has moved for a while. */
    private static void settle() throws Exception {
        int seen = -1;
        for (int quiet = 0, i = 0; quiet < 10 && i < 500; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            List<NetStub.Call> calls = NetStub.calls("");
            boolean answered = calls.stream().allMatch(call -> call.reply != null);
            quiet = answered && calls.size() == seen ? quiet + 1 : 0;
            seen = calls.size();
        }
    }

    private void init(String appId) throws Exception {
        SDKConfigure.init(RuntimeEnvironment.getApplication(), appId, callback);
        settle();
    }

    private static void advance(int seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        settle();
    }

    /** The logs of one event the log service received. */
    private static List<Map<String, String>> logs(List<Map<String, String>> logs, String event) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> log : logs) {
            if (log.get("event").contains("\"name\":\"" + event + "\"")) {
                found.add(log);
            }
        }
        return found;
    }

    /** A property of the only log of that event. */
    private static String property(List<Map<String, String>> logs, String event, String key) throws Exception {
        List<Map<String, String>> found = logs(logs, event);
        assertEquals(event, 1, found.size());
        return new JSONObject(found.get(0).get("properities")).get(key).toString();
    }

    private static RoleStatisBean role() {
        RoleStatisBean role = new RoleStatisBean();
        role.setServer_id("s-3");
        role.setServer_name("Lotus");
        role.setRole_id("r-9");
        role.setRole_name("Mei");
        role.setRole_level("12");
        role.setJob_id("j-2");
        role.setTask_id("t-5");
        return role;
    }

    @Test
    public void anAuthErrorReachesInitErrorThenInitAuthenticatesAndReportsDeviceLoginOnce() throws Exception {
        // the server holds another key for the app: its error code and message reach the callback, nothing is reported
        GmServer.APPS.put("1000", "rotated-key");
        try {
            init("1000");
            StatisManager.setLogin("u-7");
            StatisManager.setOnEvent("lost");
            settle();
        } finally {
            GmServer.APPS.put("1000", "app_key_placeholder");
        }
        assertEquals(Collections.singletonList("40001 sign error, app 1000"), answers);
        assertNull(GMSDKUtil.INSTANCE.getInitParameter("1000"));
        assertEquals(0, GmServer.SLS_LOGS.size() + GmServer.CLS_LOGS.size());

        GmServer.RESERVE_DOMAINS.put("user", "https://user.reserve.example");
        init("1000");
        init("1000");
        assertEquals(Arrays.asList("40001 sign error, app 1000", "success", "success"), answers);
        assertEquals("https://user.reserve.example", GMSDKUtil.INSTANCE.getReserveDomainParameter(DomainType.DEFAULT).getUser());
        assertEquals("127.0.0.1", DeviceInfoConstant.INSTANCE.getIPV6());
        // once, after auth, IP and OAID, whichever came last: the IP is in it
        assertEquals("127.0.0.1", property(GmServer.SLS_LOGS, "device_login", "ipv6"));
        assertEquals("1000", logs(GmServer.SLS_LOGS, "device_login").get(0).get("appid"));
    }

    @Test
    public void eventsArriveAtSlsWithTheirValuesAtClsWhenTheTokenSaysTencentAndARefusedCallSendsNothing() throws Exception {
        init("1000");
        RoleStatisBean role = role();
        PayStatisBean pay = new PayStatisBean();
        pay.setAmount(600);
        pay.setOrder_id("o-1");
        pay.setChannel("alipay");
        pay.setRole_id("r-9");
        pay.setServer_id("s-3");
        StatisManager.setLogin("u-7");
        StatisManager.enterGame(role);
        StatisManager.setCreateRole(role);
        StatisManager.setRoleTask(role);
        StatisManager.setPrePay(pay);
        StatisManager.setPayFinish(pay);
        StatisManager.setAccessPage(Collections.singletonMap("page", "shop"));
        StatisManager.setOnEvent("open_box", Collections.singletonMap("box", "gold"));
        role.setServer_id("");
        StatisManager.setCreateRole(role);
        settle();

        List<Map<String, String>> sls = GmServer.SLS_LOGS;
        assertEquals("{\"id\":\"u-7\"}", logs(sls, "user_login").get(0).get("user"));
        assertEquals("s-3", property(sls, "game_login", "servid"));
        assertEquals("Mei", property(sls, "create_role", "role_name"));
        assertEquals("t-5", property(sls, "role_task", "task_id"));
        assertEquals("600", property(sls, "prepay", "amount"));
        assertEquals("o-1", property(sls, "charge", "order_id"));
        assertEquals("shop", property(sls, "pv", "page"));
        assertEquals("gold", property(sls, "open_box", "box"));
        assertEquals("{\"id\":\"u-7\"}", logs(sls, "charge").get(0).get("user"));

        GmServer.platform = "tencent";
        init("1000");
        role.setServer_id("s-4");
        StatisManager.enterGame(role);
        StatisManager.setOnEvent("open_box", Collections.singletonMap("box", "silver"));
        settle();
        assertEquals("s-4", property(GmServer.CLS_LOGS, "game_login", "servid"));
        assertEquals("silver", property(GmServer.CLS_LOGS, "open_box", "box"));
        List<NetStub.Call> uploads = NetStub.calls("cls.gm.example/structuredlog");
        assertEquals("topic_id=topic-1000", uploads.get(uploads.size() - 1).query);
        assertEquals(1, logs(sls, "game_login").size());
    }

    @Test
    public void anUploadAnswered5xxTwiceIsCachedAndResentAtTheNextInit() throws Exception {
        init("1000");
        NetStub.failNext("/logstores/", 503, 2);
        StatisManager.setOnEvent("level_up", Collections.singletonMap("level", 30));
        settle();
        assertEquals(0, logs(GmServer.SLS_LOGS, "level_up").size());
        assertEquals(1, StatisticsSql.INSTANCE.query("1000").size());
        assertTrue(StatisticsSql.INSTANCE.query("1000").get(0).getInfo().contains("level_up"));

        init("1000");
        assertEquals("30", property(GmServer.SLS_LOGS, "level_up", "level"));
        assertEquals(0, StatisticsSql.INSTANCE.query("1000").size());
    }

    @Test
    public void a401RefreshesTheStsTokenAndTheNextUploadUsesIt() throws Exception {
        init("1000");
        StatisticsParameter sts = GMSDKUtil.INSTANCE.getStatisticParameter("1000");
        String keyId = sts.getAliYunAccessKeyId();
        int refreshes = NetStub.calls("/api/sdk/stsToken").size();
        NetStub.failNext("/logstores/", 401, 1);
        StatisManager.setOnEvent("first");
        settle();
        assertEquals(refreshes + 1, NetStub.calls("/api/sdk/stsToken").size());
        assertNotEquals(keyId, sts.getAliYunAccessKeyId());

        StatisManager.setOnEvent("second");
        settle();
        assertEquals(1, logs(GmServer.SLS_LOGS, "second").size());
        List<NetStub.Call> uploads = NetStub.calls("/logstores/");
        Map<String, String> headers = uploads.get(uploads.size() - 1).headers;
        assertTrue(headers.get("authorization").startsWith("LOG " + sts.getAliYunAccessKeyId() + ":"));
        assertEquals(sts.getAliYunSecurityToken(), headers.get("x-acs-security-token"));
    }

    @Test
    public void gameDurationIsReportedEachPeriodUnlessPausedOrInTheBackground() throws Exception {
        init("1000");
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        StatisManager.setLogin("u-7");
        StatisManager.enterGame(role());
        advance(60);
        assertEquals("60", property(GmServer.SLS_LOGS, "game_duration", "duration"));
        assertEquals("s-3", property(GmServer.SLS_LOGS, "game_duration", "servid"));

        StatisManager.pauseDurationEvent();
        advance(40);
        StatisManager.resumeDurationEvent();
        advance(40);
        assertEquals(1, logs(GmServer.SLS_LOGS, "game_duration").size());
        advance(20);
        assertEquals(2, logs(GmServer.SLS_LOGS, "game_duration").size());

        game.pause().stop();
        advance(120);
        assertEquals(2, logs(GmServer.SLS_LOGS, "game_duration").size());
        game.start().resume();
        advance(60);
        assertEquals(3, logs(GmServer.SLS_LOGS, "game_duration").size());
    }
}
