package com.quadelix;

import android.text.Html;

/**
 * 富文本工具
 */
public class CQUtil {

    /** 任务描述（富文本）的纯文本 */
    public static String htmlToText(String richText) {
        return Html.fromHtml(richText, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
