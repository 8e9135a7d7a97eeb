package com.galravex.statistics.request

import com.galravex.lib.network.net.AbsBaseRequest

/**
 * 获取客户端 IP（IPv6）
 */
class ClientIPRequest(appId: String) : AbsBaseRequest(appId) {
    override fun setBaseUrl(): String = currentDomainConfig.channelPaymentUrl

    override fun setUrl(): String = "/api/sdk/clientIp"
}
