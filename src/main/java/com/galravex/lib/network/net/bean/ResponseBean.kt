package com.galravex.lib.network.net.bean

/**
 * 接口返回 {"code":..,"msg":..,"data":..}
 */
class ResponseBean<T : Any> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null

    override fun toString(): String = "ResponseBean(code=$code, msg=$msg, data=$data)"
}
