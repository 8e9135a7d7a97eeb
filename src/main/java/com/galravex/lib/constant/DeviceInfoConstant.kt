/*
 * Collects device properties into shared mutable fields and builds ordered maps from them for
 * requests. initDeviceInfo fills most fields once, and initDeviceId fills ID separately, so both
 * should run before deviceInfo or getDeviceInfoV2 is read; otherwise those maps carry empty
 * strings and zeros. Both map builders query the network type again on every call and write it
 * back into NETWORK_TYPE. The battery and CPU helpers are created lazily, and getDeviceInfoV2
 * reports empty strings while they are null.
 */
package com.galravex.lib.constant

import android.content.Context
import com.galravex.lib.GMSDKUtil
import com.galravex.lib.SDKContextHolder
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.oaid.OAIDConstants
import com.galravex.lib.util.deviceutils.BatteryUtil
import com.galravex.lib.util.deviceutils.CPUUtil
import com.galravex.lib.util.deviceutils.GMDeviceUtils
import com.galravex.lib.util.deviceutils.GMNetworkUtils
import com.galravex.lib.util.deviceutils.GMScreenUtils
import com.galravex.lib.util.deviceutils.MacAddressUtil
import com.galravex.lib.util.deviceutils.SystemInfoUtils
import com.galravex.lib.util.deviceutils.SystemManager
import java.io.UnsupportedEncodingException

/**
 * 设备信息常量
 */
object DeviceInfoConstant {

    /**
     * Filled only by initDeviceId, not by initDeviceInfo.
     */
    var ID                     = ""
    var ANDROID_ID             = ""
    var IMEI                   = ""
    var DEVICE_MODEL           = ""
    var DEVICE_SYSTEM_VERSION  = ""
    var DEVICE_SYSTEM_LANGUAGE = ""
    var SCREEN_WIDTH           = ""
    var SCREEN_HEIGHT          = ""
    var NETWORK_TYPE           = ""
    var CPU_ABI                = ""
    var HARMONY_SYSTEM_VERSION = ""
    /**
     * Holds getTotalRAM truncated with toInt.
     */
    var TOTAL_RAM    = 0
    var TOTAL_STORAGE: Long = 0
    var MAC_ADDRESS = ""
    var ROOT: Boolean = false
    var HARMONY: Boolean = false

    /**
     * Null until initBatteryUtil runs; getDeviceInfoV2 then reports battery_temp as an empty
     * string.
     */
    var batteryUtil: BatteryUtil? = null

    /**
     * Null until initCPUUtil runs; cpu_usage is then an empty string.
     */
    var cpuUtil: CPUUtil? = null

    var IPV6 = ""

    /**
     * Set only at the end of initDeviceInfo and never reset here, so later calls keep the first
     * collected values.
     */
    var isInitDeviceInfo = false

    @JvmStatic
    val deviceInfo: Map<String, Any>
        get() {
            // LinkedHashMap keeps keys in insertion order.
            val info = LinkedHashMap<String, Any>()

            info["type"] = "android"//设备类型
            info["model"] = DEVICE_MODEL//设备型号
            info["id1"] = IMEI// 设备ID1 为IMEI
            info["id2"] = ANDROID_ID // 设备ID2 为androidID
            // String concatenation turns OAID into text whatever its type.
            info["id3"] = "" + OAIDConstants.OAID// 设备ID3 为OAID
            info["os"] = DEVICE_SYSTEM_VERSION//系统版本
            info["width"] = SCREEN_WIDTH//游戏窗口宽
            info["height"] = SCREEN_HEIGHT//游戏窗口高
            info["lang"] = DEVICE_SYSTEM_LANGUAGE//系统语言
            info["id"] = ID

            // Refreshed on every read instead of using the value cached at init, and the result
            // overwrites NETWORK_TYPE.
            NETWORK_TYPE = GMNetworkUtils.getNetworkType(SDKContextHolder.getApplicationContext())
            info["net_type"] = NETWORK_TYPE //设备网络
            info["mac"] = MAC_ADDRESS
            info["oaid_ver"] = "" + OAIDConstants.OAID_VERSION

            info["ua"] = SDKConstant.USER_AGENT
            return info
        }

