package com.galravex.lib.util.log

import android.util.Log
import com.galravex.lib.constant.SDKConstant

/**
 * SDK 日志
 */
object GMLogUtils {

    /**
     * 记录 SDK 流程日志
     */
    fun writeLog(msg: String) {
        Log.i(SDKConstant.SDK_TAG, msg)
    }

    fun sdkLog(msg: String) {
        Log.d(SDKConstant.SDK_TAG, msg)
    }

    fun d(msg: String) {
        Log.d(SDKConstant.SDK_TAG, msg)
    }

    fun e(msg: String) {
        Log.e(SDKConstant.SDK_TAG, msg)
    }
}
