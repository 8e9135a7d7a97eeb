package com.galravex.statistics.request

import com.galravex.lib.network.net.AbsBaseRequest

/**
 * 获取备用域名列表（地址即完整 URL）
 */
class ReserveDomainRequest(appId: String) : AbsBaseRequest(appId) {
    override fun setBaseUrl(): String = currentDomainConfig.sdkUpdateUrl

    override fun setUrl(): String = ""
}
