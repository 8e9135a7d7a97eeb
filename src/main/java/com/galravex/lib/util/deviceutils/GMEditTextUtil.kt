/*
 * Appends a space-stripping input filter to an EditText, keeping its existing filters.
 */
package com.galravex.lib.util.deviceutils

import android.text.InputFilter
import android.widget.EditText

/**
 * @Describe: 输入框处理工具
 */
object GMEditTextUtil {
    /**
     * 设置输入框禁止空格
     */
    fun setEditTextInhibitInputSpace(editText: EditText) {
        // Returning null keeps the inserted text as is; otherwise spaces are removed from it.
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            if (source.contains(" ")) source.subSequence(start, end).toString().replace(" ", "") else null
        }
        editText.filters = editText.filters + filter
    }
}
