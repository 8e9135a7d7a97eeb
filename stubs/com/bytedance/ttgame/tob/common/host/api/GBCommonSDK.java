// Stand-in for the ByteDance game SDK (GBCommonSDK; not served) and its data-link, Douyin sign-in and game-role
// services: logs what it is told under the tag "GBCommonSDK"; init succeeds; Douyin authorisation (no Douyin app
// here) answers at once with a fresh auth code.
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.util.Log;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.GameAccountRole;
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService;
import com.bytedance.ttgame.tob.optional.aweme.api.IGameRoleService;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IDouYinAuthInfoDelegate;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IGameRoleReportResult;
import com.bytedance.ttgame.tob.optional.aweme.api.responce.AuthResponse;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;

import java.util.UUID;

public class GBCommonSDK {
    private static final String TAG = "GBCommonSDK";

    private static final IDataLinkService dataLink = new IDataLinkService() {
        public boolean onGameActive() {
            Log.i(TAG, "onGameActive");
            return true;
        }

        public boolean onAccountRegister(String uid) {
            Log.i(TAG, "onAccountRegister " + uid);
            return true;
        }

        public boolean onAccountLogin(String uid, long time) {
            Log.i(TAG, "onAccountLogin " + uid);
            return true;
        }

        public void onRoleRegister(String uid, String roleId) {
            Log.i(TAG, "onRoleRegister " + uid + " " + roleId);
        }

        public void onRoleLogin(String uid, String roleId, long time) {
            Log.i(TAG, "onRoleLogin " + uid + " " + roleId);
        }

        public void onPay(String uid, String roleId, String orderId, long amount, String goodsId, String goodsName,
                          String goodsDesc) {
            Log.i(TAG, "onPay " + uid + " " + roleId + " " + orderId + " " + amount + " " + goodsId + " " + goodsName);
        }
    };

    private static final IAwemeService aweme = new IAwemeService() {
        public int authorize(Activity activity, String scope, AwemeAuthCallback callback) {
            String code = UUID.randomUUID().toString().replace("-", "");
            Log.i(TAG, "authorize " + scope + " -> " + code);
            callback.onResponse(new AuthResponse(0, code, ""));
            return 0;
        }

        public void clearDouYinAuthInfo() {
            Log.i(TAG, "clearDouYinAuthInfo");
        }

        public void setDouYinAuthInfoDelegate(IDouYinAuthInfoDelegate delegate) {
            Log.i(TAG, "setDouYinAuthInfoDelegate");
        }
    };

    private static final IGameRoleService gameRole = new IGameRoleService() {
        public void reportGameRole(String uid, GameAccountRole role, IGameRoleReportResult result) {
            Log.i(TAG, "reportGameRole " + uid + " " + role);
            result.onSuccess();
        }
    };

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public static void setGameActivity(Activity activity) {
        Log.i(TAG, "setGameActivity");
    }

    public static void init(Activity activity, InitCallback callback) {
        Log.i(TAG, "init");
        callback.onSuccess();
    }

    public static Object getService(Class<?> type) {
        return type == IDataLinkService.class ? dataLink : type == IAwemeService.class ? aweme : gameRole;
    }
}
