/*
 * Defines the initialization request, which reads config from the getConfig path on the integral
 * mall host.
 */
package com.galravex.yidun.request

import com.galravex.lib.network.net.AbsBaseRequest

/**
 * 易盾初始化接口
 */
class YiDunInitReportRequest: AbsBaseRequest() {
    override fun setUrl(): String {
        return "/api/user/getConfig"
    }

    override fun setBaseUrl(): String {
        return currentDomainConfig.integralMallUrl
    }
}
