/*
 * Holds SDK-wide constants and mutable settings and flags that other classes read and set.
 */
package com.galravex.lib.constant

import com.galravex.lib.bean.AccessAppInfo

/**
 * sdk配置相关
 */
object SDKConstant {

    const val SDK_TAG = "SDKConfigure"

    /**
     * True only when BUILD_ENVIRONMENT equals "check"; with "product" it is false.
     */
    val isTesting: Boolean
        get() =
            "check" == BUILD_ENVIRONMENT

    var isDebug: Boolean = false

    // 构建环境
    val BUILD_ENVIRONMENT: String = "product"

    // 日志上传topic
    const val TOPIC_ID = "topic_id"

    /**
     * Empty until set; DeviceInfoConstant.deviceInfo sends it as "ua".
     */
    var USER_AGENT = ""

    var isOpenLog: Boolean = false

    const val VERSION_NAME = "1.4.3.1"

    var MAIN_APP_ID = ""
    var OAID_ERROR = ""

    /**
     * 日志回传云 埋点平台 为 ALIYUN 和 TENCENT
     */
    const val PLATFORM_ALIYUN = "aliyun"
    const val PLATFORM_TENCENT = "tencent"

    var PAY_SANDBOX = 0

    var accessAppInfo: AccessAppInfo? = null




    var DEFAULT_APP_ID = ""

    var gameCustomerServiceCurrentPortrait = false

    /**
     * Each initialization flag starts false.
     */
    var IS_INIT_PAY = false
    var IS_INIT_STATISTICS = false
    var IS_INIT_TRIPARTITE = false
    var IS_INIT_LOGIN = false
}
