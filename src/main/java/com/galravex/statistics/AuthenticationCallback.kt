/*
 * Processes the result of the SDK authentication request for one appId. A null response, or a
 * response with null data, clears that appId's stored init and statistics parameters, logs the
 * failure and reports an InitError through the registered IInitCallback. On success it marks the
 * init parameter as authenticated and decrypts the STS token into reporting credentials for the
 * selected log platform. It then stores those credentials, sets the SDK inited flag, starts the
 * other modules and finally calls initSuccess. A failed request goes to onRequestDefeat, which
 * passes the server's code and message on to initError.
 */
package com.galravex.statistics

import android.util.Log

import com.mitenia.json.JsonConverter
import com.galravex.lib.GMSDKUtil
import com.galravex.lib.bean.InitParameter
import com.galravex.lib.bean.StatisticsParameter
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.AbsBaseRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.EncryptUtils
import com.galravex.lib.util.log.GMLogUtils
import com.galravex.statistics.bean.SdkAppraisalBean
import com.galravex.statistics.bean.StsTokenBean
import com.galravex.statistics.bean.StsTokenTypeReference
import com.galravex.statistics.constant.StatisConstant
import com.galravex.statistics.listener.IInitCallback
import com.galravex.statistics.listener.InitError

internal class AuthenticationCallback(private val appId: String) : AbsBaseRequest.CallBack<ResponseBean<SdkAppraisalBean>>() {

    /**
     * The callback is read once, when this object is built, so a callback registered for the appId
     * later is not seen here. It may be null, so every notification uses a ?. call.
     */
    val callback: IInitCallback? = SDKConfigure.getInitCallback(appId)

