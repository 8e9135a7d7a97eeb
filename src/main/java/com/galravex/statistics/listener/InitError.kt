package com.galravex.statistics.listener

/**
 * 初始化失败原因
 */
enum class InitError(val code: Int, val msg: String) {
    AUTH_FAIL_RESPONSE(-3, "鉴权失败，无返回"),
    AUTH_FAIL_RESPONSE_DATA(-4, "鉴权失败，返回数据为空")
}
