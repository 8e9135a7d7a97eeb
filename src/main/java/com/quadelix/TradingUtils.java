/*
 * Bridges a game engine to a trading SDK. The game sends a JSON request with an action, params and
 * index. GN_TradingBank_Interface routes each request to one call on the shared SDK manager or the
 * view manager. SDK results return to the game as JSON through NativeHelper.sendNGMethod under the
 * name NG_TradingBank_Interface. Replies to requests carry the request's index, init results use
 * -2, and events the SDK starts on its own (capture, go to role or server, safe-area query, data
 * from the H5 side) use -1. All state is static: initTrading must run and appActivity must be set
 * before any request, and only a successful initSDK registers the SDK event callbacks and replays
 * a buffered login time.
 */
package com.quadelix;

import android.util.Log;

import com.hy.trading.TradingSDKManager;
import com.hy.trading.TradingSDKViewManager;
import com.hy.trading.callback.BackToSelectRoleCallback;
import com.hy.trading.callback.BackToSelectServerCallback;
import com.hy.trading.callback.BaseCallback;
import com.hy.trading.callback.InitCallback;
import com.hy.trading.callback.ReceiverDataCallback;
import com.hy.trading.callback.ScreenshotCallback;
import com.hy.trading.callback.SecurityZoneCallback;
import com.hy.trading.callback.SendSmsCallback;
import com.hy.trading.user.bean.LoginDataBean;
import com.hy.trading.user.bean.UserDataBean;
import com.hy.trading.user.callback.CheckAuthenticationCallback;
import com.hy.trading.user.callback.LoginCallback;
import com.hy.trading.user.callback.LoginOutCallback;
import com.hy.trading.user.callback.UserAuthenticationCallback;
import com.hy.trading.user.callback.UserInfoCallback;
import com.unity3d.rjengineb.MainActivity;
import com.unity3d.rjengineb.NativeHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the dispatcher, the init flow and the reply helpers share one set of
 * fields for the whole process.
 */
