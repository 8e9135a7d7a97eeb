package com.galravex.statistics.request

import com.galravex.lib.network.net.AbsBaseRequest

/**
 * SDK 鉴权
 */
class AuthenticationRequest(appId: String) : AbsBaseRequest(appId) {
    override fun setBaseUrl(): String = currentDomainConfig.reportAgentCountUrl

    override fun setUrl(): String = "/api/sdk/appraisal"
}
