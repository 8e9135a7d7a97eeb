package com.galravex.statistics.constant

import com.galravex.lib.db.statistics.StatisticsSql
import com.galravex.lib.network.net.AbsBaseRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.log.GMLogUtils
import java.net.HttpURLConnection

/**
 * 阿里云 上传事件处理回调
 */
class AliYunCacheUploadCallback(private val appId: String) : AbsBaseRequest.CallBack<ResponseBean<*>>() {
    override fun onRequestSuccess(data: ResponseBean<*>?) {
        GMLogUtils.e("sendAliYunEventsData----onRequestSuccess: ")
        StatisticsSql.delete(appId)
    }

    override fun onRequestDefeat(data: ResponseBean<*>?) {
        GMLogUtils.e("sendAliYunEventsData-----onRequestDefeat: ")
        when (data?.code) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> StatisConstant.refreshStsToken(appId)
        }
    }
}
