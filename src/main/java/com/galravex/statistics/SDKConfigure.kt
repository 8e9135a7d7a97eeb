package com.galravex.statistics

import android.app.Activity
import android.app.Application
import android.content.Context
import com.galravex.lib.GMSDKUtil
import com.galravex.lib.SDKContextHolder
import com.galravex.lib.authentication.SDKServiceUtil
import com.galravex.lib.bean.InitParameter
import com.galravex.lib.bean.ReserveDomainParameter
import com.galravex.lib.constant.DeviceInfoConstant
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.domain.DomainType
import com.galravex.lib.oaid.OAIDConstants
import com.galravex.lib.util.ProcessLifecycleObserver
import com.galravex.lib.util.log.GMLogUtils
import com.galravex.statistics.bean.SdkAppraisalBean
import com.galravex.statistics.constant.StatisConstant
import com.galravex.statistics.listener.IInitCallback
import com.galravex.statistics.request.AuthenticationRequest
import com.galravex.statistics.request.ClientIPRequest
import com.galravex.statistics.request.ReserveDomainRequest

/**
 * SDK 初始化：设备信息、OAID、备用域名、客户端 IP、鉴权，以及进程前后台监听
 */
object SDKConfigure {

    //客户端 IP 是否已回调
    var mIPHasCallback = false

    //OAID 是否已回调
    var mOAIDHasCallback = false

    //各 appid 的初始化回调
    private val mInitCallbackMap = mutableMapOf<String, IInitCallback>()

    //切到后台暂停、回到前台恢复时长统计
    private val mProcessObserver = ProcessLifecycleObserver(StatisConstant::onReception, StatisConstant::onBackstage)

    /**
     * 初始化 SDK
     * @param context 上下文
     * @param appId 游戏appid（与字符串资源 app_id 相同时为主游戏，appKey、渠道号取自字符串资源）
     * @param callback 初始化回调
     */
    @JvmStatic
    fun init(context: Context, appId: String, callback: IInitCallback) {
        SDKContextHolder.setContext(context)
        //鉴权失败时主游戏的参数已被移除，重新读取
        if (GMSDKUtil.getInitParameter(SDKConstant.DEFAULT_APP_ID) == null) SDKConstant.DEFAULT_APP_ID = ""
        GMSDKUtil.getDefaultInitParams()
        val initParameter = GMSDKUtil.getInitParameter(appId) ?: InitParameter(appId, "", "")
        initParameter.isMain = appId == SDKConstant.DEFAULT_APP_ID
        initParameter.domainType = DomainType.fromValue(HttpConstant.SDK_DOMAIN)
        GMSDKUtil.putInitParameter(appId, initParameter)
        mInitCallbackMap[appId] = callback
        GMLogUtils.writeLog("init,$appId")

        //设备信息
        DeviceInfoConstant.initDeviceInfo(context)
        initOAID()
        DeviceInfoConstant.initDeviceId(context)

        //备用域名
        val reserveDomainRequest = ReserveDomainRequest(appId)
        reserveDomainRequest.setCallBack(
            ReserveDomainCallback(ReserveDomainParameter(), GMSDKUtil.getDomainType(appId))
        )
        reserveDomainRequest.sendGetZeroRequest()

        //客户端 IP
        val clientIPRequest = ClientIPRequest(appId)
        clientIPRequest.setCallBack(ClientIPCallback())
        clientIPRequest.sendGetTwoRequest()

        //鉴权
        val authenticationRequest = AuthenticationRequest(appId)
        authenticationRequest.setCallBack(AuthenticationCallback(appId))
        authenticationRequest.sendPostJsonRequest(mutableMapOf())

        //进程前后台监听
        (context as? Activity)?.let(mProcessObserver::onStartedBefore)
        (context.applicationContext as? Application)?.apply {
            unregisterActivityLifecycleCallbacks(mProcessObserver)
            registerActivityLifecycleCallbacks(mProcessObserver)
        }
    }

    /**
     * OAID：本包未集成 OAID 获取方，OAID 为空并记下原因
     */
    private fun initOAID() {
        OAIDConstants.OAID = ""
        OAIDConstants.isSupportOaid = false
        SDKConstant.OAID_ERROR = "oaid_not_supported"
        mOAIDHasCallback = true
        StatisConstant.setDeviceStartOAID()
    }

    fun getInitCallback(appId: String): IInitCallback? = mInitCallbackMap[appId]

    /**
     * 鉴权成功后初始化统计及其他模块
     */
    fun initOtherModule(beanData: SdkAppraisalBean, appId: String) {
        StatisConstant.init(appId)
        SDKConstant.IS_INIT_STATISTICS = beanData.statistical == 1
        SDKConstant.IS_INIT_LOGIN = beanData.login == 1
        SDKConstant.IS_INIT_PAY = beanData.pay == 1
        SDKConstant.IS_INIT_TRIPARTITE = beanData.tripartite == 1
        SDKServiceUtil.getApmService()?.apmModuleInit(
            SDKContextHolder.getApplicationContext(), beanData.tracker, beanData.netSampleRate, beanData.crash
        )
    }

    @JvmStatic
    fun getSDKVersionName(): String = GMSDKUtil.sdkVersionName
}
