/*
 * Defines the app-parameter request as a fixed path placed under the integral mall host from the
 * current domain config.
 */
package com.galravex.yidun.request

import com.galravex.lib.network.net.AbsBaseRequest

class AppParamRequest : AbsBaseRequest() {

    override fun setUrl(): String {
        return "/api/user/appParam"
    }

    override fun setBaseUrl(): String {
        return currentDomainConfig.integralMallUrl
    }

}
