package com.galravex.lib.util

import android.text.TextUtils

/**
 * 字符串格式化工具类
 */
object StringFormatHelper {
    /**
     * 合规化header value
     * 1. 去除前后空白字符
     * 2. 去除回车、换行、制表符及空字符
     * @param value 原字符串
     */
    fun compliantHeaderValue(value: String): String {
        return if (TextUtils.isEmpty(value)) {
            ""
        } else {
            // Control characters are removed before trimming, so " a\n b " becomes "a b".
            value.replace("[\\r\\n\\t\\x00]".toRegex(), "").trim()
        }
    }
}
