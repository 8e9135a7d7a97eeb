package com.galravex.statistics.constant

import com.galravex.lib.network.net.AbsBaseRequest
import com.galravex.lib.network.net.bean.ResponseBean
import com.galravex.lib.util.log.GMLogUtils

/**
 * 处理 阿里云 上传数据回调
 */
class AliYunUploadCallback(private val map: MutableMap<String, Any>, private val appId: String?, private val aliYunProperties: Map<String, Any>?) : AbsBaseRequest.CallBack<ResponseBean<*>>() {
    override fun onRequestSuccess(data: ResponseBean<*>?) {
        GMLogUtils.d("onRequestSuccess: ")
        map.clear()
    }

    override fun onRequestDefeat(data: ResponseBean<*>?) {
        GMLogUtils.e("onRequestDefeat: code：${data?.code}，msg：${data?.msg}")
        when (data?.code) {
            401 -> StatisConstant.refreshStsToken(appId)
        }
        StatisConstant.sendFailData(map, aliYunProperties)
        map.clear()
    }
}
