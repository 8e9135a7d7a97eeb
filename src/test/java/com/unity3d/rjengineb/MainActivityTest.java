package com.unity3d.rjengineb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galravex.statistics.StatisManager;
import com.unity3d.player.UnityConsole;

import netstub.BstServer;
import netstub.GmServer;
import netstub.NetStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

/** The game's jobs, run as the start runs them: MainActivity under the console that does Unity's part. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PAY = "{'productName':'60元宝','productId':'p60','productPrice':'6','roleName':'青云子',"
            + "'roleId':'r1001','serverId':'s1','serverName':'风云一区','orderId':'cp-%s','mainServerId':'s1',"
            + "'mainServerName':'风云','callbackUrl':'https://pay.game.example/notify?platform=bst_android'}";
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final UnityConsole console = new UnityConsole();

    @Before
    public void startAndAgree() throws Exception {
        console.out = new PrintStream(printed, true, StandardCharsets.UTF_8);
        console.start();
        assertEquals("< PrivacyDialogActivity\n> PermissionDialogActivity\n", run("tap bt_agree"));
        assertEquals("< PermissionDialogActivity\n", run("grant"));
    }

    @After
    public void leaveTheGame() throws Exception {
        StatisManager.exitGame();
        run("pause"); // the statistics SDK's process observer lives on: it must not count this game as still shown
    }

    /** Runs the lines ('' for ") and returns what the console printed for them. */
    private String run(String... lines) throws Exception {
        printed.reset();
        for (String line : lines) {
            console.run(line.replace('\'', '"'));
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    private static JSONObject message(String printed, String name) throws Exception {
        String line = printed.substring(printed.indexOf(name + " ")).split("\n")[0];
        return new JSONObject(line.substring(name.length() + 1));
    }

    @Test
    public void theSdksStartAfterThePermissionIsAnsweredTheGameReadsBoth() throws Exception {
        assertEquals("= true\n= true\n", run("isHasPermission", "getIsInitSdkSucceed"));
    }

    @Test
    public void loginThroughThePageThenRoleEventsReachTheChannel() throws Exception {
        int loginChecks = NetStub.calls("/fxserver/unify.ashx").size();
        JSONObject login = message(run("GN_accountLogin {}", "js android.onLogin [true, {'uid':'u77'}]"), "NG_SDKLoginCB");
        List<NetStub.Call> unify = NetStub.calls("/fxserver/unify.ashx");
        String token = new JSONObject(unify.get(loginChecks).reply.text()).getJSONObject("data").getString("token");
        assertEquals("1 u77 " + token, login.getInt("state") + " " + login.getString("userName") + " " + login.getString("sessionId"));
        assertEquals("108 2101 1.0.0", new JSONObject(login.getString("sdkInfo")).getString("channel") + " "
                + new JSONObject(login.getString("sdkInfo")).getString("appid") + " "
                + new JSONObject(login.getString("sdkInfo")).getString("appver"));
        assertFalse(new JSONObject(login.getString("deviceInfo")).toString().equals("{}"));

        // the ad plug-in (Kuaishou) reports a new role as created when the page confirms the role upload
        run("GN_onNewRole {'serverId':'s1','serverName':'风云一区','roleId':'r1001','roleName':'青云子','roleCreateTime':1700000000,"
                + "'roleLevel':'1','roleGuildId':'0'}", "js android.onUpdateRole [true]");
        assertTrue(ShadowLog.getLogsForTag("TurboAgent").stream().anyMatch(log -> log.msg.equals("onGameCreateRole r1001")));
        run("GN_onEnterGame {'serverId':'s1','serverName':'风云一区','roleId':'r1001','roleName':'青云子','roleCTime':1700000000,"
                        + "'roleLevel':'3','vip':'1','roleBalance':'60','roleGuild':'天机阁','power':'1500'}",
                "GN_SendIntValue [2, 88000]", "GN_SendIntValue [1, 35]",
                "GN_Mission {'flag':'2','taskid':301,'head':{'content':'击败<color=#ff0000>10只</color>史莱姆'}}");
        JSONObject uploaded = BstServer.roles.get("1001/u77"), unified = BstServer.roles.get("2101_u77");
        assertEquals("role_task 35 88000 青云子", uploaded.getString("eventname") + " " + uploaded.getString("rolelevel")
                + " " + uploaded.getString("rolepower") + " " + uploaded.getString("rolename"));
        assertEquals("role_task 35 88000 青云子", unified.getString("eventname") + " " + unified.getString("rolelevel")
                + " " + unified.getString("rolepower") + " " + unified.getString("rolename"));
        assertTrue(ShadowLog.getLogsForTag("ChannelSdk").stream()
                .anyMatch(log -> log.msg.contains("\"task_name\":\"击败10只史莱姆\"")));
    }

    @Test
    public void payCreatesTheOrderAndOpensItsPageAMissingKeyIsRefused() throws Exception {
        assertEquals("", run("GN_onCallOF " + String.format(PAY, "0"))); // no order before the login
        run("GN_accountLogin {}", "js android.onLogin [true, {'uid':'u78'}]");
        String opened = run("GN_onCallOF " + String.format(PAY, "1"));
        String order = opened.substring(opened.indexOf("pay.aspx?order=") + 15).trim();
        assertEquals("> CorWebView https://fx.vendor.example/fxserver/pay.aspx?order=" + order, opened.trim());
        JSONObject created = BstServer.orders.get(order);
        assertEquals("cp-1 6.0 60元宝 0", created.getString("cp_order_id") + " " + created.getString("order_amount")
                + " " + created.getString("goods_name") + " " + created.getString("pay_status"));

        int orders = NetStub.calls("action=create_order").size();
        assertEquals("", run("GN_onCallOF " + String.format(PAY, "2").replace("'orderId':'cp-2',", "")));
        assertEquals(orders, NetStub.calls("action=create_order").size());
    }

    @Test
    public void customEventsGoToTheLogServiceAndTheChannel() throws Exception {
        run("GN_ReportCustomEvent {'event_name':'open_bag','map':{'slot':'3'}}",
                "GN_SDKCustomPostEx {'name':'guild_join','serverId':'s1','mainServerID':'m1'}");
        assertTrue(GmServer.SLS_LOGS.stream().anyMatch(log -> log.get("event").contains("\"name\":\"open_bag\"")
                && log.get("properities").equals("{\"slot\":\"3\"}")));
        assertTrue(ShadowLog.getLogsForTag("SdkFunction").stream().anyMatch(log -> log.msg.equals(
                "uploadCustomEvent guild_join {\"servid\":\"s1\",\"main_servid\":\"m1\"}")));
    }

    /** The properties of each log of that event the log service received. */
    private static List<String> logs(String event) {
        return GmServer.SLS_LOGS.stream().filter(log -> log.get("event").contains("\"name\":\"" + event + "\""))
                .map(log -> log.get("properities")).collect(Collectors.toList());
    }

    @Test
    public void theGameDurationIsReportedAfterLoginAndEnterGameUntilTheGamePausesIt() throws Exception {
        int deviceLogins = logs("device_login").size(), gameLogins = logs("game_login").size();
        run("pause", "resume");
        assertEquals(deviceLogins, logs("device_login").size());

        run("GN_accountLogin {}", "js android.onLogin [true, {'uid':'u78'}]",
                "GN_onEnterGame {'serverId':'s2','serverName':'风云二区','roleId':'r2002','roleName':'紫霞','roleCTime':1700000000,"
                        + "'roleLevel':'7','vip':'0','roleBalance':'0','roleGuild':'','roleJobName':'法师','roleJobId':3}",
                "wait 61");
        assertEquals(gameLogins + 1, logs("game_login").size());
        List<String> durations = logs("game_duration");
        JSONObject duration = new JSONObject(durations.get(durations.size() - 1));
        assertEquals("60 s2 r2002 紫霞 7 3", duration.get("duration") + " " + duration.getString("servid") + " "
                + duration.getString("role_id") + " " + duration.getString("role_name") + " "
                + duration.getString("role_level") + " " + duration.getString("job_id"));

        run("GN_Game_Duration_State {'isGameDuration':false}", "wait 130");
        assertEquals(durations.size(), logs("game_duration").size());
    }

    @Test
    public void logoutDeleteAccountAndBoxGameRestartTheGameBackAsksToExit() throws Exception {
        assertTrue(run("GN_deleteAccount {}").contains("NG_Logout {}"));
        assertEquals("", run("isBoxGame {'env':'box'}"));
        assertTrue(run("isBoxGame {'env':'box','lastcopy':'1'}").contains("NG_Logout {}"));

        assertEquals("> Dialog \"确定退出游戏吗\"\n", run("back"));
        assertEquals("< Dialog \"确定退出游戏吗\"\n", run("tap button1"));
        MainActivity game = console.game();
        run("back");
        assertTrue(run("tap button3").contains("< MainActivity"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void tradingAnswersWithTheIndexAfterInitAndFailsBefore() throws Exception {
        String action = "GN_TradingBank_Interface {'action':'%s','params':%s,'index':%d}";
        JSONObject before = message(run(String.format(action, "login", "{'gameToken':'t1','server_id':'s1','game_id':7}", 3)),
                "NG_TradingBank_Interface");
        assertEquals("1001 3", before.getInt("code") + " " + before.getInt("index"));

        // the secret is AES-256 (ECB) with the aes256key: 'trade-secret-16b'
        String init = run(String.format(action, "initSDK", "{'appid':'trade-7','secret':'ndqXMzQLw3jbM7doie+JK6D20XtKljhDRbVZ67mHM+U=',"
                + "'aes256key':'K7f3mubaoTradeKey-32chars-000001','exJsonStr':'{}'}", 0));
        assertEquals(-2, message(init, "NG_TradingBank_Interface").getInt("index"));
        JSONObject login = message(run(String.format(action, "login", "{'gameToken':'t1','server_id':'s1','game_id':7}", 4)),
                "NG_TradingBank_Interface");
        assertEquals("200 4 {\"action\":\"gameTokenLogin\",\"args\":[7,\"t1\",\"s1\"]}",
                login.getInt("code") + " " + login.getInt("index") + " " + login.getString("jsonString"));
        assertTrue(ShadowLog.getLogsForTag(SDKUtil.TAG).stream() // neither the key nor the game's token is logged
                .noneMatch(log -> log.msg.contains("K7f3mubaoTradeKey") || log.msg.contains("\"t1\"")));
        JSONObject h5 = message(run(String.format(action, "sendDataToH5", "{'jsonStr':'{\\'aesEncrypt\\':true,\\'content\\':{\\'bag\\':[1,2]}}'}", 5)),
                "NG_TradingBank_Interface");
        assertEquals("-1 {\"bag\":[1,2]}", h5.getString("index") + " "
                + new JSONObject(new JSONObject(h5.getString("jsonString")).getString("jsonString")).getString("content"));
        assertTrue(ShadowLog.getLogsForTag("TradingSDKView").stream().noneMatch(log -> log.msg.contains("bag")));

        // the page (none before showTradingView) sends the user's actions on it with index -1
        assertTrue(run("js trading.screenshot []").startsWith("! "));
        assertEquals("> WebView about:blank\n", run(String.format(action, "showTradingView", "{}", 6)));
        String event = "NG_TradingBank_Interface {\"jsonString\":\"{\\\"action\\\":\\\"%s\\\"}\",\"index\":\"-1\"}\n";
        assertEquals(String.format(event + event + event + event, "Capture", "GoToRole", "GoToServer", "IsInSafeArea"), run(
                "js trading.screenshot []", "js trading.selectGameRole ['r1']", "js trading.selectGameServer ['s1']", "js trading.securityZone []"));

        // a request missing a field is answered with an error
        JSONObject missing = message(run(String.format(action, "login", "{'server_id':'s1','game_id':7}", 7)), "NG_TradingBank_Interface");
        assertEquals("-1 7 No value for gameToken", missing.getInt("code") + " " + missing.getInt("index") + " "
                + new JSONObject(missing.getString("jsonString")).getString("msg"));
    }

    @Test
    public void theStorePageOpensWithTheGameValuesAndBackClosesIt() throws Exception {
        String opened = run("openStoreActivities [0, 'g7', '木宝', '108', 'r1001', '青云子', 's1']");
        assertTrue(opened, opened.startsWith("> StoreActivitiesActivity https://store-a.example/index.html#/?"));
        assertTrue(opened.contains("game_id=g7") && opened.contains("role_name=%E9%9D%92%E4%BA%91%E5%AD%90") && opened.contains("server_id=s1"));
        assertTrue(run("back").startsWith("< StoreActivitiesActivity"));
    }
}
