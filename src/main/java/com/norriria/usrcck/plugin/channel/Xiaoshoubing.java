/*
 * Connects a game to the GBCommonSDK mini-controller channel, covering init, authorization login
 * and data reporting. activate() initializes the SDK; its success callback sets isInit, registers
 * the auth-info delegate and reports game activation. login() needs isInit and returns the
 * authorization code through callback. loginResult() later supplies the access token that the
 * delegate serves together with that code. loginReport() must run before roleInfoReport(), because
 * it stores the account id used for every role event.
 */
package com.norriria.usrcck.plugin.channel;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.plugin.BasePlugin;
import com.norriria.usrcck.plugin.OnLoginCallback;
import com.norriria.usrcck.plugin.SDKParams;
import com.norriria.usrcck.units.BstLog;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.GameAccountRole;
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService;
import com.bytedance.ttgame.tob.optional.aweme.api.IGameRoleService;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.DouYinAuthInfo;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IDouYinAuthInfoDelegate;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IGameRoleReportResult;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IGetDouYinAuthCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.responce.AuthResponse;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class Xiaoshoubing extends BasePlugin {
    /**
     * Authorization code from the last successful login. payReport sends it as the account id, and
     * the auth delegate returns it paired with access_token.
     */
    private String userId;
    /**
     * Set only by loginResult. It is cleared together with userId when the SDK calls
     * updateDouYinAuthInfo.
     */
    private String access_token;
    /**
     * Account id captured by loginReport. roleInfoReport passes it for every role call, so it
     * stays null until loginReport has run.
     */
    private String fid;

    public Xiaoshoubing(SDKParams sdkParams) {
        super(sdkParams);
    }

    @Override
    public void init(Application application) {
    }

    @Override
    public void onCreate(Activity act) {
        super.onCreate(act);
        // Passes the activity to the SDK at creation so later SDK calls have a game activity to
        // work with.
        GBCommonSDK.onCreate(act);
        GBCommonSDK.setGameActivity(act);
    }

    @Override
    public void activate(final Activity act) {
        super.activate(act);
        try {
            // When the SDK class is not on the classpath, this lookup throws
            // ClassNotFoundException, which the catch below logs, so init is skipped instead of
            // crashing.
            Class myclass = Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
            if (myclass != null) {
                GBCommonSDK.init(act, new InitCallback() {
                    @Override
                    public void onSuccess() {
                        // login() checks this flag, so authorization only works after this
                        // callback has fired. On onFailed the flag stays false.
                        isInit = true;
                        // Registers the auth-info delegate before the activation report, so the
                        // SDK can ask for tokens once it is ready.
                        douyinSDkInitSuccess();
                        //激活上报
                        boolean result = ((IDataLinkService) GBCommonSDK.getService(IDataLinkService.class)).onGameActive();
                        Log.e(TAG, "onGameActive result:" + result);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        Log.e(TAG, "init onFailed code:" + errorCode + " -- msg:" + msg);
                    }
                });
            }
        } catch (UnsatisfiedLinkError | SecurityException | ClassNotFoundException e) {
            BstLog.e(TAG, "initXiaoshoubingSDK init error", e);
        } catch (Exception e) {
            BstLog.e(TAG, "initXiaoshoubingSDK init error", e);
        }
    }


    @Override
    public void login(final OnLoginCallback loginCallback) {
        super.login(loginCallback);
        try {
            // Without a successful init the caller gets a failure result at once, and the SDK is
            // never called.
            if (isInit) {
                // Requests the "user_info" scope. The outcome arrives asynchronously in
                // onResponse, while the returned code reports problems immediately.
                int code = ((IAwemeService) GBCommonSDK.getService(IAwemeService.class)).authorize(activity, "user_info", new AwemeAuthCallback() {
                    @Override
                    public void onResponse(AuthResponse authResponse) {
                        if (authResponse.isSuccess()) {
                            try {
                                // The auth code, not a user id, is what the login callback and
                                // later reports carry.
                                userId = authResponse.authCode;
                                callback.onLoginResult(true, userId, "登录成功");
                            } catch (Exception e) {
                                Log.e(TAG, "login onFinish error", e);
                                callback.onLoginResult(false, "", "登录失败");
                            }
                        } else if (authResponse.isCancel()) {
                            Toast.makeText(activity, "取消授权将无法进入游戏", Toast.LENGTH_LONG).show();
                            callback.onLoginResult(false, "", "取消授权将无法进入游戏");
                        } else {
                            Toast.makeText(activity, authResponse.errorMsg, Toast.LENGTH_LONG).show();
                            callback.onLoginResult(false, "", authResponse.errorMsg);
                        }
                    }
                });
                // A return code of 1 means authorization cannot start. This is reported as a
                // failure here, because onResponse is not relied on for that case.
                if (code == 1) {
                    Toast.makeText(activity, "授权功能不可用", Toast.LENGTH_LONG).show();
                    callback.onLoginResult(false, "", "授权功能不可用");
                }
            } else {
                BstLog.e(TAG, "The sdk needs to be initialized before logging in");
                callback.onLoginResult(false, "", "请先初始化小手柄sdk");
            }
        } catch (Exception e) {
            BstLog.e(TAG, "initBaiduSDK init error", e);
            callback.onLoginResult(false, "", "登录出现异常");
        }
    }

    @Override
    public void loginResult(String jsonObj) {
        super.loginResult(jsonObj);
        try {
            Log.i(TAG, "loginResult");
            JSONObject json = new JSONObject(jsonObj);
            // optString yields "" when the key is missing, and the delegate treats "" as no token.
            access_token = json.optString("douyinxsb_accesstoken");
        } catch (Exception e) {
            Log.e(TAG, "loginResult -- error:", e);
        }
    }

    @Override
    public void logout() {
        super.logout();
        Log.i(TAG, "logout");
        ((IAwemeService) GBCommonSDK.getService(IAwemeService.class)).clearDouYinAuthInfo();
    }

    @Override
    public void registerReport(String uid, String promoteId) {
        boolean result = ((IDataLinkService) GBCommonSDK.getService(IDataLinkService.class)).onAccountRegister(uid);
        Log.i(TAG, "registerReport -- uid:" + uid + " -- result:" + result);
    }

    @Override
    public void loginReport(String uid) {
        fid = uid;
        boolean result = ((IDataLinkService) GBCommonSDK.getService(IDataLinkService.class)).onAccountLogin(uid, System.currentTimeMillis());
        Log.i(TAG, "loginReport -- uid:" + uid + " -- result:" + result);
    }

    @Override
    public void roleInfoReport(ProxyRole role) {
        Log.i(TAG, "roleInfoReport -- role:" + role);
        String eventName = role.getEventname();
        if (!TextUtils.isEmpty(eventName)) {
            // A name containing 创 or equal to "2" reports a role registration. A name containing 进
            // or equal to "1" reports a role login with time 0. Any other name skips both calls.
            if (eventName.contains("创") || TextUtils.equals("2", eventName)) {
                ((IDataLinkService) GBCommonSDK.getService(IDataLinkService.class)).onRoleRegister(fid, role.getRoleid());
            } else if (eventName.contains("进") || TextUtils.equals("1", eventName)) {
                ((IDataLinkService) GBCommonSDK.getService(IDataLinkService.class)).onRoleLogin(fid, role.getRoleid(), 0L);
            }
        }
        JSONObject ext = new JSONObject();
        // The role snapshot is reported whatever the event name, with an empty string and an empty
        // JSON object for the last two fields.
        GameAccountRole gameAccountRole = new GameAccountRole(role.getRoleid(), role.getRolename(), role.getRolelevel(), role.getServerid(), role.getServername(), "", ext);
        ((IGameRoleService) GBCommonSDK.getService(IGameRoleService.class)).reportGameRole(fid, gameAccountRole, new IGameRoleReportResult() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "roleInfoReport -- onSuccess");
            }

            @Override
            public void onFailed(int errorCode, @NotNull String errorMsg) {
                Log.i(TAG, "roleInfoReport -- onFailed errorCode：" + errorCode + " -- errorMsg：" + errorMsg);
            }
        });
    }

    @Override
    public void payReport(boolean isSuccess, String roleId, String product_code, String product_name, String product_desc, double price, String cp_orderId, String cpExt) {
        Log.i(TAG, "payReport -- isSuccess:" + isSuccess + " -- roleId:" + roleId + " -- goodsID:" + product_code + " -- goodsName:" + product_name + " -- goodsDesc:" + product_desc + " -- amount:" + price + " -- orderId:" + cp_orderId);
        // Only successful payments are reported. The price is converted to cents by rounding, so
        // 6.0 becomes 600 and 0.01 becomes 1.
        if (isSuccess) {
            ((IDataLinkService) GBCommonSDK.getService(IDataLinkService.class))
                    .onPay(userId, roleId, cp_orderId, Math.round(price * 100), product_code, product_name, product_desc);
        }
    }

    private void douyinSDkInitSuccess() {
        Log.e(TAG, "douyinSDkInitSuccess");

        ((IAwemeService) GBCommonSDK.getService(IAwemeService.class)).setDouYinAuthInfoDelegate(new IDouYinAuthInfoDelegate() {
            @Override
            public void getDouYinAuthInfo(@NotNull IGetDouYinAuthCallback iGetDouYinAuthCallback) {
                Log.e(TAG, "getDouYinAuthInfo hasAccessToken:" + !TextUtils.isEmpty(access_token) + " -- hasUserId:" + !TextUtils.isEmpty(userId));
                // Fails with -1 unless both values are present, for example after login but before
                // loginResult.
                if (TextUtils.isEmpty(access_token) || TextUtils.isEmpty(userId)) {
                    iGetDouYinAuthCallback.onFailed(-1, "获取授权信息失败");
                } else {
                    iGetDouYinAuthCallback.onSuccess(new DouYinAuthInfo(access_token, userId));
                }
            }

            @Override
            public void updateDouYinAuthInfo(@NotNull IGetDouYinAuthCallback iGetDouYinAuthCallback) {
                Log.e(TAG, "updateDouYinAuthInfo");
                // Clearing both fields makes the next getDouYinAuthInfo fail until login and
                // loginResult run again.
                access_token = null;
                userId = null;
            }
        });
    }
}
