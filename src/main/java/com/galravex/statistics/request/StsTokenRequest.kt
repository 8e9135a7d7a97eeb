package com.galravex.statistics.request

import com.galravex.lib.network.net.AbsBaseRequest

/**
 * 刷新日志服务 STS 临时凭证
 */
class StsTokenRequest(appId: String?) : AbsBaseRequest(appId) {
    override fun setBaseUrl(): String = currentDomainConfig.reportAgentCountUrl

    override fun setUrl(): String = "/api/sdk/stsToken"
}
