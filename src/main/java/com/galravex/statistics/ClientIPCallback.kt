/*
 * Processes the client IP lookup. On success it stores the returned ip in DeviceInfoConstant.IPV6
 * and adds it as the "ipv6" request header. On success or failure it sets
 * SDKConfigure.mIPHasCallback and calls StatisConstant.setDeviceStartIP, so both outcomes mark the
 * lookup as finished.
 */
package com.galravex.statistics

import com.galravex.lib.constant.DeviceInfoConstant
import com.galravex.lib.network.net.AbsBaseRequest
import com.galravex.lib.network.net.HttpRequestHelper
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.statistics.bean.ClientIP
import com.galravex.statistics.constant.StatisConstant

/**
 * @desc 请求ip回调
 */
internal class ClientIPCallback : AbsBaseRequest.CallBack<ResponseBean<ClientIP>>() {
    override fun onRequestSuccess(data: ResponseBean<ClientIP>?) {
        super.onRequestSuccess(data)
        // A missing response, data or ip falls back to "".
        DeviceInfoConstant.IPV6 = data?.data?.ip ?: ""
        HttpRequestHelper.addHeader("ipv6", DeviceInfoConstant.IPV6)
        SDKConfigure.mIPHasCallback = true
        StatisConstant.setDeviceStartIP()
    }

    override fun onRequestDefeat(data: ResponseBean<out Any>?) {
        super.onRequestDefeat(data)
        SDKConfigure.mIPHasCallback = true
        StatisConstant.setDeviceStartIP()
    }
}
