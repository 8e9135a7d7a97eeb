// Stand-in for com.hy.trading.TradingSDKManager (the trading SDK, not served by any registry; its trading server is
// not rebuilt): the members com.quadelix.TradingUtils and SDKUtil call. Every call answers through the callback it was
// given, built from what it received ({"action": method name, "args": [its arguments]}); before initSDK every call
// answers an error. encryptAES/decryptAES are AES (ECB, PKCS5 padding, Base64) keyed by the SHA-256 of the app key
// given to initSDK (an app key of any length). It keeps the callbacks of its page's events (TradingSDKViewManager's
// page fires them). Nothing is ever paid: payOrder answers unpaid.
package com.hy.trading;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.hy.trading.callback.BackToSelectRoleCallback;
import com.hy.trading.callback.BackToSelectServerCallback;
import com.hy.trading.callback.BaseCallback;
import com.hy.trading.callback.InitCallback;
import com.hy.trading.callback.ReceiverDataCallback;
import com.hy.trading.callback.ScreenshotCallback;
import com.hy.trading.callback.SecurityZoneCallback;
import com.hy.trading.callback.SendSmsCallback;
import com.hy.trading.user.callback.CheckAuthenticationCallback;
import com.hy.trading.user.callback.LoginCallback;
import com.hy.trading.user.callback.LoginOutCallback;
import com.hy.trading.user.callback.UserAuthenticationCallback;
import com.hy.trading.user.callback.UserInfoCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TradingSDKManager {
    public static final TradingSDKManager INSTANCE = new TradingSDKManager();
    public static final int NOT_INIT = 1001, INIT_FAIL = 1002, NOT_PAID = 1003;
    private static final String TAG = "TradingSDK";

    private String appKey;
    ReceiverDataCallback receiverDataCallback;
    ScreenshotCallback screenshotCallback;
    BackToSelectRoleCallback backToSelectRoleCallback;
    BackToSelectServerCallback backToSelectServerCallback;
    SecurityZoneCallback securityZoneCallback;

    private TradingSDKManager() {
    }

    private static String json(String action, Object... args) {
        try {
            return new JSONObject().put("action", action).put("args", new JSONArray(args)).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void answer(BaseCallback callback, String action, Object... args) {
        Log.i(TAG, action);
        if (appKey == null) {
            callback.onError(NOT_INIT, "交易SDK未初始化");
        } else {
            callback.onSuccess(json(action, args));
        }
    }

    public void initSDK(String appId, String appKey, String packageName, Activity activity, String exJsonStr,
                        InitCallback callback, Map platformParams) {
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            callback.onError(INIT_FAIL, "appid或appkey错误");
            return;
        }
        this.appKey = appKey;
        answer(callback, "initSDK", appId, packageName, exJsonStr, platformParams);
    }

    public void getAppParams(String appId, String appKey, String packageName, InitCallback callback) {
        answer(callback, "getAppParams", appId, packageName);
    }

    private String aes(int mode, String text) {
        if (appKey == null || text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(appKey.getBytes(StandardCharsets.UTF_8)), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            }
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(TAG, "aes failed", e);
            return null;
        }
    }

    public String encryptAES(String text) {
        return aes(Cipher.ENCRYPT_MODE, text);
    }

    public String decryptAES(String base64) {
        return aes(Cipher.DECRYPT_MODE, base64);
    }

    public void setScreenshotCallback(ScreenshotCallback callback) {
        screenshotCallback = callback;
    }

    public void setBackToSelectRoleCallback(BackToSelectRoleCallback callback) {
        backToSelectRoleCallback = callback;
    }

    public void setBackToSelectServerCallback(BackToSelectServerCallback callback) {
        backToSelectServerCallback = callback;
    }

    public void setSecurityZoneCallback(SecurityZoneCallback callback) {
        securityZoneCallback = callback;
    }

    public void setReceiverDataCallback(ReceiverDataCallback callback) {
        receiverDataCallback = callback;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void setLoginSuccessTimes(long time, long gameId, String uid) {
        Log.i(TAG, json("setLoginSuccessTimes", time, gameId, uid));
    }

    public void setSDKReportDataJson(String json) {
        Log.i(TAG, json("setSDKReportDataJson", json));
    }

    public void gameTokenLogin(Long gameId, String gameToken, String serverId, LoginCallback callback) {
        answer(callback, "gameTokenLogin", gameId, gameToken, serverId);
    }

    public void sendSmsForPhoneLogin(String phone, SendSmsCallback callback) {
        answer(callback, "sendSmsForPhoneLogin", phone);
    }

    public void sendSmsForVerifyCode(String phone, SendSmsCallback callback) {
        answer(callback, "sendSmsForVerifyCode", phone);
    }

    public void gamePhoneLoginWithGameToken(Long gameId, String phone, String code, String gameToken, String serverId,
                                            LoginCallback callback) {
        answer(callback, "gamePhoneLoginWithGameToken", gameId, phone, code, gameToken, serverId);
    }

    public void checkAuthentication(CheckAuthenticationCallback callback) {
        answer(callback, "checkAuthentication");
    }

    public void userAuthentication(String path2, String path1, UserAuthenticationCallback callback) {
        answer(callback, "userAuthentication", path2, path1);
    }

    public void getUserInfo(UserInfoCallback callback) {
        answer(callback, "getUserInfo");
    }

    public void loginOut(LoginOutCallback callback) {
        answer(callback, "loginOut");
    }

    public void getCommodityList(Long gameId, Integer type, String roleId, Integer roleType, Long coinConfigId,
                                 Integer page, Integer pageNum, String orderPrice, String orderLevel,
                                 String orderCoinNum, Long serverId, String roleName, BaseCallback callback) {
        answer(callback, "getCommodityList", gameId, type, roleId, roleType, coinConfigId, page, pageNum, orderPrice,
                orderLevel, orderCoinNum, serverId, roleName);
    }

    public void getCommodityInfo(Long commodityId, BaseCallback callback) {
        answer(callback, "getCommodityInfo", commodityId);
    }

    public void placeOrder(Long commodityId, Long gameId, String roleId, String role, String level, String serverName,
                           Long serverId, BaseCallback callback) {
        answer(callback, "placeOrder", commodityId, gameId, roleId, role, level, serverName, serverId);
    }

    public void targetMineCommodity(Long gameId, String uid, Integer page, Integer pageNum, String roleId,
                                    Long serverId, Integer type, String orderPrice, BaseCallback callback) {
        answer(callback, "targetMineCommodity", gameId, uid, page, pageNum, roleId, serverId, type, orderPrice);
    }

    public void cancelOrder(String orderId, BaseCallback callback) {
        answer(callback, "cancelOrder", orderId);
    }

    public void saleCurrencyList(BaseCallback callback) {
        answer(callback, "saleCurrencyList");
    }

    public void checkConsignmentSwitch(Long gameId, Long serverId, BaseCallback callback) {
        answer(callback, "checkConsignmentSwitch", gameId, serverId);
    }

    public void sellConfig(BaseCallback callback) {
        answer(callback, "sellConfig");
    }

    public void checkUser(Long account, BaseCallback callback) {
        answer(callback, "checkUser", account);
    }

    public void roleInfo(String roleName, Long serverId, Long gameId, BaseCallback callback) {
        answer(callback, "roleInfo", roleName, serverId, gameId);
    }

    public void gameCurrencyGrounding(Long gameId, Integer type, Long serverId, String serverName, String title,
                                      String desc, String price, String roleId, String role, Integer sex,
                                      Long roleLevel, String targetRoleName, Long coinNum, Long coinId,
                                      BaseCallback callback) {
        answer(callback, "gameCurrencyGrounding", gameId, type, serverId, serverName, title, desc, price, roleId, role,
                sex, roleLevel, targetRoleName, coinNum, coinId);
    }

    public void gameRoleGrounding(Integer ability, Long gameId, Integer accountType, Long serverId, String serverName,
                                  String price, String roleId, String role, Integer sex, Integer vip, Long roleLevel,
                                  Long targetAccount, Integer roleType, String title, String desc, Integer newVersion,
                                  String[] equip, String[] clothes, String[] bag, String[] status, String[] attribute,
                                  String[] skill, String[] titles, String[] warehouse, String[] heroAttribute,
                                  String[] heroClothes, String[] heroBag, String[] heroStatus, String[] heroEquip,
                                  String[] heroSkill, String[] heroTitle, BaseCallback callback) {
        answer(callback, "gameRoleGrounding", ability, gameId, accountType, serverId, serverName, price, roleId, role,
                sex, vip, roleLevel, targetAccount, roleType, title, desc, newVersion, equip, clothes, bag, status,
                attribute, skill, titles, warehouse, heroAttribute, heroClothes, heroBag, heroStatus, heroEquip,
                heroSkill, heroTitle);
    }

    public void publishAccountCheck(Integer ability, Long gameId, Integer accountType, Long serverId, String serverName,
                                    String price, String roleId, String role, Integer sex, Integer vip, Long roleLevel,
                                    Long targetAccount, Integer roleType, String title, String desc, Integer newVersion,
                                    BaseCallback callback) {
        answer(callback, "publishAccountCheck", ability, gameId, accountType, serverId, serverName, price, roleId,
                role, sex, vip, roleLevel, targetAccount, roleType, title, desc, newVersion);
    }

    public void uploadFile(String position, String roleId, String path, BaseCallback callback) {
        answer(callback, "uploadFile", position, roleId, path);
    }

    public void commodityList(String uid, Long gameId, Integer page, Integer pageNum, Long serverId, String roleId,
                              BaseCallback callback) {
        answer(callback, "commodityList", uid, gameId, page, pageNum, serverId, roleId);
    }

    public void onShelf(Long commodityId, BaseCallback callback) {
        answer(callback, "onShelf", commodityId);
    }

    public void offShelf(Long commodityId, BaseCallback callback) {
        answer(callback, "offShelf", commodityId);
    }

    public void modifyPrice(Long commodityId, Integer price, BaseCallback callback) {
        answer(callback, "modifyPrice", commodityId, price);
    }

    public void takeBackCommodity(Long commodityId, BaseCallback callback) {
        answer(callback, "takeBackCommodity", commodityId);
    }

    public void takeBackRole(String roleId, BaseCallback callback) {
        answer(callback, "takeBackRole", roleId);
    }

    public void onShelfTimeLimit(BaseCallback callback) {
        answer(callback, "onShelfTimeLimit");
    }

    public void verifyCodeOpenConsignmentSwitch(String code, Long gameId, String gameToken, Long serverId,
                                                BaseCallback callback) {
        answer(callback, "verifyCodeOpenConsignmentSwitch", code, gameId, gameToken, serverId);
    }

    public void userMoneyBalance(BaseCallback callback) {
        answer(callback, "userMoneyBalance");
    }

    public void getTradeId(BaseCallback callback) {
        answer(callback, "getTradeId");
    }

    public void extractAccountInfo(BaseCallback callback) {
        answer(callback, "extractAccountInfo");
    }

    public void extractConfig(BaseCallback callback) {
        answer(callback, "extractConfig");
    }

    public void extractRedPoint(BaseCallback callback) {
        answer(callback, "extractRedPoint");
    }

    public void extractApplyFor(String account, String platform, Long amount, Long gameId, Long serverId,
                                BaseCallback callback) {
        answer(callback, "extractApplyFor", account, platform, amount, gameId, serverId);
    }

    public void extractRecordList(Integer page, Integer pageNum, BaseCallback callback) {
        answer(callback, "extractRecordList", page, pageNum);
    }

    public void extractRecordDetails(Integer id, BaseCallback callback) {
        answer(callback, "extractRecordDetails", id);
    }

    public void cancelExtractApplyFor(Long id, BaseCallback callback) {
        answer(callback, "cancelExtractApplyFor", id);
    }

    public void getFinishOrderList(Integer page, Integer pageNum, String roleId, Integer type, String orderPrice,
                                   BaseCallback callback) {
        answer(callback, "getFinishOrderList", page, pageNum, roleId, type, orderPrice);
    }

    public void payOrder(String orderId, String price, BaseCallback callback) {
        if (appKey == null) {
            answer(callback, "payOrder", orderId, price);
        } else {
            callback.onError(NOT_PAID, "订单" + orderId + "未支付");
        }
    }

    public void orderStatus(Long orderId, BaseCallback callback) {
        answer(callback, "orderStatus", orderId);
    }

    public void userFeedBackTypeList(BaseCallback callback) {
        answer(callback, "userFeedBackTypeList");
    }

    public void userFeedBack(String id, String content, BaseCallback callback) {
        answer(callback, "userFeedBack", id, content);
    }

    public void faqList(String keyword, BaseCallback callback) {
        answer(callback, "faqList", keyword);
    }

    public void itemConfirm(String operationCode, int orderId, BaseCallback callback, Map ex) {
        answer(callback, "itemConfirm", operationCode, orderId, ex);
    }

    public void itemReject(String operationCode, int orderId, BaseCallback callback, Map ex) {
        answer(callback, "itemReject", operationCode, orderId, ex);
    }
}
