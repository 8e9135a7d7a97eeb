package com.galravex.statistics.request

import com.galravex.lib.network.net.AbsBaseRequest

/**
 * 阿里云日志服务上报（PutLogs）
 */
class StatisticsEventRequest(appId: String?) : AbsBaseRequest(appId) {
    override fun setBaseUrl(): String = statisticsParameter?.statisticsUrl ?: ""

    override fun setUrl(): String = "/logstores/${statisticsParameter?.aliYunLogStore}/shards/lb"
}
