/*
 * Defines the risk-level check request; unlike the other requests here, its path goes to the
 * reservedUrl2 host of the domain config.
 */
package com.galravex.yidun.request

import com.galravex.lib.network.net.AbsBaseRequest

/**
 * 行为危险等级检测(阿里安全风控接口 风险等级)
 */
class YiDunCheckSecurityRequest: AbsBaseRequest() {

    override fun setUrl(): String {
        return "/api/user/cheatDetection/checkRiskV6"
    }

    override fun setBaseUrl(): String {
        return currentDomainConfig.reservedUrl2
    }
}
