/*
 * Handles the result of uploading cached Tencent events for one appId. Success deletes that
 * appId's rows from StatisticsSql, while failure only refreshes the token on a 401.
 */
package com.galravex.statistics.constant

import com.galravex.lib.db.statistics.StatisticsSql
import com.galravex.lib.network.net.AbsBaseRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.log.GMLogUtils
import java.net.HttpURLConnection

/**
 * 腾讯云 上传事件处理
 */
class TxCloudCacheUploadCallback(private val appId: String) : AbsBaseRequest.CallBack<ResponseBean<*>>() {
    override fun onRequestSuccess(data: ResponseBean<*>?) {
        GMLogUtils.e("sendTxCloudEventsData----onRequestSuccess: ")
        StatisticsSql.delete(appId)
    }

    override fun onRequestDefeat(data: ResponseBean<*>?) {
        GMLogUtils.e("sendTxCloudEventsData-----onRequestDefeat: ")

        // No failure code deletes anything, so the cached rows stay in the database.
        when (data?.code) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> StatisConstant.refreshStsToken(appId)
        }
    }
}
