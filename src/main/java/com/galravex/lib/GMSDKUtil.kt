/*
 * Holds SDK-wide state in a singleton. It keeps init and statistics parameters per appId and
 * reserve domain parameters per domain type, each in a map created on the first put. It also
 * builds the User-Agent header for HTTP requests. getDefaultInitParams reads the app id, key and
 * channel from resources, merges them with any flags already stored for that id, and records the
 * default app id so that it runs only once. Domain and report-platform lookups fall back to
 * defaults when no entry exists, so callers can query before anything is stored.
 */
package com.galravex.lib

import android.webkit.WebSettings

import com.galravex.lib.bean.InitParameter
import com.galravex.lib.bean.ReserveDomainParameter
import com.galravex.lib.bean.StatisticsParameter
import com.galravex.lib.constant.DeviceInfoConstant
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.HttpRequestHelper
import com.galravex.lib.network.net.domain.DomainConfig
import com.galravex.lib.network.net.domain.DomainConfigFactory
import com.galravex.lib.network.net.domain.DomainType
import com.galravex.lib.util.ProxyUtils
import com.galravex.lib.util.deviceutils.GMAppVersionUtils

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object GMSDKUtil {

    private const val TAG = "GMSDKUtil"

    var USE_SECURITY_MODULE = true

    /**
     * 初始化参数集合 appId -> InitParameter
     */
    var initParameterMap: MutableMap<String, InitParameter>? = null

    /**
     * 统计参数（不指定即为主appId）
     */
    private var statisticsParameterMap: MutableMap<String, StatisticsParameter>? = null

    /**
     * 备用域名参数
     */
    private var reserveDomainParameterMap: MutableMap<DomainType, ReserveDomainParameter>? = null

    /**
     * 是否已经初始化
     */
    var inited: Boolean = false

    @Throws(UnsupportedEncodingException::class)
    fun setUserAgent() {
        // Comparing with true sends a null accessAppInfo down the rebuild path; in the 996Box case
        // the existing SDKConstant.USER_AGENT is sent unchanged.
        if (SDKConstant.accessAppInfo?.is996Box() == true) {
            HttpRequestHelper.addHeader(
                "User-Agent", SDKConstant.USER_AGENT
            )
            return
        }
        val context = SDKContextHolder.getApplicationContext()
        // The WebView default agent, sdk version, app version and network type are joined with
        // spaces and URL-encoded as UTF-8, so "a sdk/1" becomes "a+sdk%2F1"; the encoded value is
        // stored and then sent as the header.
        SDKConstant.USER_AGENT = URLEncoder.encode(
            "${WebSettings.getDefaultUserAgent(context)} sdk/${sdkVersionName} app/${
                GMAppVersionUtils.getVersionName(
                    context
                )
            } net/${DeviceInfoConstant.NETWORK_TYPE}",
            StandardCharsets.UTF_8.name()
        )
        HttpRequestHelper.addHeader(
            "User-Agent", SDKConstant.USER_AGENT
        )
    }

    val sdkVersionCode: Int
        get() = 20260130

    val sdkVersionName: String
        get() = SDKConstant.VERSION_NAME

    /**
     * 存储初始化参数
     */
    @JvmStatic
    fun putInitParameter(appId: String, initParameter: InitParameter) {
        // The map is created on the first put; reads before that return null through the safe
        // calls.
        if (initParameterMap == null) {
            initParameterMap = mutableMapOf()
        }
        initParameterMap?.put(appId, initParameter)
    }

    /**
     * 获取初始化参数
     */
    @JvmStatic
    fun getInitParameter(appId: String?): InitParameter? {
        // A null appId returns null instead of being used as a map key.
        if (null == appId) return null
        return initParameterMap?.get(appId)
    }

    /**
     * 移除初始化参数
     */
    @JvmStatic
    fun removeInitParameter(appId: String?) {
        if (null == appId) return
        initParameterMap?.remove(appId)
    }

    /**
     * 获取默认初始化参数
     */
    @JvmStatic
    fun getDefaultInitParams() {
        // DEFAULT_APP_ID is set only after a successful put below, so a failed run leaves it blank
        // and the next call tries again.
        if (SDKConstant.DEFAULT_APP_ID.isNotBlank()) return// 已获取过

        try {
            // 从资源中读取默认参数
            val context = SDKContextHolder.getApplicationContext()
            // The inner call has to produce a string resource id, which context.getString turns
            // into the configured text.
            val appId = context.getString(ProxyUtils.getString(context, "app_id"))
            val appKey = context.getString(ProxyUtils.getString(context, "app_key"))
            val channelId = context.getString(ProxyUtils.getString(context, "channel_id"))

            // Flags from an existing entry are carried over, so rereading resources replaces only
            // the id, key and channel; with no entry they default to false, false, false, 0 and
            // DomainType.DEFAULT.
            val initParameter = getInitParameter(appId)

            // 检查主渠道是否网络验证成功
            val authSuc = initParameter?.isAuthSuc ?: false

            // 检查主渠道是否上报了登录上报
            val reportDeviceLogin = initParameter?.isReportDeviceLogin ?: false

            // 检查主渠道是为主渠道
            val isMain = initParameter?.isMain ?: false

            // 检查主渠道循环请求时间
            val durationPeriod = initParameter?.durationPeriod ?: 0

            //域名类型
            val domainType = initParameter?.domainType ?: DomainType.DEFAULT

            putInitParameter(
                appId, InitParameter(
                    appId,
                    appKey,
                    channelId,
                    authSuc,
                    reportDeviceLogin,
                    isMain,
                    durationPeriod,
                    domainType
                )
            )
            SDKConstant.DEFAULT_APP_ID = appId
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getDomainConfig(appId: String?): DomainConfig {
        // Resolves the app's domain type first, then lets the factory map it to a config.
        return DomainConfigFactory.getDomainConfig(getDomainType(appId))
    }

    fun getDomainType(appId: String?): DomainType {
        // With no stored parameter, including for a null appId, the result is the type matching
        // HttpConstant.SDK_DOMAIN.
        val initParameter = initParameterMap?.get(appId)
        // 默认使用 SDK_DOMAIN 对应的域名
        return initParameter?.domainType ?: DomainType.fromValue(HttpConstant.SDK_DOMAIN)
    }

    /**
     * 存储统计配置
     */
    fun putStatisticParameter(appId: String, statisticsParameter: StatisticsParameter) {
        if (statisticsParameterMap == null) {
            statisticsParameterMap = mutableMapOf()
        }
        statisticsParameterMap?.put(appId, statisticsParameter)
    }

    /**
     * 获取统计配置（不指定即为主appId）
     */
    fun getStatisticParameter(appId: String? = null): StatisticsParameter? {
        // Omitting appId or passing null reads the entry stored under SDKConstant.MAIN_APP_ID.
        return statisticsParameterMap?.get(appId ?: SDKConstant.MAIN_APP_ID)
    }

    /**
     * 移除统计配置
     */
    fun removeStatisticParameter(appId: String?) {
        appId ?: return
        statisticsParameterMap?.remove(appId)
    }

    /**
     * 根据appId判断是使用哪一家的上报平台 默认阿里
     */
    fun getReportPlatform(appId: String?): StatisticsParameter.Platform {
        // A null appId, an appId with no stored entry and an entry without a platform all yield
        // ALI.
        if (appId == null) {
            return StatisticsParameter.Platform.ALI // 默认使用阿里统计
        }
        return statisticsParameterMap?.get(appId)?.reportPlatform
            ?: StatisticsParameter.Platform.ALI
    }

    /**
     * 存储备用域名参数
     */
    fun putReserveDomainParameter(
        domainType: DomainType,
        reserveDomainParameter: ReserveDomainParameter
    ) {
        // Created on first use; because the map is keyed by domain type, a second put for the same
        // type replaces the first.
        if (reserveDomainParameterMap == null) {
            reserveDomainParameterMap = mutableMapOf()
        }
        reserveDomainParameterMap?.put(domainType, reserveDomainParameter)
    }

    /**
     * 获取备用域名参数
     */
    fun getReserveDomainParameter(domainType: DomainType): ReserveDomainParameter? {
        // Returns null until a put has been made for this type.
        return reserveDomainParameterMap?.get(domainType)
    }
}
