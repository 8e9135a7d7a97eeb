package com.galravex.lib.bean

/**
 * 接入方（996 盒子）信息
 */
class AccessAppInfo {
    var boxId: String? = null

    /**
     * 是否运行在盒子中（盒子传入了 boxId）
     */
    fun is996Box(): Boolean = !boxId.isNullOrEmpty()

    /**
     * 是否统计盒子内的登录时长
     */
    fun isReportDuration(): Boolean = is996Box()
}
