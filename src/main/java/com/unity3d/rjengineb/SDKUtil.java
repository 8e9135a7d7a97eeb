/*
 * Bridges the game engine and a channel SDK. The hosting activity forwards its lifecycle, key and
 * result events here, and the engine calls the GN_ methods with JSON strings. initSDK registers
 * the channel callback that turns a login into an NG_SDKLoginCB message and a logout into a hot
 * restart. Role, server and guild values from the engine are kept in static fields, and
 * uploadEvent sends them to the SDK on every report. Messages back to the engine go through
 * NativeHelper.sendNGMethod from background threads that wait until the activity window has focus.
 * appActivity must be set before any method here runs.
 */
package com.unity3d.rjengineb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.hy.trading.TradingSDKManager;
import com.shjuhe.sdk.ChannelSdk;
import com.shjuhe.sdk.ChannelSdkContext;
import com.shjuhe.sdk.ChannelSdkListener;
import com.shjuhe.sdk.SdkFunction;
import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.utils.ResourceUtils;
import com.shjuhe.thirdmodule.JHSdkFunction;
import com.quadelix.CQUtil;
import com.quadelix.DecryptUtil;
import com.quadelix.TradingUtils;
import com.galravex.statistics.SDKConfigure;
import com.galravex.statistics.StatisManager;
import com.galravex.statistics.bean.RoleStatisBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtil {
    /**
     * Session token from the latest successful channel login; it is sent to the engine as
     * sessionId.
     */
    static String token = "";
    static MainActivity appActivity;
    private static boolean needLogin = true;
    static boolean initSdkSucceed;
    static boolean hasPermission;
    static String TAG = "sdkiiiii";
    static String mainServerId = "";
    static String mainServerName = "";
    static String roleId = "";
    static String roleName = "";
    static String roleLevel = "0";
    static String roleVIP = "";
    static String roleBalance = "";
    static String roleGuild = "";
    static String power = "0";
    static String roleGuildName = "";
    static String roleJobId = "";
    private static String roleAtt = "0";
    static long roleCTime = 0L;
    static String serverID = "";
    static String serverName = "";
    static String roleJobName = "";
    static String server_version = "";
    /**
     * Set true by a successful login. It lets onSDKLogout start a hot restart, and explicit logout
     * and account deletion clear it to suppress that restart.
     */
    private static boolean needRestart = false;
    private static boolean bRquestPermission = false;
    /**
     * Account id from the channel login, cleared on logout; GN_SDKCustomPostEx sends it as
     * user_id.id.
     */
    private static String uid = "";
    private static String realGameId = "";
    /**
     * Time of the last accepted login request in milliseconds; 0 means none has been made yet.
     */
    private static long lastLoginTime;

    /**
     * initSDK must run before JHSdkFunction is configured, and appActivity must already be set,
     * because channel init receives it.
     */
    public static void onCreate(Bundle savedInstanceState) {
        initSDK();
        JHSdkFunction.getInstance().setIs_debug(false);
    }

    private static void initSDK() {
        // Status 0 is a successful login, 7 and 10 lead to a logout, and every other status is
        // ignored.
        ChannelSdkContext.init(appActivity, new ChannelSdkListener() {
            @Override
            public void onResult(int status, String message, HashMap<String, Object> data) {
                switch (status) {
                    case 0:
                        // For the two channel names checked here the raw uid is replaced by its
                        // MD5 digest; every other channel keeps the uid unchanged.
                        if (!Configurationer.getInstance().getSdkchannel().equals("huawei") &&
                                !Configurationer.getInstance().getSdkchannel().equals("honor")) {
                            uid = SdkFunction.getLoginData().get("uid").toString();
                        } else {
                            uid = DecryptUtil.getMD5(SdkFunction.getLoginData().get("uid").toString());
                        }
                        token = SdkFunction.getLoginData().get("token").toString();
                        // After this point, a logout reported by the channel also restarts the
                        // game.
                        needRestart = true;
                        JSONObject msg = new JSONObject();
                        try {
                            JSONObject deviceInfo = new JSONObject(StatisManager.printDeviceInfo());
                            msg.put("state", 1);
                            msg.put("userName", uid);
                            msg.put("sessionId", token);
                            msg.put("deviceInfo", deviceInfo.toString());
                            msg.put("sdkInfo", getSdkInfo().toString());
                            msg.put("isCertification", true);
                            msg.put("isAdult", 1);
                            Log.d("login success:", uid);
                            BuglyUtil.setUserID(uid);
                            StatisManager.setLogin(uid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Wait until the game window has focus before handing the login result over
                        Thread thread = new Thread(new Runnable() {
                            public void run() {
                                try {
                                    while (true) {
                                        // Polls every 100 ms and runs until the window has focus
                                        // or the thread is interrupted; an interrupt drops the
                                        // message.
                                        Thread.sleep(100);
                                        synchronized (this) {
                                            if (appActivity.hasWindowFocus()) {
                                                Log.d("OK", "Delay login");
                                                NativeHelper.sendNGMethod("NG_SDKLoginCB", msg);
                                                break;
                                            }
                                        }
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                        BuglyUtil.initBugly(appActivity);
                        break;
                    case 7:
                    case 10:
                        onSDKLogout();
                        break;
                    default:
                        break;
                }
            }
        });
        // Called after the listener is registered, so that callbacks raised during activity setup
        // have a receiver.
        ChannelSdk.getInstance().initMainActivity(appActivity);
        TradingUtils.initTrading();
        try {
            // Copies sj_app_id into shared preferences. A parse failure is rethrown unchecked,
            // which aborts SDK startup.
            ResourceUtils.setStringSP("sj_app_id", Configurationer.getChannelConf().getValue("sj_app_id").toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


    public static void dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Reacts only to the first press of back and skips key-up and auto-repeat events,
                // so holding the key opens a single exit prompt; other keys fall through with no
                // effect.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    exitGame();
                }
                return;
        }
    }

    public static void onBackPressed() {
        exitGame();
    }

    /**
     * Always returns false for back and for every other key, so the activity's default key
     * handling still runs afterwards.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitGame();
                return false;
        }
        return false;
    }

    private static String info_lastGameID = "";

    /**
     * This and the lifecycle methods below forward the event with the stored activity to the
     * channel SDK context and do nothing else.
     */
    static public void onResume() {
        ChannelSdkContext.onResume(appActivity);
    }

    /**
     * pMes must be a JSON object. When it holds both env and lastcopy, the session is cleared and
     * a hot restart is requested whatever needRestart is; otherwise nothing happens.
     */
    public static void isBoxGame(String pMes) {

        Log.d(TAG, "isBoxGame: pMes = " + pMes);
        try {
            JSONObject json = new JSONObject(pMes);
            if (json.has("env") && json.has("lastcopy")) {  // 盒游内
                Log.d(TAG, "isBoxGame: isBoxGameisBoxGame");
                SDKUtil.onSDKLogout();
                appActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restartGame("{\"restartMode\":\"hot\"}");
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static public void onStart() {
        ChannelSdkContext.onStart(appActivity);
    }

    static public void onRestart() {
        ChannelSdkContext.onRestart(appActivity);
    }

    static public void onPause() {
        ChannelSdkContext.onPause(appActivity);
    }

    static public void onStop() {
        ChannelSdkContext.onStop(appActivity);
    }

    static public void onDestroy() {
        ChannelSdkContext.onDestroy(appActivity);
    }

    public static void onNewIntent(Intent intent) {
        ChannelSdkContext.onNewIntent(appActivity, intent);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        ChannelSdkContext.onConfigurationChanged(appActivity, newConfig);
    }

    public static void onSaveInstanceState(Bundle outState) {
        ChannelSdkContext.onSaveInstanceState(appActivity, outState);
    }

    /**
     * The result goes to both the channel SDK and the trading SDK manager, so either one can
     * complete flows that it started.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        ChannelSdkContext.onActivityResult(appActivity, requestCode, resultCode, data);
        TradingSDKManager.INSTANCE.onActivityResult(appActivity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ChannelSdkContext.onRequestPermissionsResult(appActivity, requestCode, permissions, grantResults);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        ChannelSdkContext.onWindowFocusChanged(appActivity, hasFocus);
    }

    public static boolean getIsInitSdkSucceed() {
        return initSdkSucceed;
    }

    public static boolean isHasPermission() {
        return hasPermission;
    }

    /**
     * Only clears the local ids; the game restart is posted to the UI thread and happens only
     * while needRestart is true.
     */
    public static void onSDKLogout() {

        info_lastGameID = "";
        uid = "";
        appActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (needRestart) {
                    restartGame("{\"restartMode\":\"hot\"}");
                }
            }
        });

    }

    /**
     * message must be JSON with restartMode. cold finishes the activity, relaunches the package's
     * launch intent in a new task and exits the process. Any other value is a hot restart, which
     * tells the engine NG_Logout. Malformed JSON is only logged.
     */
    public static void restartGame(String message) {
        Log.d(TAG, "restartGame - begin");
        try {
            JSONObject object = new JSONObject(message);
            String restartMode = object.getString("restartMode");
            if (restartMode.equals("cold")) {// 冷重启
                appActivity.finish();
                // getLaunchIntentForPackage gives the package's own launcher intent; CLEAR_TOP and
                // NEW_TASK let the relaunch start cleanly after the process exits.
                Intent restartApp = appActivity.getBaseContext().getPackageManager().getLaunchIntentForPackage(appActivity.getBaseContext().getPackageName());
                restartApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                restartApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appActivity.startActivity(restartApp);
                System.exit(0);
            } else {
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            while (true) {
                                // Polls every 1 ms until the window has focus, so NG_Logout is not
                                // sent while a dialog or other window is in front.
                                Thread.sleep(1);
                                synchronized (this) {
                                    if (appActivity.hasWindowFocus()) {
                                        Log.d(TAG, "Delay Logout");
                                        JSONObject logoutParam = new JSONObject();
                                        NativeHelper.sendNGMethod("NG_Logout", logoutParam);
                                        break;
                                    }
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 网关退出接口
     */
    public static void exitGame() {
        // When the channel supplies its own exit flow, it owns the confirmation; otherwise a local
        // dialog asks the same question.
        if (SdkFunction.isChannelExit()) {
            SdkFunction.exit(new ExitListener() {
                public void onConfirm() {
                    appActivity.finish();
                    // Kills the process after finishing the activity, so no engine or SDK state
                    // survives the exit.
                    android.os.Process.killProcess(android.os.Process.myPid());

                }

                public void onCancel() {
                }
            });
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(appActivity);
            builder.setTitle("确定退出游戏吗");
            builder.setCancelable(true);
            // The positive button only dismisses the dialog; the neutral button does the exit, as
            // does the channel's onConfirm above.
            builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setNeutralButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    appActivity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());

                }
            });
            builder.show();
        }
    }

    /**
     * Makes a one-level copy: nested JSONObject or JSONArray values stay as JSON objects, a key
     * that fails to read is logged and skipped, and an empty object gives an empty map.
     */
    public static Map<String, Object> jsonToMap(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Object value = jsonObject.get(key);
                map.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Needs event_name, and map must be a JSON object encoded as a string; when map is absent no
     * event is reported at all.
     */
    public static void GN_ReportCustomEvent(String pMesString) {
        try {
            JSONObject data = new JSONObject(pMesString);
            String event_name = data.getString("event_name");
            String map = "";
            try {
                if (data.has("map")) //判断参数是否存在
                {
                    map = data.getString("map");
                    StatisManager.setOnEvent(event_name, jsonToMap(new JSONObject(map)));
                }
            } catch (JSONException e) {
                // A malformed map string is rethrown unchecked, while a missing event_name or bad
                // outer JSON is only logged.
                throw new RuntimeException(e);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void GN_SDKCustomPostEx(String messjson) {
        Log.d(TAG, "GN_SDKCustomPostEx: " + messjson);
        try {//name/serverId/serverName/mainServerID/mainServerName
            JSONObject object = new JSONObject(messjson);
            JSONObject game_properities = new JSONObject();
            String event_name = object.optString("name");
            // The event time is in seconds: 12345678 ms gives "12345".
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            // Each server key, when present, both updates the shared static field and goes into
            // the properties; a missing key keeps the earlier static value and is left out of this
            // event.
            if (object.has("serverId")) {
                serverID = object.optString("serverId");
                game_properities.put("servid", serverID);
            }
            if (object.has("serverName")) {
                serverName = object.optString("serverName");
                game_properities.put("server_name", serverName);
            }
            if (object.has("mainServerID")) {
                mainServerId = object.optString("mainServerID");
                game_properities.put("main_servid", mainServerId);
            }
            if (object.has("mainServerName")) {
                mainServerName = object.optString("mainServerName");
                game_properities.put("main_server_name", mainServerName);
            }
            JSONObject game_event = new JSONObject();
            game_event.put("time", time);
            game_event.put("name", event_name);
            game_event.put("type", "track");
            JSONObject user_id = new JSONObject();
            user_id.put("id", uid);

            JSONObject finalObject = new JSONObject();
            finalObject.put("game_event", game_event);
            finalObject.put("user_id", user_id);
            finalObject.put("game_properities", game_properities);

            Log.d(TAG, "GN_SDKCustomPostEx: " + finalObject.toString());
            // The envelope is serialised and parsed again by GN_customRePortData, which reads only
            // game_event.name and game_properities, so time, type and user_id do not reach
            // uploadCustomEvent.
            GN_customRePortData(finalObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * game_event is required, and its absence or bad JSON is rethrown unchecked. A missing name is
     * sent as the empty string, and a missing game_properities block as an empty map.
     */
    public static void GN_customRePortData(String messjson) {
        Log.d(TAG, "GN_customRePortData: " + messjson);
        Map<String, Object> gameProperities = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(messjson);
            JSONObject game_event = jsonObject.getJSONObject("game_event");
            String name = "";
            if (game_event.has("name")) {
                name = game_event.getString("name");
            }
            if (jsonObject.has("game_properities")) {
                gameProperities = jsonToMap(jsonObject.getJSONObject("game_properities"));
            }
            SdkFunction.uploadCustomEvent(name, gameProperities);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

    }


    /**
     * Converts the parameter map to JSON and, like the login callback, waits in 100 ms steps for
     * window focus before sending it under NG_SDKLoginCB.
     */
    public static void sendDeviceInfoToLua(Map<String, Object> parameters) {
        final JSONObject msg = new JSONObject(parameters);
        Log.d(TAG, "sendDeviceInfoToLua: message = " + msg.toString());

        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        Thread.sleep(100);
                        synchronized (this) {
                            if (appActivity.hasWindowFocus()) {
                                Log.d(TAG, "Delay login");
                                NativeHelper.sendNGMethod("NG_SDKLoginCB", msg);
                                break;
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }


    public static void GN_accountLogin(String pMesString) {
        loginUnlessRepeated();
    }

    /**
     * Drops repeated requests within 3 s: a first call at 10000 ms logs in; calls at 12000 are
     * ignored and do not move the mark; a call at 13500 (3500 > 3000) resets isLogining, moves the
     * mark and logs in again.
     */
    private static void loginUnlessRepeated() {
        if (lastLoginTime == 0) {
            lastLoginTime = System.currentTimeMillis();
            SdkFunction.login(appActivity);
        } else {
// 获取当前系统时间的毫秒数
            long currentTime = System.currentTimeMillis();
// 对比当前系统时间减去上次保存的时间是否大于3000毫秒，若是，则重新登录，并更新上次保存的时间
            if ((currentTime - lastLoginTime) > 3000) {
                lastLoginTime = currentTime;
                SdkFunction.isLogining = false;
                SdkFunction.login(appActivity);
            }
        }
    }

    /**
     * Clears needRestart first, so the logout that the channel reports back does not trigger a hot
     * restart.
     */
    public static void GN_accountLogout(String pMesString) {
        needRestart = false;
        SdkFunction.logout();
    }

    /**
     * With needRestart cleared, onSDKLogout only resets the ids, and the explicit restartGame call
     * below is the single hot restart.
     */
    public static void GN_deleteAccount(String pMesString) {
        appActivity.runOnUiThread(new Runnable() {
            public void run() {
                needRestart = false;
                SDKUtil.onSDKLogout();
                restartGame("{\"restartMode\":\"hot\"}");

            }
        });
    }

    /**
     * Every listed field and callbackUrl are required, and a missing one aborts the payment with
     * only a log. The pay event below is still uploaded either way.
     */
    public static void GN_onCallOF(String messjson) {
        Log.d(TAG, "rechargeMoney parameters:" + messjson);
        try {
            JSONObject json = new JSONObject(messjson);
            String productName = json.getString("productName");       // 商品名字
            String productId = json.getString("productId");           // 道具ID
            String productPrice = json.getString("productPrice");     // 商品价格
            String roleName = json.getString("roleName");             // 角色名
            String roleId = json.getString("roleId");                 // 角色ID
            String serverId = json.getString("serverId");             // 区服Id
            String serverName = json.getString("serverName");         // 区服名
            String orderId = json.getString("orderId");               // 订单号
            // The main server values are kept in the static fields, so later uploadEvent calls
            // report them too.
            mainServerId = json.getString("mainServerId");
            mainServerName = json.getString("mainServerName");
            String callbackUrl = json.getString("callbackUrl");
            // callbackUrl must contain '=' and the part after it must exist, or indexing throws an
            // unchecked error. Example: "prefix=ab_cd" gives notifyUrl "prefix" and platform "ab",
            // and the sent notify_url becomes "prefix=juhe". Any further '=' parts are ignored.
            String[] strPars = callbackUrl.split("=");
            String notifyUrl = strPars[0];                                // 回调地址
            String platgame = strPars[1];
            JSONObject extendObj = new JSONObject();
            extendObj.put("role_id", roleId);
            extendObj.put("server_id", serverId);
            extendObj.put("product_id", productId);
            extendObj.put("coins", 1);
            extendObj.put("coin_id", productId);
            extendObj.put("platform", platgame.split("_")[0]);
            String extend = extendObj.toString();
            Map<String, Object> extra = new HashMap<>();
            extra.put("role_id", roleId);
            extra.put("server_id", serverId);
            extra.put("order", orderId);
            extra.put("amount", productPrice);
            extra.put("product_id", productPrice);
            extra.put("role_name", roleName);
            extra.put("server_name", serverName);
            extra.put("product_name", productName);
            extra.put("extend", extend);
            // Level and profession come from the static role state filled in by GN_onEnterGame,
            // GN_onNewRole and GN_SendIntValue, not from this message.
            extra.put("level", roleLevel);
            extra.put("main_servid", mainServerId);
            extra.put("main_server_name", mainServerName);
            extra.put("professionid", roleJobId);
            extra.put("profession", roleJobName);
// 回调地址加了分渠道号标识
            notifyUrl += "=juhe";
            extra.put("notify_url", notifyUrl);
            Log.d(TAG, notifyUrl);
            SdkFunction.pay(extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        uploadEvent("pay");
    }

    /**
     * Only serverID and serverName change; promoteId is optional and is just logged.
     */
    public static void GN_onSelectServer(String parameters) {
        Log.d("OK", "onSelectServer: " + parameters);
        try {
            JSONObject obj = new JSONObject(parameters);
            serverID = obj.getString("serverId");
            serverName = obj.getString("serverName");
            String promoteId = "";
            if (obj.has("promoteId")) {
                promoteId = obj.getString("promoteId");
            }
            Log.d("OK", "onSelectServer: " + serverID + "," + serverName);
            Log.d(TAG, "GN_onSelectServer: promoteId = " + promoteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are assigned in order, so a missing required key leaves the earlier ones updated and
     * skips the create event. The optional fields keep their old values when absent, and promoteId
     * is read but not stored.
     */
    public static void GN_onNewRole(String messjson) {
        Log.d(TAG, "GN_onNewRole: str = " + messjson);
        try {
            JSONObject obj = new JSONObject(messjson);
            serverID = obj.getString("serverId");
            serverName = obj.getString("serverName");
            roleId = obj.getString("roleId");
            roleName = obj.getString("roleName");
            roleCTime = obj.getInt("roleCreateTime");
            roleLevel = obj.getString("roleLevel");
            roleVIP = obj.optString("vip");
            roleGuild = obj.getString("roleGuildId");
            if (obj.has("roleJobName")) {
                roleJobName = obj.getString("roleJobName");
            }
            if (obj.has("roleJobId")) {
                // optInt turns a missing or non-numeric job id into 0, so roleJobId becomes "0".
                roleJobId = String.valueOf(obj.optInt("roleJobId"));
            }
            if (obj.has("promoteId")) {
                obj.getString("promoteId");
            }
            if (obj.has("power")) {
                roleAtt = obj.getString("power");
            }
            mainServerId = obj.optString("mainServerID");
            mainServerName = obj.optString("mainServerName");
            uploadEvent("create");
            Log.d(TAG, "GN_onNewRole: succeed");
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public static void GN_onLaunchGame(String parameters) {
    }


    /**
     * Fills the whole static role state from the message and reports it to both the statistics
     * manager and the channel as start. A missing required key stops the method part-way and skips
     * both reports.
     */
    public static void GN_onEnterGame(String messjson) {
        Log.d(TAG, "onEnterGame: " + messjson);
        try {
            JSONObject obj = new JSONObject(messjson);
            serverID = obj.getString("serverId");
            serverName = obj.getString("serverName");
            roleId = obj.getString("roleId");
            roleName = obj.getString("roleName");
            roleCTime = obj.getInt("roleCTime");
            roleLevel = obj.getString("roleLevel");
            roleVIP = obj.getString("vip");
            roleBalance = obj.getString("roleBalance");
            roleGuild = obj.getString("roleGuild");
            roleJobName = obj.optString("roleJobName");
            roleJobId = String.valueOf(obj.optInt("roleJobId"));
            roleAtt = obj.optString("power");
            mainServerId = obj.optString("mainServerID");
            mainServerName = obj.optString("mainServerName");
            server_version = obj.optString("serverVersion");
            RoleStatisBean bean = new RoleStatisBean();
            bean.setServer_id(serverID);
            bean.setServer_name(serverName);
            bean.setRole_id(roleId);
            bean.setRole_name(roleName);
            bean.setRole_level(roleLevel);
            bean.setJob_id(roleJobId);
            bean.setJob_name(roleJobName);
            StatisManager.enterGame(bean);
            uploadEvent("start");
            Log.d(TAG, "GN_onEnterGame: succeed");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * id 1 stores the new level and reports an upgrade event, id 2 only stores power for the next
     * report, and any other id is ignored.
     */
    public static void GN_SendIntValue(int id, long value) {
        if (id == 1) {// 等级
            roleLevel = String.valueOf(value);
            Log.d("OK", "onLevelChanged: " + serverID + "," + serverName + "," + roleId + "," + roleName + "," + roleCTime + "," + roleLevel + "," + roleBalance + "," + roleGuild);
            uploadEvent("upgrade");
            Log.d(TAG, "GN_onLevelChanged: succeed");
        } else if (id == 2) {// 战力
            roleAtt = String.valueOf(value);
        }
    }

    public static void GN_SendStrValue(int id, String value) {
    }

    public static void GN_SendFloatValue(int id, float value) {

    }

    /**
     * Each call sends a snapshot of the current static role fields with the given type. role_task
     * needs three extra parameters: task id, task name and flag.
     */
    public static void uploadEvent(String type, String... parameters) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("server_id", serverID);
        extra.put("server_name", serverName);
        extra.put("role_id", roleId);
        extra.put("role_name", roleName);
        extra.put("level", roleLevel);
        extra.put("balanceid", "0");
        extra.put("balancename", "灵符");
        extra.put("balancenum", roleBalance);
        extra.put("vip", roleVIP);
        extra.put("power", roleAtt);
        extra.put("gender", "0");
        extra.put("professionid", roleJobId);
        extra.put("profession", roleJobName);
        extra.put("turn_level", "1");
        extra.put("create_time", roleCTime);
        extra.put("type", type);
        extra.put("partyid", "0");
        extra.put("partyname", roleGuild);
        extra.put("main_servid", mainServerId);
        extra.put("main_server_name", mainServerName);
        extra.put("server_version", server_version);
        if (type.equals("role_task")) {
            extra.put("task_id", parameters[0]);
            extra.put("task_name", parameters[1]);
            extra.put("flag", parameters[2]);
        }
        SdkFunction.uploadRole(extra);
    }

    /**
     * A read failure is only logged, so the returned object may lack the later keys.
     */
    public static JSONObject getSdkInfo() {
        JSONObject param = new JSONObject();
        try {
            param.put("sdkver", SDKConfigure.getSDKVersionName());
            param.put("channel", Configurationer.getChannelConf().getValue("sj_channel_id").toString());
            param.put("appid", Configurationer.getChannelConf().getValue("sj_app_id").toString());
            param.put("appver", appActivity.getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    public static void GN_selectGameMod(String parameters) {
    }

    public static void GN_LoadGameInfo(String parameters) {

    }

    public static void GN_sendGameInfo(String parameters) {
        Log.d(TAG, "GN_SendGameInfo: parameters = " + parameters);
    }


    /**
     * Only flags 0, 2 and 3 are reported, and a missing flag means nothing is reported. For flag 3
     * with oldHead, that description replaces the one taken from head. taskid is required, and
     * JSON errors are rethrown unchecked.
     */
    public static void GN_Mission(String parameters) {
        Log.d(TAG, "GN_Mission parameters:" + parameters);
        String flag = "";
        try {
            JSONObject json = new JSONObject(parameters);
            Log.d(TAG, "GN_Mission parameters:" + json.toString());
            String task_name = "";
            if (json.has("flag")) {
                flag = json.getString("flag");
            }

            if (flag.equals("0") || flag.equals("2") || flag.equals("3")) {
                Log.d(TAG, "GN_Mission: flag = " + flag);
                if (json.has("head")) {
                    JSONObject head = new JSONObject(json.getString("head"));
                    String task_name_tips = head.getString("content"); // 任务描述
                    task_name = CQUtil.htmlToText(task_name_tips);
                }
                if (flag.equals("3") && json.has("oldHead")) {// flag 为 3 时取 oldHead 的任务描述
                    JSONObject oldHead = new JSONObject(json.getString("oldHead"));
                    String task_name_tips = oldHead.getString("content"); // 任务描述
                    task_name = CQUtil.htmlToText(task_name_tips);
                }
                if (json.has("main_servid")) {
                    mainServerId = json.getString("main_servid");
                }
                if (json.has("main_server_name")) {
                    mainServerName = json.getString("main_server_name");
                }
                int task_id = json.getInt("taskid");// 任务ID
                Log.d(TAG, "GN_Mission: task_name = " + task_name);
                uploadEvent("role_task", String.valueOf(task_id), task_name, flag);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void GN_Game_Duration_State(String messjson) {
        try {
            Log.d(TAG, "GN_GameDuration: " + messjson);
            JSONObject msg = new JSONObject(messjson);
            // A missing or false isGameDuration pauses duration tracking, and only an explicit
            // true resumes it.
            if (msg.optBoolean("isGameDuration")) {
                StatisManager.resumeDurationEvent();
            } else {
                StatisManager.pauseDurationEvent();
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
