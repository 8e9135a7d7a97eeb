package com.galravex.lib.network.net;

/**
 * Process-wide settings kept in non-final statics. Any code can reassign them, and every reader
 * sees the latest value. Most strings default to empty, but the ids and flags noted below default
 * to "0" or "1".
 */
public class HttpConstant {
    //SDK appId
    public static String SDK_APPID = "";
    //游戏 appId
    public static String SDK_GAME_ID = "";
    //SDK 主渠道
    public static String SDK_CHANNEL_ID = "";
    //SDK 包ID
    public static String SDK_PACKAGE_ID = "0";
    //SDK 推广ID
    public static String SDK_PROMOTE_ID = "0";
    //SDK 推广ID广点通
    public static String SDK_PROMOTE_GDT = "0";
    //SDK 推广ID信息
    public static String SDK_PROMOTE_INFO = "0";
    //SDK 推广ID快手
    public static String SDK_PROMOTE_KS = "0";
    //SDK 分包包名
    public static String SDK_PACK_NAME = "";
    //SDK 登录用户ID
    public static String SDK_LOGIN_USER_ID = "0";
    public static String SDK_IS_BAG = "1";
    //SDK 登录用户参数签名
    public static String SDK_PARAMS_SIGN = "";
    //SDK环境
    public static String CLIENT_ENV = "";
    //SDK广告渠道
    public static String SDK_AD_CHANNEL = "";
    //SDK巨量渠道
    public static String SDK_JL_CHANNEL = "";
    //SDK友盟渠道
    public static String SDK_UM_CHANNEL = "";
    //SDK热云渠道
    public static String SDK_RY_CHANNEL = "";
    //SDK快手渠道
    public static String SDK_KS_CHANNEL = "";
    //SDK快手名
    public static String SDK_KS_NAME = "";
    //SDK SHA1key
    public static String SDK_SHA1Key = "";
    //SDK 快手key
    public static String SDK_KS_KEY = "";
    //SDK 广点通key
    public static String SDK_GDT_KEY = "";
    //SDK 广点通ID
    public static String SDK_GDT_ID = "";
    //SDK 巨量key
    public static String SDK_JL_KEY = "";
    //SDK 友盟key
    public static String SDK_UM_KEY = "";
    //SDK 热云key
    public static String SDK_RY_KEY = "";
    //SDK 是否读取IMEI
    public static String SDK_READ_IMEI = "";
    //SDK 是否注册
    public static boolean SDK_IS_REGISTER = false;
    //SDK 开关
    public static int SWITCH = 0;
    /**
     * Defaults to the string "0" rather than empty, unlike most settings here.
     */
    public static String SDK_DOMAIN = "0";
    //SDK 协议时间
    public static String SDK_AGREEMENT_TIME = "";
    public static String SDK_RESIGN_PRIVACY = "";
    //SDK 用户隐私协议
    public static String SDK_USER_PRIVACY = "";
    //SDK 儿童隐私协议
    public static String SDK_CHILDREN_PRIVACY = "";
    //SDK 第三方账号类型
    public static String SDK_TRIPARTITE = "";
    //SDK 分享 List
    public static String SDK_SHARE_LIST = "";
    //SDK 第三方统计模式
    public static String SDK_TRIPARTITE_MODEL = "";
    //SDK 接口版本
    public static String JAVA_VERSION = "v1";
    //SDK 协议
    public static String protocol = "";
    //SDK 发票H5地址
    public static String INVOICE_H5_URL = "";
    //SDK 网易 key
    public static String YIDUN_KEY = "";


    //第三方分享模式
    public static String TIKTOK_MODEL_TRANS = "trans_sdk";//透传分享模式
    /**
     * Not final, like every field here, so reassigning a mode value changes what all readers
     * compare against.
     */
    public static String TIKTOK_MODEL_UNION = "union_sdk";//联盟分享模式

    //第三方模式统计渠道
    public static String TRACKING_TRIPARTITE = "reyun";//热云
    public static String UMENG_TRIPARTITE = "umeng";//友盟
    public static String GAT_TRIPARTITE = "guangdiantong";//广点通
    public static String MONITOR_TRIPARTITE = "kuaishou";//快手
    public static String TIKTOK_TRIPARTITE = "juliang";//巨量引擎

    public static String ENV_FILE_STR = "";//环境文件


    /**
     * 是否发包模式
     */
    public static boolean LAUNCH_MODEL = false;

    //IMEI码
    public static String IMEI = "";

}