    @JvmStatic
    fun getDeviceInfoV2(context: Context): Map<String, Any> {
        // Unlike deviceInfo, this map sends width and height as numbers and adds hardware and live
        // resource figures.
        val info = LinkedHashMap<String, Any>()
        //设备类型 harmony 鸿蒙
        info["type"] = if (HARMONY) "harmony" else "android"
        //设备型号
        info["model"] = DEVICE_MODEL
        //系统版本
        info["os"] = if (HARMONY) HARMONY_SYSTEM_VERSION else DEVICE_SYSTEM_VERSION

        //游戏窗口宽
        info["width"] = SCREEN_WIDTH.toIntOrNull() ?: 0
        //游戏窗口高
        info["height"] = SCREEN_HEIGHT.toIntOrNull() ?: 0
        //系统语言
        info["lang"] = DEVICE_SYSTEM_LANGUAGE
        info["id"] = ID
        // 网络
        NETWORK_TYPE = GMNetworkUtils.getNetworkType(SDKContextHolder.getApplicationContext())
        //设备网络
        info["net_type"] = NETWORK_TYPE
        //设备硬件 arm64-v8a
        info["cpu_abi"] = CPU_ABI
        //设备内存
        info["ram"] = TOTAL_RAM
        //当前可用内存
        info["avail_ram"] = GMDeviceUtils.getAvailRAM(context).toInt()
        //存储容量
        info["storage"] = TOTAL_STORAGE
        //当前可用存储空间
        info["avail_storage"] = GMDeviceUtils.getAvailStorage(context)
        //是否已 root 1-是 0-否
        info["root"] = if (ROOT) 1 else 0
        // 电池温度
        info["battery_temp"] = batteryUtil?.temperature?.toString() ?: ""
        // CPU使用率
        info["cpu_usage"] = cpuUtil?.cpuUsage?.toString() ?: ""

        return info
    }


    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun initDeviceInfo(context: Context) {
        if (isInitDeviceInfo) {
            return
        }

        // A brand "X" and model "Y" give "X:Y".
        DEVICE_MODEL =
            "" + SystemManager.getDeviceBrand() + ":" + SystemManager.getSystemModel()//设备品牌+":"+型号
        NETWORK_TYPE = GMNetworkUtils.getNetworkType(context) //网络类型

        GMSDKUtil.setUserAgent()

        DEVICE_SYSTEM_LANGUAGE = SystemManager.getSystemLanguage()

        SCREEN_HEIGHT = GMScreenUtils.getAppScreenHeight(context).toString()

        SCREEN_WIDTH = GMScreenUtils.getAppScreenWidth(context).toString()

        DEVICE_SYSTEM_VERSION = SystemManager.getSystemVersion()
        ANDROID_ID = GMDeviceUtils.getAndroidID(context)
        IMEI = GMDeviceUtils.getImei(context)
        // Copies the IMEI into HttpConstant so network code uses the same value.
        HttpConstant.IMEI = IMEI
        CPU_ABI = GMDeviceUtils.getABIs()
        TOTAL_RAM = GMDeviceUtils.getTotalRAM(context).toInt()
        TOTAL_STORAGE = GMDeviceUtils.getTotalStorage(context)
        ROOT = GMDeviceUtils.isDeviceRooted()
        HARMONY = SystemManager.isHarmonyOs()
        HARMONY_SYSTEM_VERSION = SystemManager.getHarmonyVersion()
        MAC_ADDRESS = MacAddressUtil.getMac(context)
        // Set only after every step succeeds; if one throws, the flag stays false and the next
        // call collects everything again.
        isInitDeviceInfo = true
    }

    fun initDeviceId(context: Context) {
        // Fetched only while blank, so the first non-blank ID is kept.
        if (ID.isBlank())
            ID = SystemInfoUtils.getDeviceId(context)
    }

    // CPU 和 电池温度检测
    @JvmStatic
    fun initCPUUtil() {
        // Created once and reused, so getDeviceInfoV2 reads from the same instance each time.
        if (cpuUtil == null) {
            cpuUtil = CPUUtil()
        }
    }

    @JvmStatic
    fun initBatteryUtil(context: Context) {
        if (batteryUtil == null) {
            batteryUtil = BatteryUtil(context)
        }
    }

    @JvmStatic
    fun unRegisterBatteryUtil() {
        // batteryUtil stays assigned afterwards, so a later initBatteryUtil keeps this instance
        // instead of creating a new one.
        batteryUtil?.unRegister()
    }

}
