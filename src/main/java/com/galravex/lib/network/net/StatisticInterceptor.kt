/*
 * Routes failed requests to a fallback domain, retrying once when the first attempt throws or
 * returns a 5xx status. The app id read from the request header selects the domain config, the
 * reserve domains and the report platform. Requests to the statistics host on the ALI platform are
 * retried with "/aliyun" prefixed to the path. Other known hosts are retried only when
 * checkProduct passes, and unmatched hosts pass straight through.
 */
package com.galravex.lib.network.net

import android.text.TextUtils
import com.mitenia.HttpUrl
import com.mitenia.Interceptor
import com.mitenia.Request
import com.mitenia.Response
import com.galravex.lib.GMSDKUtil
import com.galravex.lib.bean.StatisticsParameter

import java.io.IOException

class StatisticInterceptor : Interceptor {

    /**
     *     主域名请求失败或返回5xx时，切换到备用域名重试一次
     *     如果备用域名也请求失败了，保持备用域名请求的返回结果
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var backupUrl: String?
        val appId = getAppId(request)
        val domainConfig = GMSDKUtil.getDomainConfig(appId)
        val reserveDomain = GMSDKUtil.getReserveDomainParameter(GMSDKUtil.getDomainType(appId))
        val host = request.httpUrl.host
        // The statistics host comes from the app's statistics URL, or from the real-name tracking
        // URL when none is set.
        val statisticsHost = HttpUrl.toHttpUrl(getStatisticsDomain(appId)).host
        if (host == statisticsHost) {
            // 切日志平台
            if (GMSDKUtil.getReportPlatform(appId) === StatisticsParameter.Platform.ALI) {
                // The prefixed path is used only on the retry, so "/log" is sent first and then
                // becomes "/aliyun/log" on the backup host.
                val path = "/aliyun" + request.httpUrl.path
                // A non-empty reserve domain wins over the domain config URL, and every branch
                // below follows the same rule.
                backupUrl = if (reserveDomain != null && !TextUtils.isEmpty(reserveDomain.statistics))
                    reserveDomain.statistics
                else
                    domainConfig.gameInformationDataReportUrl
                return executeWithBackup(chain, request, path, backupUrl)
            }
        }
        // BUILD_TYPE is the constant "product", so this check passes in every build of this class.
        if (checkProduct()) {
            // Branches are tried in order and the first host match wins. For example, the
            // monthlyCardUrl host picks reserveDomain.unionPay if it is non-empty, else
            // smallGamePaymentUrl.
            backupUrl = when (host) {
                HttpUrl.toHttpUrl(domainConfig.integralMallUrl).host -> {
                    if (reserveDomain != null && !TextUtils.isEmpty(reserveDomain.user))
                        reserveDomain.user
                    else
                        domainConfig.apiDataReportUrl
                }
                HttpUrl.toHttpUrl(domainConfig.challengeGameUrl).host -> {
                    if (reserveDomain != null && !TextUtils.isEmpty(reserveDomain.pay))
                        reserveDomain.pay
                    else
                        domainConfig.inGamePaymentUrl

                }
                HttpUrl.toHttpUrl(domainConfig.monthlyCardUrl).host -> {
                    if (reserveDomain != null && !TextUtils.isEmpty(reserveDomain.unionPay))
                        reserveDomain.unionPay
                    else
                        domainConfig.smallGamePaymentUrl
                }
                HttpUrl.toHttpUrl(domainConfig.reportAgentCountUrl).host -> {
                    if (reserveDomain != null && !TextUtils.isEmpty(reserveDomain.rule))
                        reserveDomain.rule
                    else
                        domainConfig.accountRelatedUrl
                }
                HttpUrl.toHttpUrl(domainConfig.voiceResourceUrl).host -> {
                    if (reserveDomain != null && !TextUtils.isEmpty(reserveDomain.voice))
                        reserveDomain.voice
                    else
                        domainConfig.voiceRelatedUrl
                }
                HttpUrl.toHttpUrl(domainConfig.reservedUrl2).host -> {
                    if (reserveDomain != null && !TextUtils.isEmpty(reserveDomain.security))
                        reserveDomain.security
                    else
                        domainConfig.reservedUrl
                }
                else -> {
                    // Unrecognised hosts get a single attempt with no backup.
                    return chain.proceed(request)
                }

            }
            return executeWithBackup(chain, request, backupUrl=backupUrl)
        }
        return chain.proceed(request)
    }

    private fun checkProduct(): Boolean {
        return BUILD_TYPE == "product"
    }

    /**
     * Any exception from proceed is printed and turned into null, so the caller treats transport
     * failures the same as a missing response.
     */
    private fun doRequest(chain: Interceptor.Chain, request: Request): Response? {
        var response: Response? = null
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return response
    }

    /**
     * maxRetries defaults to 1, allowing at most two attempts. The path defaults to the request's
     * own path.
     */
    private fun executeWithBackup(chain: Interceptor.Chain, request: Request, path: String=request.httpUrl.path, backupUrl: String?, maxRetries: Int = 1): Response {
        var response = doRequest(chain, request)
        // A 503 triggers the retry, while a 404 is returned as it is.
        if ((response==null || response.code >= 500) && maxRetries > 0) {
            val backupHttpUrl = HttpUrl.toHttpUrl(backupUrl)
            // Only the scheme, host, port and path are replaced, so the query string from the
            // original URL is kept.
            val newUrl = request.httpUrl
                    .newBuilder()
                    .scheme(backupHttpUrl.scheme)
                    .host(backupHttpUrl.host)
                    .port(backupHttpUrl.port)
                    .path(path)
                    .build()
            // The URL is changed on the same request object, so the second proceed call goes to
            // the backup address.
            request.httpUrl = newUrl
            response = doRequest(chain, request)
        }
        // When both attempts threw, an IOException with no message is raised instead of returning
        // null.
        if (response ==null) {
            throw IOException()
        }
        return response
    }


    private fun getAppId(request: Request): String? {
        val headers: Map<String, List<String>>? = request.headers
        // Only the first value of the app id header is used, and the result is null when the
        // headers or that header are absent.
        return if (headers != null) headers.get("x-996sdk-appid")?.firstOrNull() else null
    }


    private fun getStatisticsDomain(appId: String?): String? {
        val statisticParameter: StatisticsParameter? = GMSDKUtil.getStatisticParameter(appId)
        return if (statisticParameter == null || statisticParameter.statisticsUrl == null) {
            GMSDKUtil.getDomainConfig(appId).realNameAuthenticationTrackUrl
        } else {
            statisticParameter.statisticsUrl
        }
    }

    companion object {
        // 构建类型
        private const val BUILD_TYPE = "product"
    }

}
