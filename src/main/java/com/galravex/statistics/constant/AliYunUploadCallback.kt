/*
 * Handles the result of uploading one batch of statistics data to Aliyun. Success empties the
 * batch map. On failure, a 401 refreshes the token, then the batch goes to sendFailData and is
 * emptied.
 */
package com.galravex.statistics.constant

import com.galravex.lib.network.net.AbsBaseRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.log.GMLogUtils
import java.net.HttpURLConnection

/**
 * 处理 阿里云 上传数据回调
 */
class AliYunUploadCallback(private val params: MutableMap<String, Any>, private val appId: String?, private val properties: Map<String, Any>?) : AbsBaseRequest.CallBack<ResponseBean<*>>() {
    override fun onRequestSuccess(data: ResponseBean<*>?) {
        GMLogUtils.d("onRequestSuccess: ")
        params.clear()
    }

    override fun onRequestDefeat(data: ResponseBean<*>?) {
        GMLogUtils.e("onRequestDefeat: code：${data?.code}，msg：${data?.msg}")
        when (data?.code) {
            // Only a 401 refreshes the token; other codes and a null response go straight to
            // saving the failed batch.
            HttpURLConnection.HTTP_UNAUTHORIZED -> StatisConstant.refreshStsToken(appId)
        }
        // Runs before params.clear() because sendFailData receives the same map object.
        StatisConstant.sendFailData(params, properties)
        params.clear()
    }
}
