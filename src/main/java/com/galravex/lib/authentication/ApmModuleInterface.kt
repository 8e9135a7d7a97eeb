package com.galravex.lib.authentication

import android.content.Context
import com.mitenia.EventListener

/**
 *  Description : Application Performance Management 接口.
 */
interface ApmModuleInterface {
    /**
     * 初始化前准备
     */
    fun apmModulePreInit()

    /**
     * 初始化
     * @param context Context
     * @param tracker 是否启用信息跟踪
     * @param netSampleRate 网络采样
     * @param crash 是否启用崩溃日志
     */
    fun apmModuleInit(context: Context, tracker: Int, netSampleRate: Int, crash: Int)

    /**
     * 设置参数
     * @param userId String
     * @param serverId String
     */
    fun setApmOptions(userId: String, serverId: String)

    /**
     * 获取网络事件监听工厂
     */
    fun getURLHttpListener(): EventListener.Factory
}
