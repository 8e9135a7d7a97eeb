package com.galravex.statistics.request

import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.AbsBaseRequest

/**
 * 腾讯云日志服务上报
 */
class TxStatisticsEventRequest(appId: String?) : AbsBaseRequest(appId) {
    override fun setBaseUrl(): String = statisticsParameter?.statisticsUrl ?: ""

    override fun setUrl(): String = "/structuredlog"

    override fun appendUrl(): String = "?${SDKConstant.TOPIC_ID}=${statisticsParameter?.tencentTopicId}"
}
