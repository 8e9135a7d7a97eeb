/*
 * Copies backup domain settings from a response into the ReserveDomainParameter supplied at
 * construction, then registers that instance with GMSDKUtil under the given DomainType.
 */
package com.galravex.statistics

import com.galravex.lib.GMSDKUtil
import com.galravex.lib.bean.ReserveDomainParameter
import com.galravex.lib.network.net.AbsBaseRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.network.net.domain.DomainType

/**
 * @desc 获取备用域名信息回调
 */
internal class ReserveDomainCallback(
    private val reserveDomainParameter: ReserveDomainParameter,
    private val domainType: DomainType
) : AbsBaseRequest.CallBack<ResponseBean<ReserveDomainParameter>>() {

    override fun onRequestSuccess(data: ResponseBean<ReserveDomainParameter>?) {
        val reserveDomainData = data?.data

        // Null data leaves the existing parameter untouched and registers nothing. A failed
        // request is ignored in the same way, since onRequestDefeat is empty.
        if (null != reserveDomainData) {
            // The fields are written into the same instance that was passed in, and that instance
            // (this inside apply) is what gets registered, so any holder of the reference sees the
            // new values.
            reserveDomainParameter.apply {
                rule = reserveDomainData.rule
                user = reserveDomainData.user
                pay = reserveDomainData.pay
                unionPay = reserveDomainData.unionPay
                statistics = reserveDomainData.statistics
                security = reserveDomainData.security
                voice = reserveDomainData.voice
                GMSDKUtil.putReserveDomainParameter(domainType, this)
            }
        }
    }

    override fun onRequestDefeat(data: ResponseBean<out Any>?) {}
}