public class TradingUtils {
    static String TAG = "sdkiiiii";
    /**
     * Assigned only by initTrading; almost every branch dereferences it, so a request handled
     * before initTrading has run throws a NullPointerException, which the dispatcher's catch does
     * not cover.
     */
    static TradingSDKManager tradingSDKManager;
    /**
     * Also created by initTrading; the capture, game-token, H5 and view-showing actions go through
     * this instance rather than through the SDK manager.
     */
    static TradingSDKViewManager tradingSDKViewManager;
    /**
     * Set to true only in the init success callback, and nothing in this class sets it back to
     * false. It decides whether initSDK re-initializes or only refreshes app params, whether login
     * times are buffered, and whether an unrecognized action triggers another init.
     */
    static boolean tradingSDKInitSucc;
    /**
     * Together with the message below, this is what the fallback branch reports while init has not
     * succeeded. The init error callback overwrites both with the SDK's own code and message, so
     * later fallbacks repeat the most recent failure.
     */
    static Integer tradingSDKInitErrCode = -1;
    static String tradingSDKInitErrMsg = "sdk还未初始化成功,请稍后再试";
    /**
     * The appid, the decrypted key and the extra JSON are saved from the last initSDK request so
     * that chargeState and the fallback re-init can call the SDK again without the game resending
     * them.
     */
    static String tradingAppid = "";
    static String tradingAppkey = "";
    static String initJsonStr = "";
    /**
     * Holds the params of a setLoginSuccessTimes request that arrived before init succeeded. A
     * later early request overwrites it, so only the latest is replayed once init succeeds.
     */
    static JSONObject gameLoginSuccessParam;
    /**
     * The host must assign this before initSDK, chargeState or any view action runs. It supplies
     * the package name sent to the SDK, the activity passed to initSDK and showTradingView, and
     * the UI thread used by the view actions.
     */
    public static MainActivity appActivity = null;
    /**
     * These three platform values are parsed from exJsonStr on every initSDK request and read by
     * initTradingSDK when it builds the platform map. They stay null until the first initSDK
     * request is handled.
     */
    static String initChannelId;
    static String initServerId;
    static String initDeviceType;
    /**
     * Call once before any request: it binds the SDK manager singleton and creates the single view
     * manager that every view-related action reuses.
     */
    public static void initTrading(){
        tradingSDKManager = TradingSDKManager.INSTANCE;
        tradingSDKViewManager = new TradingSDKViewManager();
    }
    /**
     * Entry point for every request from the game. payInfo must be a JSON object with a string
     * "action", an object "params" and an int "index". The if-else chain picks the branch whose
     * name matches action exactly, reads that branch's params, and calls the SDK. Most branches
     * reply asynchronously through successCallBack or failCallBack with the same index. Branches
     * that only set state send no reply. Missing keys, wrong types and a non-numeric orderId end
     * in the catch at the bottom, which sends a code -1 failure.
     */
    public static void GN_TradingBank_Interface(String payInfo){

        Log.d(TAG,"GN_TradingBank_Interface");



        // This is declared outside the try so the catch can still read "index" from a request that
        // parsed as JSON but failed on a later key.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(payInfo);

            // All three top-level keys are required. For example, {"action":"userInfo","index":7}
            // with no params throws at the getJSONObject call, and the catch replies with code -1
            // and index 7, because "index" is still read from the parsed object.
            String action = jsonObject.getString("action");
            JSONObject params = jsonObject.getJSONObject("params");
            // The index is captured by every anonymous callback below, so each async reply is
            // tagged with the request that caused it even if other requests arrive in between.
            Integer index = jsonObject.getInt("index");

            // Both paths of initSDK reply on index -2, not on the request's own index, which is
            // the same channel initTradingSDK uses for its success and failure.
            if (action.equals("initSDK")){
                String appid = params.getString("appid");

                String encryptedSecret = params.getString("secret");

                Log.d(TAG,"解密前 appid: " + appid );
                // Only asterisks are logged for the secret and the key; the appid is the only
                // credential printed in full.
                Log.d(TAG,"解密前 secret: ***" );

                String aes256Key = params.getString("aes256key");
                Log.d(TAG,"解密后 aes256key: ***");
                // DecryptUtil is given the key from "aes256key" and the ciphertext from "secret".
                // Its result is the app key passed to initSDK or getAppParams and kept in
                // tradingAppkey. A missing "aes256key" or "secret" throws a JSONException before
                // this line runs.
                String secret = DecryptUtil.decryptAES(aes256Key,encryptedSecret);
                Log.d(TAG,"解密后 secret: ***");
                // exJsonStr must be a string holding JSON text, not a nested object, because it is
                // parsed again below with new JSONObject.
                String exJsonStr = params.getString("exJsonStr");
                tradingAppid = appid;
                tradingAppkey = secret;
                initJsonStr = exJsonStr;

                // The platform fields must be set before the initTradingSDK call below, because
                // that method builds its map from these static fields and does not parse its
                // exJsonStr argument. Keys absent from exJsonStr become empty strings through
                // optString. For example, {"channel":"a"} gives channel "a" and empty deviceType
                // and serverId.
                JSONObject exJsonStrJo = new JSONObject(exJsonStr);
                initChannelId = exJsonStrJo.optString("channel","");
                initDeviceType = exJsonStrJo.optString("deviceType","");
                initServerId = exJsonStrJo.optString("serverId","");



                // The first initSDK request, and any request sent after a failed init, starts a
                // full SDK init. Once init has succeeded, a repeat request only refreshes the app
                // parameters with the new credentials.
                if (!tradingSDKInitSucc){
                    Log.d(TAG,"start initTradingSDK");
                    initTradingSDK(appid,secret,exJsonStr);
                }else{
                    Log.d(TAG,"start getAppParams");
                    // This runs only after a successful init. The stored appid, key and platform
                    // fields have already been replaced above, so a later fallback re-init would
                    // also use these new values.
                    tradingSDKManager.getAppParams(appid, secret, appActivity.getApplicationInfo().packageName, new InitCallback() {
                        @Override
                        public void onSuccess(String successStr) {
                            Log.d(TAG,"getAppParams "+" onSuccess: "+ successStr);
                            successCallBack(successStr,-2);
                        }

                        @Override
                        public void onError(Integer i, String s) {
                            Log.d(TAG,"getAppParams "+" onError: "+ s);
                            failCallBack(i,s,-2);

                        }
                    });
                }

            } else if (action.equals("setLoginSuccessTimes")) {

                // Before init succeeds, the params are stored without checking them and the method
                // returns with no reply. initTradingSDK reads time, gameId and uid from them after
                // a successful init.
                if (!tradingSDKInitSucc){
                    gameLoginSuccessParam = params;
                    return;
                }

                // On the live path, a missing or non-numeric time or gameId, or a missing uid,
                // throws here and is reported as a -1 failure on this request's index.
                long gameLoginSuccessTimestamp = params.getLong("time");
                long gameLoginSuccessGameId = params.getLong("gameId");
                String gameLoginSuccessUid = params.getString("uid");
                Log.d(TAG, "setLoginSuccessTimes: "+gameLoginSuccessTimestamp);
                tradingSDKManager.setLoginSuccessTimes(gameLoginSuccessTimestamp, gameLoginSuccessGameId, gameLoginSuccessUid);

            } else if (action.equals("initReportParam")) {
                // The report JSON string is handed to the SDK as is, and no reply is sent for this
                // action.
                String jsonStr = params.getString("exJsonStr");
                tradingSDKManager.setSDKReportDataJson(jsonStr);
            } else if(action.equals("chargeState")){
                // chargeState reuses the credentials saved by the last initSDK request. Unlike
                // initSDK, it replies on this request's own index.
                tradingSDKManager.getAppParams(tradingAppid, tradingAppkey, appActivity.getApplicationInfo().packageName, new InitCallback() {
                    @Override
                    public void onSuccess(String successStr) {
                        Log.d(TAG,"getAppParams "+" onSuccess: "+ successStr);
                        successCallBack(successStr,index);
                    }

                    @Override
                    public void onError(Integer i, String s) {
                        Log.d(TAG,"getAppParams "+" onSuccess: "+ s);
                        failCallBack(i,s,index);
                    }
                });
            }else if(action.equals("login")){

                // gameToken, server_id and game_id are all required. server_id is read as a string
                // here, while most other branches read server_id as a long.
                String gameToken = params.getString("gameToken");
                String gameTokenLoginServerId = params.getString("server_id");
                Long gameTokenLoginGameId = params.getLong("game_id");

                tradingSDKManager.gameTokenLogin(gameTokenLoginGameId, gameToken, gameTokenLoginServerId, new LoginCallback() {
                    @Override
                    public void onSuccess(String successStr) {
                        Log.d(TAG,"gameTokenLogin "+" onSuccess");
                        successCallBack(successStr,index);
                    }
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void loginSuccess(LoginDataBean loginDataBean) {

                    }
                });

            }
            else if(action.equals("login_get_phone_code")){
                String phone = params.getString("phone");
                // This branch and get_phone_code below both take only a phone string and forward
                // the SDK result unchanged. They differ only in which SDK SMS method they call.
                tradingSDKManager.sendSmsForPhoneLogin(phone, new SendSmsCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        Log.d(TAG,"sendSms "+" onError: "+ s);
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        Log.d(TAG,"sendSms "+" onSuccess: "+ s);
                        successCallBack(s,index);

                    }
                });
            }
            else if(action.equals("get_phone_code")){
                String phone = params.getString("phone");
                // This sends the SMS through the verify-code method rather than the phone-login
                // method.
                tradingSDKManager.sendSmsForVerifyCode(phone, new SendSmsCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        Log.d(TAG,"sendSms "+" onError: "+ s);
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        Log.d(TAG,"sendSms "+" onSuccess: "+ s);
                        successCallBack(s,index);

                    }
                });
            }
            else if(action.equals("PhoneLogin")){
                // All five fields are required, and the phone and code are passed along as given,
                // with no format check here.
                Long phoneLoginGameId = params.getLong("game_id");
                String phoneLoginPhone = params.getString("phone");
                String phoneLoginCode = params.getString("code");
                String phoneLoginGameToken = params.getString("gameToken");
                String phoneLoginServerId = params.getString("server_id");

                tradingSDKManager.gamePhoneLoginWithGameToken(phoneLoginGameId, phoneLoginPhone, phoneLoginCode, phoneLoginGameToken, phoneLoginServerId, new LoginCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                    @Override
                    public void loginSuccess(LoginDataBean loginDataBean) {

                    }
                });
            }else if(action.equals("checkAuthentication")){
                // The reply is the onSuccess string. The boolean passed to checkSuccess is not
                // forwarded to the game.
                tradingSDKManager.checkAuthentication(new CheckAuthenticationCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                    @Override
                    public void checkSuccess(boolean b) {

                    }
                });
            }else if(action.equals("selectFromPhotoAlbum")||action.equals("selectFromCamera")){

            }
            else if(action.equals("userAuthentication")){
                // Both image paths are required. The SDK receives path2 as its first argument and
                // path1 as its second.
                String userAuthenticationPath1 = params.getString("path1");
                String userAuthenticationPath2 = params.getString("path2");

                tradingSDKManager.userAuthentication(userAuthenticationPath2, userAuthenticationPath1, new UserAuthenticationCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                    @Override
                    public void authenticationSuccess(boolean b) {

                    }
                });
            }else if(action.equals("userInfo")){
                // The game gets the SDK's JSON string from onSuccess; the UserDataBean form of the
                // result is not forwarded.
                tradingSDKManager.getUserInfo(new UserInfoCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                    @Override
                    public void userInfoSuccess(UserDataBean userDataBean) {

                    }
                });
            }else if(action.equals("commodityList")){

                // game_id, type, role_id and server_id are required and throw if absent. Every
                // other filter below is optional and falls back to a default.
                Long commodityListGameId = params.getLong("game_id");
                Integer commodityListType = params.getInt("type");
                String commodityListRoleId = params.getString("role_id");
                Long commodityListServerId = params.getLong("server_id");

                // A value of -1 means "not supplied" for role type and coin config id. The call
                // below turns it into null instead of passing -1 to the SDK.
                Integer commodityListRoleType = -1;
                Long commodityListCoinConfigId = -1L;
                // The default paging is page 1 with 10 items per page. For example, a request with
                // only "page":3 asks for items 21 to 30.
                Integer commodityListPage = 1;
                Integer commodityListPageNum = 10 ;
                // Absent sort keys and role name are sent as empty strings, not null.
                // targetCommodity below uses null for its missing order price instead.
                String commodityListOrderPrice = "";
                String commodityListOrderLevel = "";
                String commodityListOrderCoinNum = "";
                String commodityListRoleName= "";

                if (params.has("role_type")){
                    commodityListRoleType = params.getInt("role_type");
                }
                if (params.has("coin_config_id")){
                    commodityListCoinConfigId = params.getLong("coin_config_id");
                }
                if (params.has("page")){
                    commodityListPage = params.getInt("page");
                }
                if (params.has("pagenum")){
                    commodityListPageNum = params.getInt("pagenum");
                }
                if (params.has("order_price")){
                    commodityListOrderPrice = params.getString("order_price");
                }
                if (params.has("order_level")){
                    commodityListOrderLevel = params.getString("order_level");
                }
                if (params.has("order_coin_num")){
                    commodityListOrderCoinNum =params.getString("order_coin_num");
                }
                if (params.has("role_name")){
                    commodityListRoleName =params.getString("role_name");
                }

                // The ternaries send null for the -1 sentinels. A caller that explicitly sends
                // role_type -1 or coin_config_id -1 is therefore treated the same as one that
                // leaves them out.
                tradingSDKManager.getCommodityList(commodityListGameId, commodityListType, commodityListRoleId,
                        commodityListRoleType == -1 ? null : commodityListRoleType, commodityListCoinConfigId == -1L ? null : commodityListCoinConfigId,
                        commodityListPage, commodityListPageNum,
                        commodityListOrderPrice,commodityListOrderLevel,commodityListOrderCoinNum,
                        commodityListServerId, commodityListRoleName, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });

            } else if(action.equals("commodityInfo")){

                // commodity_id must be numeric, because getLong throws on a missing key or on text
                // that is not a number.
                Long commodityInfoCommodityId = params.getLong("commodity_id");

                tradingSDKManager.getCommodityInfo(commodityInfoCommodityId, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });

            }else if(action.equals("orderPlace")){

                // All seven fields are required. level is read as a string, while game_id,
                // server_id and commodity_id are read as longs.
                Long orderPlaceCommodityId = params.getLong("commodity_id");
                Long orderPlaceGameId = params.getLong("game_id");
                String orderPlaceRoleId = params.getString("role_id");
                String orderPlaceRole = params.getString("role");
                String orderPlaceRoleLv = params.getString("level");
                String orderPlaceServerName = params.getString("server_name");
                Long orderPlaceServerId = params.getLong("server_id");

                tradingSDKManager.placeOrder(orderPlaceCommodityId, orderPlaceGameId, orderPlaceRoleId, orderPlaceRole, orderPlaceRoleLv, orderPlaceServerName, orderPlaceServerId, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });

            }else if(action.equals("targetCommodity")){
                // uid, role_id, server_id and game_id are required. type, page, pagenum and
                // order_price are optional.
                String targetCommodityUid = params.getString("uid");
                Integer targetCommodityPage = 1;
                Integer targetCommodityPageNum = 10 ;
                Integer targetCommodityType = -1 ;
                String targetCommodityRoleId = params.getString("role_id");
                Long targetCommodityServerId = params.getLong("server_id");
                Long targetCommodityGameId = params.getLong("game_id");
                // When order_price is absent it stays null, unlike commodityList, where a missing
                // sort key is sent as an empty string.
                String targetCommodityOrderPrice = null;

                if (params.has("type")) {
                    targetCommodityType = params.getInt("type");
                }
                if (params.has("page")){
                    targetCommodityPage = params.getInt("page");
                }
                if (params.has("pagenum")){
                    targetCommodityPageNum = params.getInt("pagenum");
                }
                if (params.has("order_price")){
                    targetCommodityOrderPrice = params.getString("order_price");
                }
                // A type of -1, the default, is sent as null, so leaving type out and sending -1
                // give the same request.
                tradingSDKManager.targetMineCommodity(targetCommodityGameId, targetCommodityUid, targetCommodityPage,
                        targetCommodityPageNum,targetCommodityRoleId,targetCommodityServerId,
                        targetCommodityType == -1 ? null : targetCommodityType,targetCommodityOrderPrice, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });

            }else if(action.equals("cancelPay")){
                // cancelPay takes order_id as a string, as payOrder does. orderStatus reads its
                // order_id as a long.
                String cancelPayOrderId = params.getString("order_id");
                tradingSDKManager.cancelOrder(cancelPayOrderId, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("coinType")){
                // The coinType action maps to the SDK's currency list and needs no params, though
                // "params" must still be present in the request.
                tradingSDKManager.saleCurrencyList(new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("checkConsignmentSwitch")){
                // Both ids are required longs, and the SDK result is forwarded unchanged.
                Long checkConsignmentSwitchGameId = params.getLong("game_id");
                Long checkConsignmentSwitchServerId = params.getLong("server_id");
                tradingSDKManager.checkConsignmentSwitch(checkConsignmentSwitchGameId, checkConsignmentSwitchServerId, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });

            }else if(action.equals("sellConfig")){
                // No params are read; the SDK result is forwarded on this request's index.
                tradingSDKManager.sellConfig(new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("checkUser")){

                // account is read as a long, so a non-numeric account string throws and becomes a
                // -1 failure reply.
                Long checkUserAccount = params.getLong("account");

                tradingSDKManager.checkUser(checkUserAccount, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("roleInfo")){
                // All three are required. The SDK takes them in the order name, server id, game
                // id.
                String roleInfoRoleName = params.getString("role_name");
                Long roleInfoServerId = params.getLong("server_id");
                Long roleInfoGameId = params.getLong("game_id");

                tradingSDKManager.roleInfo( roleInfoRoleName, roleInfoServerId, roleInfoGameId, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });

            }else if(action.equals("sellCoin")){

                // All fields except target_rolename are required; a missing or non-numeric
                // role_level, coin_num or coin_id throws.
                Long sellCoinGameId = params.getLong("game_id");
                // The listing type is fixed at 1 in this branch; the game cannot choose another
                // type through sellCoin.
                Integer sellCoinType = 1;
                Long sellCoinServerId = params.getLong("server_id");
                String sellCoinServerName = params.getString("server_name");
                String sellCoinPrice = params.getString("price");
                String sellCoinRoleId = params.getString("role_id");
                String sellCoinRole = params.getString("role");
                Long sellCoinRoleLevel = params.getLong("role_level");
                String sellCoinTargetRolename = null;

                // When target_rolename is absent, null is sent to the SDK rather than an empty
                // string.
                if (params.has("target_rolename"))
                    sellCoinTargetRolename = params.getString("target_rolename");
                Long sellCoinCoinNum = params.getLong("coin_num");
                Long sellCoinCoinId = params.getLong("coin_id");

                // The two empty strings and the 0 fill fixed positions in the SDK call; the game
                // cannot set them through this action.
                tradingSDKManager.gameCurrencyGrounding(sellCoinGameId,sellCoinType,sellCoinServerId,sellCoinServerName,"","",sellCoinPrice,
                        sellCoinRoleId,sellCoinRole,0,sellCoinRoleLevel,sellCoinTargetRolename,sellCoinCoinNum,
                        sellCoinCoinId,new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });

            }else if(action.equals("sellAccount")){
                // The scalar fields below are required, except target_account. The item lists that
                // follow are split into eight required arrays and seven optional hero arrays.
                Integer sellAccountAblity = params.getInt("ablity");
                // The account type is fixed at 1 for this action, as it is for
                // publishAccountCheck.
                Integer sellAccountAccountType = 1;
                Long sellAccountGameId = params.getLong("game_id");
                Long sellAccountServerId = params.getLong("server_id");
                String sellAccountServerName = params.getString("server_name");
                String sellAccountPrice = params.getString("price");
                Log.d(TAG, "GN_TradingBank_Interface: "+sellAccountPrice);
                String sellAccountRoleId = params.getString("role_id");
                String sellAccountRole = params.getString("role");
                Integer sellAccountSex = params.getInt("sex");
                Integer sellAccountVip = params.getInt("vip");
                Long sellAccountRoleLevel = params.getLong("role_level");
                // The -1 sentinel marks a missing target_account and is turned into null in the
                // SDK call.
                Long sellAccountTargetAccount = -1L;

                if (params.has("target_account"))
                    sellAccountTargetAccount = params.getLong("target_account");
                Integer sellAccountRoleType = params.getInt("role_type");
                Integer sellAccountNewVersion = params.getInt("new_version");
                // Each array starts as null so that any hero list the game leaves out reaches the
                // SDK as null rather than as an empty array.
                String[]  sellAccountEquip = null;
                String[]  sellAccountClothes = null;
                String[]  sellAccountBag = null;
                String[]  sellAccountState = null;
                String[]  sellAccountAttribute = null;
                String[]  sellAccountSkill = null;
                String[]  sellAccountTitle = null;
                String[]  sellAccountWarehouse = null;
                String[]  sellAccountHeroAttribute = null;
                String[]  sellAccountHeroClothes = null;
                String[]  sellAccountHeroBag = null;
                String[]  sellAccountHeroState = null;
                String[]  sellAccountHeroEquip = null;
                String[]  sellAccountHeroSkill = null;
                String[]  sellAccountHeroTitle = null;

                // These eight keys must exist and hold JSON arrays, or getJSONArray throws and the
                // request fails with -1. The request keys "status" and "hero_status" fill the
                // State parameters.
                sellAccountEquip = JSONArrayToArray(params.getJSONArray("equip"));
                sellAccountClothes = JSONArrayToArray(params.getJSONArray("clothes"));
                sellAccountBag = JSONArrayToArray(params.getJSONArray("bag"));
                sellAccountState = JSONArrayToArray(params.getJSONArray("status"));
                sellAccountAttribute = JSONArrayToArray(params.getJSONArray("attribute"));
                sellAccountSkill = JSONArrayToArray(params.getJSONArray("skill"));
                sellAccountTitle = JSONArrayToArray(params.getJSONArray("title"));
                sellAccountWarehouse = JSONArrayToArray(params.getJSONArray("warehouse"));

                // The hero lists are optional; each one absent from params stays null.
                if (params.has("hero_attribute"))
                    sellAccountHeroAttribute = JSONArrayToArray(params.getJSONArray("hero_attribute"));
                if (params.has("hero_clothes"))
                    sellAccountHeroClothes = JSONArrayToArray(params.getJSONArray("hero_clothes"));
                if (params.has("hero_bag"))
                    sellAccountHeroBag = JSONArrayToArray(params.getJSONArray("hero_bag"));
                if (params.has("hero_status"))
                    sellAccountHeroState = JSONArrayToArray(params.getJSONArray("hero_status"));
                if (params.has("hero_equip"))
                    sellAccountHeroEquip = JSONArrayToArray(params.getJSONArray("hero_equip"));
                if (params.has("hero_skill"))
                    sellAccountHeroSkill = JSONArrayToArray(params.getJSONArray("hero_skill"));
                if (params.has("hero_title"))
                    sellAccountHeroTitle = JSONArrayToArray(params.getJSONArray("hero_title"));

                // The argument order must match the SDK signature exactly. The two empty strings
                // after role type are fixed values the game cannot set through this action.
                tradingSDKManager.gameRoleGrounding(sellAccountAblity,sellAccountGameId, sellAccountAccountType,sellAccountServerId,sellAccountServerName,sellAccountPrice,sellAccountRoleId,
                        sellAccountRole,sellAccountSex,sellAccountVip,sellAccountRoleLevel,sellAccountTargetAccount == -1 ? null : sellAccountTargetAccount,sellAccountRoleType,
                        "","",sellAccountNewVersion,sellAccountEquip,sellAccountClothes,sellAccountBag,sellAccountState,sellAccountAttribute,sellAccountSkill,sellAccountTitle,
                        sellAccountWarehouse,sellAccountHeroAttribute,sellAccountHeroClothes,sellAccountHeroBag,sellAccountHeroState,sellAccountHeroEquip,sellAccountHeroSkill,sellAccountHeroTitle, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });

            }else if(action.equals("publishAccountCheck")){
                // Reads the same scalar fields as sellAccount, with the same fixed account type 1,
                // the same -1 sentinel for target_account and the same two fixed empty strings,
                // but sends no item arrays.
                String publishAccountCheckRoleId = params.getString("role_id");
                Integer publishAccountCheckAblity = params.getInt("ablity");
                Integer publishAccountCheckAccountType = 1;
                Long publishAccountCheckGameId = params.getLong("game_id");
                Long publishAccountCheckServerId = params.getLong("server_id");
                String publishAccountCheckServerName = params.getString("server_name");
                String publishAccountCheckPrice = params.getString("price");
                Log.d(TAG, "GN_TradingBank_Interface: "+publishAccountCheckPrice);
                String publishAccountCheckRole = params.getString("role");
                Integer publishAccountCheckSex = params.getInt("sex");
                Integer publishAccountCheckVip = params.getInt("vip");
                Long publishAccountCheckRoleLevel = params.getLong("role_level");
                Long publishAccountCheckTargetAccount = -1L;

                if (params.has("target_account"))
                    publishAccountCheckTargetAccount = params.getLong("target_account");
                Integer publishAccountCheckRoleType = params.getInt("role_type");
                Integer publishAccountCheckNewVersion = params.getInt("new_version");

                tradingSDKManager.publishAccountCheck( publishAccountCheckAblity, publishAccountCheckGameId,
                        publishAccountCheckAccountType, publishAccountCheckServerId, publishAccountCheckServerName, publishAccountCheckPrice,
                        publishAccountCheckRoleId, publishAccountCheckRole, publishAccountCheckSex, publishAccountCheckVip, publishAccountCheckRoleLevel,
                        publishAccountCheckTargetAccount == -1 ? null : publishAccountCheckTargetAccount,publishAccountCheckRoleType, "", "",
                        publishAccountCheckNewVersion, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });

            }else if(action.equals("uploadImg")){
                // position, role_id and path are all required strings and are forwarded to the SDK
                // upload unchanged.
                String uploadImgPosition = params.getString("position");

                String uploadImgRoleId = params.getString("role_id");
                String uploadImgPath = params.getString("path");

                tradingSDKManager.uploadFile(uploadImgPosition, uploadImgRoleId, uploadImgPath, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("myCommodity")){
                // uid, role_id, server_id and game_id are required, and page and pagenum default
                // to 1 and 10. The order in which they are read does not matter.
                String myCommodityUid = params.getString("uid");
                Integer myCommodityPage = 1;
                Integer myCommodityPageNum = 10 ;
                String myCommodityRoleId = params.getString("role_id");
                Long myCommodityServerId = params.getLong("server_id");

                if (params.has("page")){
                    myCommodityPage = params.getInt("page");
                }
                if (params.has("pagenum")){
                    myCommodityPageNum = params.getInt("pagenum");
                }
                Long myCommodityGameId = params.getLong("game_id");

                tradingSDKManager.commodityList(myCommodityUid, myCommodityGameId, myCommodityPage, myCommodityPageNum,
                        myCommodityServerId, myCommodityRoleId, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });

            }else if(action.equals("onShelf")){
                // onShelf and downShelf both take a numeric commodity_id. downShelf calls the
                // SDK's offShelf method.
                Long onShelfCommodityId = params.getLong("commodity_id");
                tradingSDKManager.onShelf(onShelfCommodityId, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("downShelf")){
                Long downShelfCommodityId = params.getLong("commodity_id");
                tradingSDKManager.offShelf(downShelfCommodityId, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("modifyPrice")){
                Long modifyPriceCommodityId = params.getLong("commodity_id");
                // The price here is read as an int, while sellCoin, sellAccount and payOrder read
                // price as a string.
                Integer modifyPricePrice = params.getInt("price");
                tradingSDKManager.modifyPrice(modifyPriceCommodityId, modifyPricePrice, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });

            }else if(action.equals("takeBack")){
                // takeBack works on a numeric commodity_id, while takeBackRole below works on a
                // role_id string.
                Long takeBackCommodityId = params.getLong("commodity_id");
                tradingSDKManager.takeBackCommodity(takeBackCommodityId, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("takeBackRole")){
                String takeBackRoleRoleId = params.getString("role_id");
                tradingSDKManager.takeBackRole(takeBackRoleRoleId, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("onShelfLimit")){
                // No params are read; the SDK's limit data is forwarded as returned.
                tradingSDKManager.onShelfTimeLimit( new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("verifyCodeOpenConsignmentSwitch")){
                // The SDK receives the code first, then game id, token and server id, which is not
                // the order in which they are read here.
                Long verifyCodeOpenConsignmentSwitchGameId = params.getLong("game_id");
                String verifyCodeOpenConsignmentSwitchCode = params.getString("code");
                String verifyCodeOpenConsignmentSwitchGameToken = params.getString("gameToken");
                Long verifyCodeOpenConsignmentSwitchServerId = params.getLong("server_id");

                tradingSDKManager.verifyCodeOpenConsignmentSwitch(verifyCodeOpenConsignmentSwitchCode, verifyCodeOpenConsignmentSwitchGameId, verifyCodeOpenConsignmentSwitchGameToken, verifyCodeOpenConsignmentSwitchServerId, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("userMoneyBalance")){
                // The balance result is forwarded unchanged. This branch and the extract queries
                // below read no params.
                tradingSDKManager.userMoneyBalance(new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("getTradeId")){
                tradingSDKManager.getTradeId( new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("extractAccountInfo")){
                tradingSDKManager.extractAccountInfo( new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("extractConfig")){
                tradingSDKManager.extractConfig( new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("extractRedPoint")){
                tradingSDKManager.extractRedPoint( new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("extractApplyFor")){
                // account, money, game_id and server_id are required, and money is read as a
                // floating-point number.
                String extractApplyForAccount = params.getString("account");
                Double extractApplyForMoney = params.getDouble("money");
                Long extractApplyForGameId = params.getLong("game_id");
                Long extractApplyForServerId = params.getLong("server_id");
                // The amount is converted to whole hundredths with rounding, not truncation. For
                // example, 19.99*100 evaluates to 1998.9999999999998, which rounds to 1999, while
                // a cast to long would give 1998.
                Long amount = Math.round(extractApplyForMoney*100);
                // "android" is sent as a fixed platform value.
                tradingSDKManager.extractApplyFor(extractApplyForAccount, "android", amount,
                        extractApplyForGameId,extractApplyForServerId, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("extractRecordList")){
                // The default paging is page 1 with 10 records per page, and either value can be
                // overridden on its own.
                Integer extractRecordListPage = 1;
                Integer extractRecordListPageNum = 10 ;
                if (params.has("page")){
                    extractRecordListPage = params.getInt("page");
                }
                if (params.has("pagenum")){
                    extractRecordListPageNum = params.getInt("pagenum");
                }

                tradingSDKManager.extractRecordList(extractRecordListPage, extractRecordListPageNum, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("extractRecordDetails")){
                // The record id is read as an int here, while cancelExtractApplyFor below reads
                // its id as a long.
                Integer extractRecordDetailsId = params.getInt("id");
                tradingSDKManager.extractRecordDetails(extractRecordDetailsId, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("cancelExtractApplyFor")){
                Long cancelExtractApplyForId = params.getLong("id");
                tradingSDKManager.cancelExtractApplyFor(cancelExtractApplyForId, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("getFinishOrderList")){
                // role_id and type are required. The optional price key is spelled "orderPrice"
                // here, not "order_price" as in commodityList and targetCommodity, and it stays
                // null when absent.
                Integer getFinishOrderListPage = 1;
                Integer getFinishOrderListPageNum = 10 ;
                String getFinishOrderListRoleId = params.getString("role_id");
                Integer getFinishOrderListType = params.getInt("type");
                String getFinishOrderListOrderPrice = null;

                if (params.has("page")){
                    getFinishOrderListPage = params.getInt("page");
                }
                if (params.has("pagenum")){
                    getFinishOrderListPageNum = params.getInt("pagenum");
                }
                if (params.has("orderPrice")){
                    getFinishOrderListOrderPrice = params.getString("orderPrice");
                }

                tradingSDKManager.getFinishOrderList(getFinishOrderListPage, getFinishOrderListPageNum,
                        getFinishOrderListRoleId, getFinishOrderListType, getFinishOrderListOrderPrice, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("payOrder")){
                // The order id and price are both passed to the SDK as strings.
                String payOrderOrderId = params.getString("order_id");
                String payOrderPrice = params.getString("price");
                tradingSDKManager.payOrder(payOrderOrderId, payOrderPrice, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("orderStatus")){
                // order_id must be numeric here, because it is read as a long.
                Long orderStatusOrderId = params.getLong("order_id");
                tradingSDKManager.orderStatus(orderStatusOrderId, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });

            }else if(action.equals("userFeedBackTypeList")){
                // No params are read. The type list returned here supplies the id that
                // userFeedBack sends.
                tradingSDKManager.userFeedBackTypeList( new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("userFeedBack")){
                // id and content are both required strings.
                String userFeedBackId = params.getString("id");
                String userFeedBackContent = params.getString("content");

                tradingSDKManager.userFeedBack(userFeedBackId, userFeedBackContent, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("faqList")){
                // A keyword is required; a request without it fails with -1 instead of listing all
                // entries.
                String faqListKeyword = params.getString("keyword");
                tradingSDKManager.faqList(faqListKeyword, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                });
            }else if(action.equals("loginOut")){
                tradingSDKManager.loginOut(new LoginOutCallback() {
                    @Override
                    public void onError(Integer i, String s) {

                    }
                    @Override
                    public void onSuccess(String s) {

                    }
                    @Override
                    public void loginOutSuccess(boolean b) {

                    }
                });
            }else if(action.equals("captureResult")){
                // The game's capture result goes to the view manager, and no reply is sent. This
                // is the answer to the Capture event that gameCapture sends.
                String captureResultJsonString = params.getString("res");
                tradingSDKViewManager.setGameScreenshot(captureResultJsonString);
            }else if(action.equals("setGameToken")){
                // The info string is passed to the view manager as is, and no reply is sent.
                String setGameTokenInfo = params.getString("info");
                tradingSDKViewManager.setGameInfoJson(setGameTokenInfo);
            }else if(action.equals("showTradingView")){

                // The view is shown through runOnUiThread, so the view work runs on the activity's
                // main thread whichever thread delivered the request.
                appActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tradingSDKViewManager.showTradingView(appActivity);
                    }
                });

            }else if(action.equals("showBackToView")){
                // This branch and dismissBackToView below post their view work to the main thread
                // in the same way and send no reply.
                appActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tradingSDKViewManager.showBackToView(appActivity);
                    }
                });
            }else if(action.equals("dismissBackToView")){
                appActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tradingSDKViewManager.dismissBackToView();
                    }
                });
            }else if(action.equals("IsInSafeArea")){
                // Only the exact string "1" counts as inside the safe area; any other value, such
                // as "true", sets it to false.
                String isInSafeArea = params.getString("res");
                tradingSDKViewManager.setIsGameSecurityZone(isInSafeArea.equals("1"));
            }else if(action.equals("sendDataToH5")){
                // jsonStr is forwarded to the H5 side. When it has "aesEncrypt" set to true, its
                // content is encrypted first.
                String sendDataToH5Json = params.getString("jsonStr");

                // This inner try catches its own parse errors: a bad jsonStr is only printed,
                // nothing is sent to H5, and no failure reply goes to the game.
                try {
                    JSONObject json = new JSONObject(sendDataToH5Json);
                    // When aesEncrypt is true, content must be a JSON object, or getJSONObject
                    // throws. For example, {"aesEncrypt":true,"content":{"a":1}} has its content
                    // object replaced by the SDK's encrypted string of {"a":1}, and all other keys
                    // are kept.
                    if (json.optBoolean("aesEncrypt",false)){
                        String content = json.getJSONObject("content").toString();
                        String encryptedContent = tradingSDKManager.encryptAES(content);
                        // The encrypted string is placed into a fresh object parsed from the
                        // original's text, and that copy is what is serialized and sent.
                        JSONObject encryptedJson = new JSONObject(json.toString());
                        encryptedJson.put("content",encryptedContent);
                        sendDataToH5Json = encryptedJson.toString();
                    }
                    tradingSDKViewManager.sendDataToH5(sendDataToH5Json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(action.equals("itemConfirm")){
                // orderId arrives as a string and is parsed to int. A value like "12a" throws
                // NumberFormatException, which the outer catch turns into a -1 failure on this
                // index.
                String operationCode = params.getString("operationCode");
                int orderId = Integer.parseInt(params.getString("orderId"));
                String emailId = params.getString("emailId");

                // emailId is passed to the SDK in a raw map as the extra argument that follows the
                // callback.
                Map ex = new HashMap();
                ex.put("emailId",emailId);

                tradingSDKManager.itemConfirm(operationCode, orderId, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                },ex);
            }else if(action.equals("itemReject")){
                // Reads and sends the same fields as itemConfirm, and calls itemReject instead.
                String operationCode = params.getString("operationCode");
                int orderId = Integer.parseInt(params.getString("orderId"));
                String emailId = params.getString("emailId");
                Map ex = new HashMap();
                ex.put("emailId",emailId);
                tradingSDKManager.itemReject(operationCode, orderId, new BaseCallback() {
                    @Override
                    public void onError(Integer i, String s) {
                        failCallBack(i,s,index);
                    }
                    @Override
                    public void onSuccess(String s) {
                        successCallBack(s,index);
                    }
                },ex);
            }
            else if (!tradingSDKInitSucc){
                // Reached only when action matches no branch above and init has not yet succeeded.
                // It restarts init with the saved credentials. If no initSDK request has been
                // handled, those are still the initial values and the platform fields are null. An
                // unrecognized action after init succeeded does nothing and sends no reply.
                initTradingSDK(tradingAppid,tradingAppkey,initJsonStr);
                // The failure is sent right away with the last known init error, not the outcome
                // of the retry, which arrives later on index -2.
                failCallBack(tradingSDKInitErrCode,tradingSDKInitErrMsg,index);
            }
        } catch (JSONException | NumberFormatException e) {
            // Handles parse errors from every branch. If payInfo itself is not JSON, jsonObject is
            // still null and the reply uses index -1. Otherwise the index is read again with a -1
            // default, so a request missing only "index" is also answered on -1.
            failCallBack(-1, e.getMessage(), jsonObject == null ? -1 : jsonObject.optInt("index", -1));
        }

    }




    /**
     * Starts SDK init with the given credentials and the platform map built from the static init
     * fields. The result comes back asynchronously. On success it sets the init flag, reports on
     * index -2, registers the five SDK event callbacks and replays any buffered login time. On
     * failure it records the error for the fallback branch and reports on index -2.
     */
    public static void initTradingSDK(String initappid,String initappkey,String exJsonStr){

        // The keys the SDK receives differ from the exJsonStr keys: "channel" is sent as
        // "channelId", and serverId and deviceType keep their names.
        Map platformParams = new HashMap();
        platformParams.put("serverId",initServerId);
        platformParams.put("deviceType",initDeviceType);
        platformParams.put("channelId",initChannelId);

        tradingSDKManager.initSDK(initappid, initappkey, appActivity.getApplicationInfo().packageName,
                appActivity, exJsonStr, new InitCallback() {
                    @Override
                    public void onSuccess(String successStr) {
                        Log.d(TAG,"initSDK " + " onSuccess: "+ successStr);
                        // The flag is set before the callbacks are registered and before any
                        // reply, so a request processed after this point takes the initialized
                        // paths.
                        tradingSDKInitSucc = true;
                        successCallBack(successStr,-2);


                        // The callbacks below each send a single event to the game with index -1
                        // through the matching game* helper, and are registered only after a
                        // successful init.
                        tradingSDKManager.setScreenshotCallback(new ScreenshotCallback() {
                            @Override
                            public void screenshotSuccess() {
                                gameCapture();
                            }
                        });

                        tradingSDKManager.setBackToSelectRoleCallback(new BackToSelectRoleCallback() {
                            @Override
                            public void selectGameRole(String s) {
                                gameGoToRole();
                            }
                        });
                        tradingSDKManager.setBackToSelectServerCallback(new BackToSelectServerCallback() {
                            @Override
                            public void selectGameServer(String s) {
                                gameGoToServer();
                            }
                        });

                        tradingSDKManager.setSecurityZoneCallback(new SecurityZoneCallback() {
                            @Override
                            public void isSecurityZone() {
                                // This log line marks each safe-area query from the SDK before the
                                // game is asked through gameIsInSafeArea.
                                Log.d(TAG, "isSecurityZone: 1111111111111111111111111");
                                gameIsInSafeArea();
                            }
                        });

                        tradingSDKManager.setReceiverDataCallback(new ReceiverDataCallback() {
                            @Override
                            public void onHandleReceiverData(String str) {
                                gameRecvDataFromH5(str);
                            }
                        });

                        // This replays the setLoginSuccessTimes request that arrived before init.
                        // Only the most recent buffered params are sent.
                        if (gameLoginSuccessParam != null){
                            try {
                                long gameLoginSuccessTimestamp = gameLoginSuccessParam.getLong("time");
                                long gameLoginSuccessGameId = gameLoginSuccessParam.getLong("gameId");
                                String gameLoginSuccessUid = gameLoginSuccessParam.getString("uid");

                                tradingSDKManager.setLoginSuccessTimes(gameLoginSuccessTimestamp, gameLoginSuccessGameId, gameLoginSuccessUid);
                                // The buffer is cleared only after the SDK call succeeds. If a key
                                // is missing, the exception is printed and the params stay
                                // buffered.
                                gameLoginSuccessParam = null;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Integer i, String s) {
                        Log.d(TAG,"initSDK" + " onError: "+ s);
                        // The saved code and message are what the fallback branch reports for
                        // unrecognized actions until a later init succeeds.
                        tradingSDKInitErrCode = i;
                        tradingSDKInitErrMsg = s;
                        failCallBack(i,s,-2);


                    }

                }, platformParams);
    }

    /**
     * Forwards data from the SDK's H5 side to the game as a gameRecvDataFromH5 event with index
     * "-1". When aesEncrypt is true and a content key exists, the content string is decrypted by
     * the SDK first and put back in place of the encrypted text.
     */
    static void gameRecvDataFromH5(String json){
        JSONObject NG_jsonString = new JSONObject();
        JSONObject jsonStringDetails = new JSONObject();

        try {
            JSONObject jsonObj = new JSONObject(json);
            // Content is decrypted only when aesEncrypt is true and the content key is present;
            // otherwise the json text is forwarded unchanged.
            if (jsonObj.optBoolean("aesEncrypt",false)){
                if (jsonObj.has("content")){
                    String content = jsonObj.getString("content");
                    String decryptedContent = tradingSDKManager.decryptAES(content);
                    JSONObject decryptedJson = new JSONObject(jsonObj.toString());
                    decryptedJson.put("content",decryptedContent);
                    json = decryptedJson.toString();

                }
            }

            // The payload is nested twice. The possibly decrypted json is stored as a string
            // inside the details object, and the details object is stored as a string under
            // "jsonString" in the outer message, so the game must parse it twice.
            jsonStringDetails.put("action","gameRecvDataFromH5");
            jsonStringDetails.put("jsonString",json);
            NG_jsonString.put("jsonString",jsonStringDetails.toString());
            // Event messages carry the index as the string "-1", while failCallBack writes an
            // integer index.
            NG_jsonString.put("index", "-1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The message is sent even if parsing failed above. A json that is not valid JSON throws
        // before anything is put, so an empty object goes to the game.
        NativeHelper.sendNGMethod("NG_TradingBank_Interface", NG_jsonString);

    }

    /**
     * Wraps an SDK success string for the game. For example, successCallBack("{\"ok\":1}", 5)
     * sends an object with jsonString set to that text, unparsed, index 5 and code 200.
     */
    static void successCallBack(String jsonString,Integer index){

        JSONObject NG_jsonString = new JSONObject();

        try {
            NG_jsonString.put("jsonString",jsonString);
            NG_jsonString.put("index", index);
            NG_jsonString.put("code",200);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeHelper.sendNGMethod("NG_TradingBank_Interface", NG_jsonString);
    }

    /**
     * Wraps an error for the game. The code appears both at the top level and inside the JSON
     * string. For example, failCallBack(-1, msg, 7) sends code -1, index 7 and jsonString holding
     * the text of {"code":-1,"msg":msg}.
     */
    static void failCallBack(Integer errCode,String errMsg,Integer index){

        JSONObject NG_jsonString = new JSONObject();
        JSONObject data = new JSONObject();


        try {
            NG_jsonString.put("code",errCode);
            data.put("code",errCode);
            data.put("msg",errMsg);
            NG_jsonString.put("jsonString",data.toString());
            NG_jsonString.put("index", index);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        NativeHelper.sendNGMethod("NG_TradingBank_Interface", NG_jsonString);
    }

    /**
     * Sends the Capture event, with index "-1", when the SDK's screenshot callback fires. The game
     * is expected to answer through the captureResult action.
     */
    static void gameCapture(){
        JSONObject NG_jsonString = new JSONObject();
        JSONObject jsonStringDetails = new JSONObject();

        try {

            jsonStringDetails.put("action","Capture");

            NG_jsonString.put("jsonString",jsonStringDetails.toString());
            NG_jsonString.put("index", "-1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NativeHelper.sendNGMethod("NG_TradingBank_Interface", NG_jsonString);
    }


    static void gameSdkChannel(){

        JSONObject NG_jsonString = new JSONObject();
        JSONObject jsonStringDetails = new JSONObject();

        try {
            jsonStringDetails.put("action","sdkChannel");
            jsonStringDetails.put("param","test123");

            NG_jsonString.put("jsonString",jsonStringDetails.toString());
            NG_jsonString.put("index", "-1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NativeHelper.sendNGMethod("NG_TradingBank_Interface", NG_jsonString);

    }

    /**
     * Sends the GoToRole event with index "-1" when the SDK asks the game to go back to role
     * selection. The SDK's string argument is not forwarded.
     */
    static void gameGoToRole(){
        JSONObject NG_jsonString = new JSONObject();
        JSONObject jsonStringDetails = new JSONObject();

        try {
            jsonStringDetails.put("action","GoToRole");

            NG_jsonString.put("jsonString",jsonStringDetails.toString());
            NG_jsonString.put("index", "-1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NativeHelper.sendNGMethod("NG_TradingBank_Interface", NG_jsonString);
    }

    /**
     * Sends the GoToServer event with index "-1" when the SDK asks the game to go back to server
     * selection. The SDK's string argument is not forwarded.
     */
    static void gameGoToServer(){
        JSONObject NG_jsonString = new JSONObject();
        JSONObject jsonStringDetails = new JSONObject();

        try {
            jsonStringDetails.put("action","GoToServer");

            NG_jsonString.put("jsonString",jsonStringDetails.toString());
            NG_jsonString.put("index", "-1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NativeHelper.sendNGMethod("NG_TradingBank_Interface", NG_jsonString);
    }


    /**
     * Sends the IsInSafeArea query to the game with index "-1". The game answers with the
     * IsInSafeArea action, whose "1" or other value is passed to the view manager.
     */
    static void gameIsInSafeArea(){
        JSONObject NG_jsonString = new JSONObject();
        JSONObject jsonStringDetails = new JSONObject();

        try {
            jsonStringDetails.put("action","IsInSafeArea");
            NG_jsonString.put("jsonString",jsonStringDetails.toString());
            NG_jsonString.put("index", "-1");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        NativeHelper.sendNGMethod("NG_TradingBank_Interface", NG_jsonString);
    }


    /**
     * Copies a JSON array into a String array of the same length. An element that getString cannot
     * read is printed and leaves its slot null, so the result always has jsonArray.length()
     * entries.
     */
    static String[] JSONArrayToArray(JSONArray jsonArray){
        String[] list = new String[jsonArray.length()];
        for (int i =0;i<jsonArray.length();i++){
            try {
                list[i] = jsonArray.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }





}
