package com.galravex.statistics.listener

/**
 * SDK 初始化（鉴权）回调
 */
interface IInitCallback {
    fun initSuccess()

    fun initError(code: Int, msg: String?)
}