    override fun onRequestSuccess(response: ResponseBean<SdkAppraisalBean>?) {
        // There is no response at all, so this reports AUTH_FAIL_RESPONSE, as distinct from the
        // AUTH_FAIL_RESPONSE_DATA case below.
        if (null == response) {

            GMSDKUtil.removeInitParameter(appId)

            GMSDKUtil.removeStatisticParameter(appId)

            Log.e(
                "SDKConfigure", "鉴权失败," + appId + "," +
                        InitError.AUTH_FAIL_RESPONSE.code + "," + InitError.AUTH_FAIL_RESPONSE.msg
            )

            GMLogUtils.writeLog("auth fail," + appId + "," + InitError.AUTH_FAIL_RESPONSE.code)

            callback?.initError(InitError.AUTH_FAIL_RESPONSE.code, InitError.AUTH_FAIL_RESPONSE.msg)
        } else {
            val beanData = response.data

            // A response arrived but its data is null. The same cleanup runs, with a different
            // error code so the two failures can be told apart.
            if (null == beanData) {

                GMSDKUtil.removeInitParameter(appId)

                GMSDKUtil.removeStatisticParameter(appId)

                Log.e(
                    "SDKConfigure", "鉴权失败," + appId + "," +
                            InitError.AUTH_FAIL_RESPONSE_DATA.code + "," + InitError.AUTH_FAIL_RESPONSE_DATA.msg
                )

                GMLogUtils.writeLog("auth fail," + appId + "," + InitError.AUTH_FAIL_RESPONSE_DATA.code)

                callback?.initError(
                    InitError.AUTH_FAIL_RESPONSE_DATA.code,
                    InitError.AUTH_FAIL_RESPONSE_DATA.msg
                )

            } else {
                // If no init parameter is stored for this appId, the flag updates are skipped and
                // isMain == true is false, so the global constants stay unchanged.
                val initParameter: InitParameter? = GMSDKUtil.getInitParameter(appId)

                initParameter?.isAuthSuc = true

                initParameter?.durationPeriod = beanData.durationPeriod

                // Only the main appId writes the global MAIN_APP_ID and PAY_SANDBOX values.
                if (initParameter?.isMain == true) {

                    SDKConstant.MAIN_APP_ID = appId

                    SDKConstant.PAY_SANDBOX = beanData.pay_sandbox
                }

                // The stsToken string is AES-decrypted with a fixed key string and then parsed
                // from JSON into a StsTokenBean.
                val stsTokenBean = JsonConverter.jsonToObject(
                    EncryptUtils.decryptForAES(
                        "YOUR_STS_TOKEN_AES_KEY",
                        beanData.stsToken
                    ), StsTokenTypeReference()
                ) as StsTokenBean

                val statisticsParameter = StatisticsParameter()

                // A null or blank platform falls back to "aliyun", so "" takes the aliyun branch.
                // Any other unmatched value leaves statisticsParameter with its defaults, and it
                // is still stored below.
                when (stsTokenBean.platform.takeUnless { it.isNullOrBlank() }
                    ?: "aliyun") {
                    "aliyun" -> {
                        statisticsParameter.aliYunSecurityToken = stsTokenBean?.securityToken.toString()
                        statisticsParameter.aliYunAccessKeyId = stsTokenBean?.accessKeyId.toString()
                        statisticsParameter.aliYunAccessKeySecret = stsTokenBean?.accessKeySecret.toString()
                        statisticsParameter.aliYunProject = stsTokenBean?.project.toString()
                        statisticsParameter.aliYunLogStore = stsTokenBean?.logstore.toString()
                        statisticsParameter.aliYunEndpoint = stsTokenBean?.endpoint.toString()
                        statisticsParameter.aliYunExpiration = stsTokenBean?.expiration.toString()
                        statisticsParameter.reportPlatform = StatisticsParameter.Platform.ALI
                        statisticsParameter.statisticsUrl = "https://" + statisticsParameter.aliYunProject + "." + statisticsParameter.aliYunEndpoint
                    }
                    "tencent" -> {
                        statisticsParameter.tencentToken = (stsTokenBean?.credentials?.token).toString()
                        statisticsParameter.tencentRegion = stsTokenBean?.endpoint.toString()
                        statisticsParameter.tencentTopicId = stsTokenBean?.logstore.toString()
                        statisticsParameter.tencentSecretId =
                            (stsTokenBean?.credentials?.tmpSecretId).toString()
                        statisticsParameter.tencentSecretKey =
                            (stsTokenBean?.credentials?.tmpSecretKey).toString()
                        statisticsParameter.reportPlatform = StatisticsParameter.Platform.TENCENT
                        statisticsParameter.statisticsUrl = "https://" + statisticsParameter.tencentRegion
                    }
                }
                //将SDK鉴权后的能力存储
                GMSDKUtil.putStatisticParameter(appId, statisticsParameter)
                //设置SDK鉴权标志为true
                GMSDKUtil.inited = true

                // This runs after the statistics parameter is stored and the inited flag is set,
                // and before initOtherModule receives the raw appraisal data.
                StatisConstant.setDeviceStartAuth(appId)

                SDKConfigure.initOtherModule(beanData, appId)

                GMLogUtils.sdkLog("鉴权成功,$appId")
                //写日志
                GMLogUtils.writeLog(
                    "auth suc,$appId," + response.code + "," + response.msg + "," +
                            beanData.statistical + "," + beanData.login + "," + beanData.pay + ","
                            + beanData.tripartite + "," + beanData.tracker + "," + beanData.netSampleRate + ","
                            + beanData.vip_level + "," + beanData.crash + "," + beanData.pay_sandbox
                )

                // Success is reported last, after all of the state above has been written.
                callback?.initSuccess()
            }
        }
    }

    /**
     * Clears only the init parameter and logs the whole response object.
     */
    override fun onRequestDefeat(data: ResponseBean<out Any>) {
        GMSDKUtil.removeInitParameter(appId)
        Log.e("SDKConfigure", "鉴权失败," + appId + "," + data.msg)
        GMLogUtils.writeLog("auth fail,$appId,$data")
        // For code 20046, data.msg is overwritten in place with a fixed message before it is
        // forwarded.
        if (20046 == data.code) {
            data.msg = "您的设备系统时间异常，请更正后重新进入游戏！"
        }
        callback?.initError(data.code, data.msg)
    }
}
