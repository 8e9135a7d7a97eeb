/*
 * Decrypts the credential response, parses it into StsTokenBean and writes the values into the
 * statistics parameters for the given appId. The platform field picks which set of fields is
 * filled and how the upload URL is built.
 */
package com.galravex.statistics.constant

import com.mitenia.json.JsonConverter
import com.galravex.lib.GMSDKUtil
import com.galravex.lib.network.net.AbsBaseRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.EncryptUtils
import com.galravex.statistics.bean.StsTokenBean
import com.galravex.statistics.bean.StsTokenTypeReference

/**
 * 刷新token 回调
 */
class StsTokenCallback(private val appId: String?) : AbsBaseRequest.CallBack<ResponseBean<String>>() {

    override fun onRequestSuccess(data: ResponseBean<String>?) {
        // With no response or no body there is nothing to decrypt, so the stored credentials stay
        // unchanged.
        if (data == null) {
            return
        }
        if (data.data == null) {
            return
        }
        // If parsing yields null, the let block is skipped and nothing is changed.
        JsonConverter.jsonToObject<StsTokenBean>(EncryptUtils.decryptForAES("AES_KEY_PLACEHOLDER", data.data), StsTokenTypeReference())?.let { stsTokenBean ->
            val statisticsParameter = GMSDKUtil.getStatisticParameter(appId)
            // A null or blank platform falls back to aliyun; any value other than aliyun or
            // tencent updates nothing.
            when (stsTokenBean.platform?.takeIf {
                it.isNotBlank()
            } ?: "aliyun") {
                "aliyun" -> {
                    //设置aliyun Token
                    statisticsParameter?.aliYunSecurityToken = stsTokenBean.securityToken.toString()
                    statisticsParameter?.aliYunAccessKeyId = stsTokenBean.accessKeyId.toString()
                    statisticsParameter?.aliYunAccessKeySecret = stsTokenBean.accessKeySecret.toString()
                    statisticsParameter?.aliYunProject = stsTokenBean.project.toString()
                    statisticsParameter?.aliYunLogStore = stsTokenBean.logstore.toString()
                    statisticsParameter?.aliYunEndpoint = stsTokenBean.endpoint.toString()
                    statisticsParameter?.aliYunExpiration = stsTokenBean.expiration.toString()
                    statisticsParameter?.statisticsUrl = "https://${statisticsParameter.aliYunProject}.${statisticsParameter.aliYunEndpoint}"
                }
                "tencent" -> {
                    //设置tencent Token
                    statisticsParameter?.tencentToken = stsTokenBean.credentials?.token.toString()
                    // For Tencent, the endpoint field is stored as the region and logstore as the
                    // topic id.
                    statisticsParameter?.tencentRegion = stsTokenBean.endpoint.toString()
                    statisticsParameter?.tencentTopicId = stsTokenBean.logstore.toString()
                    statisticsParameter?.tencentSecretId = stsTokenBean.credentials?.tmpSecretId.toString()
                    statisticsParameter?.tencentSecretKey = stsTokenBean.credentials?.tmpSecretKey.toString()
                    statisticsParameter?.statisticsUrl = "https://${statisticsParameter.tencentRegion}"
                }
            }
        }
    }

    /**
     * A failed refresh is ignored, so the previous credentials remain in use.
     */
    override fun onRequestDefeat(data: ResponseBean<*>?) {

    }
}
