/*
 * Exposes one static entry point for game analytics events: login, register, entering the game,
 * role creation, tasks, pre-payment, finished payment, page visits, custom events, device login
 * and session timing. Each reporting method checks its required fields in a fixed order. On the
 * first missing field it logs an error under TAG and returns without reporting; otherwise it hands
 * its arguments unchanged to StatisConstant. Most event types come in four overloads that differ
 * only in whether appId and an extra map are passed, and the map-only forms supply null for appId.
 * The remaining methods read or write shared state in StatisConstant, SDKConstant and
 * OAIDConstants, and exitGame also closes the database helper.
 */
package com.galravex.statistics

import android.util.Log
import com.galravex.lib.bean.AccessAppInfo
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.db.GmDatabaseHelper
import com.galravex.lib.oaid.OAIDConstants
import com.galravex.statistics.bean.ExpandInfoBean
import com.galravex.statistics.bean.PayStatisBean
import com.galravex.statistics.bean.RoleStatisBean
import com.galravex.statistics.constant.StatisConstant

object StatisManager {

    /**
     * Every validation failure below is logged at error level under this tag and nothing is
     * thrown, so a rejected call shows up only in the log.
     */
    private const val TAG = "SDKConfigure"

    /**
     * 设置登录
     * @param userId    登录用户id
     */
    @JvmStatic
    fun setLogin(userId: String) {
        // isEmpty rejects only the zero-length string, so a userId made of spaces, such as " ",
        // passes and is forwarded.
        if (userId.isEmpty()) {
            Log.e(TAG, "setLogin: userId为空")
            return
        }
        StatisConstant.setLogin(userId)
    }

    /**
     * 设置登录
     * @param userId    登录用户id
     * @param appId     appId
     */
    @JvmStatic
    fun setLogin(userId: String, appId: String?) {
        // A literal null second argument matches both this overload and the map overload, so a
        // Kotlin call like setLogin(id, null) is ambiguous; a typed value or the three-argument
        // form selects one.
        if (userId.isEmpty()) {
            Log.e(TAG, "setLogin: userId为空")
            return
        }
        StatisConstant.setLogin(userId, appId)
    }

    /**
     * 设置登录
     * @param userId    登录用户id
     * @param map       扩展属性集合,（统计相关相关参数放这里面）
     */
    @JvmStatic
    fun setLogin(userId: String, map: Map<String, Any>?) {
        if (userId.isEmpty()) {
            Log.e(TAG, "setLogin: userId为空")
            return
        }
        // The map form fills appId with null so that it reaches the same three-argument
        // StatisConstant.setLogin as the full overload.
        StatisConstant.setLogin(userId, null, map)
    }

    /**
     * 设置登录
     * @param userId    登录用户id
     * @param appId     appId
     * @param map       扩展属性集合,（统计相关相关参数放这里面）
     */
    @JvmStatic
    fun setLogin(userId: String, appId: String?, map: Map<String, Any>?) {
        if (userId.isEmpty()) {
            Log.e(TAG, "setLogin: userId为空")
            return
        }
        // All four setLogin overloads carry the same userId check, so changing that rule means
        // editing each of them.
        StatisConstant.setLogin(userId, appId, map)
    }

    /**
     * 统计注册
     * @param userId        登录用户id
     */
    @JvmStatic
    fun setRegister(userId: String) {
        // Registration applies the same zero-length userId rule as setLogin; the two differ only
        // in which StatisConstant method receives the call.
        if (userId.isEmpty()) {
            Log.e(TAG, "setRegister: userId为空")
            return
        }
        StatisConstant.setRegister(userId)
    }

    /**
     * 统计注册
     * @param userId        登录用户id
     * @param appId     appId
     */
    @JvmStatic
    fun setRegister(userId: String, appId: String?) {
        // Validation never looks at appId, so a null or empty appId passes and is forwarded as it
        // is.
        if (userId.isEmpty()) {
            Log.e(TAG, "setRegister: userId为空")
            return
        }
        StatisConstant.setRegister(userId, appId)
    }

    /**
     * 统计注册
     * @param userId        登录用户id
     * @param map       扩展属性集合,（统计相关相关参数放这里面）
     */
    @JvmStatic
    fun setRegister(userId: String, map: Map<String, Any>?) {
        if (userId.isEmpty()) {
            Log.e(TAG, "setRegister: userId为空")
            return
        }
        // As with setLogin, the map-only overload passes null for appId explicitly to reach the
        // three-argument target.
        StatisConstant.setRegister(userId, null, map)
    }

    /**
     * 统计注册
     * @param userId        登录用户id
     * @param appId     appId
     * @param map       扩展属性集合,（统计相关相关参数放这里面）
     */
    @JvmStatic
    fun setRegister(userId: String, appId: String?, map: Map<String, Any>?) {
        if (userId.isEmpty()) {
            Log.e(TAG, "setRegister: userId为空")
            return
        }
        StatisConstant.setRegister(userId, appId, map)
    }

    /**
     * 进入游戏
     * @param bean      游戏角色信息数据类
     */
    @JvmStatic
    fun enterGame(bean: RoleStatisBean) {
        // Checks run in order and stop at the first failure, so a bean missing both server_id and
        // job_id logs only the server_id error; isNullOrEmpty treats null and "" alike.
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "enterGame: server_id为空")
            return
        }
        // role_id is not checked when entering the game, whereas setCreateRole and setRoleTask
        // both require it.
        if (bean.job_id.isNullOrEmpty()) {
            Log.e(TAG, "enterGame: job_id为空")
            return
        }
        StatisConstant.enterGame(bean)
    }

    /**
     * 进入游戏
     * @param bean      游戏角色信息数据类
     * @param appId     appId
     */
    @JvmStatic
    fun enterGame(bean: RoleStatisBean, appId: String?) {
        // These are the same two checks as in the one-argument enterGame, and neither appId nor
        // map is validated in any overload.
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "enterGame: server_id为空")
            return
        }
        if (bean.job_id.isNullOrEmpty()) {
            Log.e(TAG, "enterGame: job_id为空")
            return
        }
        StatisConstant.enterGame(bean, appId)
    }

    /**
     * 进入游戏
     * @param bean       游戏角色信息数据类
     * @param map       扩展属性集合,（统计相关相关参数放这里面）
     */
    @JvmStatic
    fun enterGame(bean: RoleStatisBean, map: Map<String, Any>?) {
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "enterGame: server_id为空")
            return
        }
        if (bean.job_id.isNullOrEmpty()) {
            Log.e(TAG, "enterGame: job_id为空")
            return
        }
        StatisConstant.enterGame(bean, null, map)
    }

    /**
     * 进入游戏
     * @param bean       游戏角色信息数据类
     * @param appId     appId
     * @param map       扩展属性集合,（统计相关相关参数放这里面）
     */
    @JvmStatic
    fun enterGame(bean: RoleStatisBean, appId: String?, map: Map<String, Any>?) {
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "enterGame: server_id为空")
            return
        }
        if (bean.job_id.isNullOrEmpty()) {
            Log.e(TAG, "enterGame: job_id为空")
            return
        }
        StatisConstant.enterGame(bean, appId, map)
    }

    /**
     * 创建/登录角色
     * @param bean      游戏角色信息数据类
     */
    @JvmStatic
    fun setCreateRole(bean: RoleStatisBean) {
        // Role creation requires role_id, server_id and job_id, checked in that order; a bean with
        // role_id "r1", server_id "s1" and a null job_id logs the job_id error and reports
        // nothing.
        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setCreateRole: role_id为空")
            return
        }
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setCreateRole: server_id为空")
            return
        }
        if (bean.job_id.isNullOrEmpty()) {
            Log.e(TAG, "setCreateRole: job_id为空")
            return
        }
        StatisConstant.setCreateRole(bean)
    }

    /**
     * 创建/登录角色
     * @param bean      游戏角色信息数据类
     * @param appId     appId
     */
    @JvmStatic
    fun setCreateRole(bean: RoleStatisBean, appId: String?) {
        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setCreateRole: role_id为空")
            return
        }
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setCreateRole: server_id为空")
            return
        }
        if (bean.job_id.isNullOrEmpty()) {
            Log.e(TAG, "setCreateRole: job_id为空")
            return
        }
        StatisConstant.setCreateRole(bean, appId)
    }

    /**
     * 创建/登录角色
     * @param bean       游戏角色信息数据类
     * @param map       扩展属性集合,（统计相关相关参数放这里面）
     */
    @JvmStatic
    fun setCreateRole(bean: RoleStatisBean, map: Map<String, Any>?) {
        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setCreateRole: role_id为空")
            return
        }
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setCreateRole: server_id为空")
            return
        }
        if (bean.job_id.isNullOrEmpty()) {
            Log.e(TAG, "setCreateRole: job_id为空")
            return
        }
        // The map-only form routes through the three-argument StatisConstant.setCreateRole with
        // appId set to null.
        StatisConstant.setCreateRole(bean, null, map)
    }

    /**
     * 创建/登录角色
     * @param bean       游戏角色信息数据类
     * @param appId     appId
     * @param map       扩展属性集合,（统计相关相关参数放这里面）
     */
    @JvmStatic
    fun setCreateRole(bean: RoleStatisBean, appId: String?, map: Map<String, Any>?) {
        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setCreateRole: role_id为空")
            return
        }
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setCreateRole: server_id为空")
            return
        }
        if (bean.job_id.isNullOrEmpty()) {
            Log.e(TAG, "setCreateRole: job_id为空")
            return
        }
        StatisConstant.setCreateRole(bean, appId, map)
    }

    /**
     * 玩家任务
     * @param bean      游戏角色信息数据类
     */
    @JvmStatic
    fun setRoleTask(bean: RoleStatisBean) {
        // Task reporting requires role_id, server_id and task_id to be non-empty and does not look
        // at job_id.
        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setRoleTask: role_id为空")
            return
        }
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setRoleTask: server_id为空")
            return
        }
        if (bean.task_id.isNullOrEmpty()) {
            Log.e(TAG, "setRoleTask: task_id为空")
            return
        }
        StatisConstant.setRoleTask(bean)
    }

    /**
     * 玩家任务
     * @param bean      游戏角色信息数据类
     * @param appId     appId
     */
    @JvmStatic
    fun setRoleTask(bean: RoleStatisBean, appId: String?) {
        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setRoleTask: role_id为空")
            return
        }
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setRoleTask: server_id为空")
            return
        }
        if (bean.task_id.isNullOrEmpty()) {
            Log.e(TAG, "setRoleTask: task_id为空")
            return
        }
        StatisConstant.setRoleTask(bean, appId)
    }

    /**
     * 玩家任务
     * @param bean       游戏角色信息数据类
     * @param map       扩展属性集合,（统计相关相关参数放这里面）
     */
    @JvmStatic
    fun setRoleTask(bean: RoleStatisBean, map: Map<String, Any>?) {
        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setRoleTask: role_id为空")
            return
        }
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setRoleTask: server_id为空")
            return
        }
        if (bean.task_id.isNullOrEmpty()) {
            Log.e(TAG, "setRoleTask: task_id为空")
            return
        }
        StatisConstant.setRoleTask(bean, null, map)
    }

    /**
     * 玩家任务
     * @param bean       游戏角色信息数据类
     * @param appId     appId
     * @param map       扩展属性集合,（统计相关相关参数放这里面）
     */
    @JvmStatic
    fun setRoleTask(bean: RoleStatisBean, appId: String?, map: Map<String, Any>?) {
        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setRoleTask: role_id为空")
            return
        }
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setRoleTask: server_id为空")
            return
        }
        if (bean.task_id.isNullOrEmpty()) {
            Log.e(TAG, "setRoleTask: task_id为空")
            return
        }
        StatisConstant.setRoleTask(bean, appId, map)
    }

    /**
     * 预支付
     * @param bean      支付统计及角色信息集合数据类
     */
    @JvmStatic
    fun setPrePay(bean: PayStatisBean) {
        // The amount test compares for equality with 0, so only a null or zero amount stops the
        // call here; an amount of 600 passes, and the string fields are checked next.
        if (bean.amount == null || bean.amount == 0) {
            Log.e(TAG, "setPrePay: amount必填参数为空或amount小于0")
            return
        }
        // After amount, the string fields are checked in the order order_id, channel, role_id,
        // server_id; a bean with amount 600 and an empty order_id logs the order_id error and is
        // not forwarded.
        if (bean.order_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: order_id为空")
            return
        }
        if (bean.channel.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: channel为空")
            return
        }
        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: role_id为空")
            return
        }
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: server_id为空")
            return
        }
        StatisConstant.setPrePay(bean)
    }

    /**
     * 预支付
     * @param bean      支付统计及角色信息集合数据类
     * @param appId     appId
     */
    @JvmStatic
    fun setPrePay(bean: PayStatisBean, appId: String?) {
        // Every setPrePay overload repeats these five checks word for word, so a change to the
        // required fields must be made in all four.
        if (bean.amount == null || bean.amount == 0) {
            Log.e(TAG, "setPrePay: amount必填参数为空或amount小于0")
            return
        }
        if (bean.order_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: order_id为空")
            return
        }
        if (bean.channel.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: channel为空")
            return
        }
        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: role_id为空")
            return
        }
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: server_id为空")
            return
        }
        StatisConstant.setPrePay(bean, appId)
    }

    /**
     * 预支付
     * @param bean      支付统计及角色信息集合数据类
     * @param map       扩展属性集合,（统计相关相关参数放这里面）
     */
    @JvmStatic
    fun setPrePay(bean: PayStatisBean, map: Map<String, Any>?) {
        if (bean.amount == null || bean.amount == 0) {
            Log.e(TAG, "setPrePay: amount必填参数为空或amount小于0")
            return
        }
        if (bean.order_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: order_id为空")
            return
        }
        if (bean.channel.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: channel为空")
            return
        }
        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: role_id为空")
            return
        }
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: server_id为空")
            return
        }
        // The map-only form passes null for appId, landing on the same three-argument
        // StatisConstant.setPrePay as the full overload.
        StatisConstant.setPrePay(bean, null, map)
    }

    /**
     * 预支付
     * @param bean      支付统计及角色信息集合数据类
     * @param appId     appId
     * @param map       扩展属性集合,（统计相关相关参数放这里面）
     */
    @JvmStatic
    fun setPrePay(bean: PayStatisBean, appId: String?, map: Map<String, Any>?) {
        if (bean.amount == null || bean.amount == 0) {
            Log.e(TAG, "setPrePay: amount必填参数为空或amount小于0")
            return
        }
        if (bean.order_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: order_id为空")
            return
        }
        if (bean.channel.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: channel为空")
            return
        }
        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: role_id为空")
            return
        }
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: server_id为空")
            return
        }
        StatisConstant.setPrePay(bean, appId, map)
    }

    /**
     * 支付完成
     * @param bean      支付统计及角色信息集合数据类
     */
    @JvmStatic
    fun setPayFinish(bean: PayStatisBean) {
        // A finished payment is validated with the same five fields, in the same order, as
        // setPrePay.
        if (bean.amount == null || bean.amount == 0) {
            Log.e(TAG, "setPrePay: amount必填参数为空或amount小于0")
            return
        }
        if (bean.order_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: order_id为空")
            return
        }
        if (bean.channel.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: channel为空")
            return
        }
        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: role_id为空")
            return
        }
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: server_id为空")
            return
        }
        // Only a bean that passed all five checks reaches StatisConstant.setPayFinish; this method
        // neither queues nor retries a rejected bean.
        StatisConstant.setPayFinish(bean)
    }

    /**
     * 支付完成
     * @param bean      支付统计及角色信息集合数据类
     * @param appId     appId
     */
    @JvmStatic
    fun setPayFinish(bean: PayStatisBean, appId: String?) {
        if (bean.amount == null || bean.amount == 0) {
            Log.e(TAG, "setPrePay: amount必填参数为空或amount小于0")
            return
        }
        if (bean.order_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: order_id为空")
            return
        }
        if (bean.channel.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: channel为空")
            return
        }
        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: role_id为空")
            return
        }
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: server_id为空")
            return
        }
        StatisConstant.setPayFinish(bean, appId)
    }

    /**
     * 支付完成
     * @param bean      支付统计及角色信息集合数据类
     * @param map       扩展属性集合,（统计相关相关参数放这里面）
     */
    @JvmStatic
    fun setPayFinish(bean: PayStatisBean, map: Map<String, Any>?) {
        if (bean.amount == null || bean.amount == 0) {
            Log.e(TAG, "setPrePay: amount必填参数为空或amount小于0")
            return
        }
        if (bean.order_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: order_id为空")
            return
        }
        if (bean.channel.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: channel为空")
            return
        }
        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: role_id为空")
            return
        }
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: server_id为空")
            return
        }
        StatisConstant.setPayFinish(bean, null, map)
    }

    /**
     * 支付完成
     * @param bean      支付统计及角色信息集合数据类
     * @param appId     appId
     * @param map       扩展属性集合,（统计相关相关参数放这里面）
     */
    @JvmStatic
    fun setPayFinish(bean: PayStatisBean, appId: String?, map: Map<String, Any>?) {
        if (bean.amount == null || bean.amount == 0) {
            Log.e(TAG, "setPrePay: amount必填参数为空或amount小于0")
            return
        }
        if (bean.order_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: order_id为空")
            return
        }
        if (bean.channel.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: channel为空")
            return
        }
        if (bean.role_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: role_id为空")
            return
        }
        if (bean.server_id.isNullOrEmpty()) {
            Log.e(TAG, "setPrePay: server_id为空")
            return
        }
        StatisConstant.setPayFinish(bean, appId, map)
    }

    /**
     * 进入页面
     * @param map 页面属性集合（统计相关参数放这里面）
     */
    @JvmStatic
    fun setAccessPage(map: Map<String, Any>) {
        // Page visits are forwarded without any check. The map type is non-null, so Kotlin callers
        // cannot pass null, but an empty map goes through.
        StatisConstant.setAccessPage(map)
    }

    /**
     * 进入页面
     * @param map 页面属性集合（统计相关参数放这里面）
     * @param appId     appId
     */
    @JvmStatic
    fun setAccessPage(map: Map<String, Any>, appId: String?) {
        StatisConstant.setAccessPage(map, appId)
    }

    /**
     * 自定义事件
     * @param eventName     自定义事件名称
     */
    @JvmStatic
    fun setOnEvent(eventName: String) {
        // The event name is the only required value; a map, when given, is forwarded without its
        // keys or values being checked.
        if (eventName.isEmpty()) {
            Log.e(TAG, "setOnEvent: eventName为空")
            return
        }
        StatisConstant.setOnEvent(eventName)
    }

    /**
     * 自定义事件
     * @param eventName     自定义事件名称
     * @param appId     appId
     */
    @JvmStatic
    fun setOnEvent(eventName: String, appId: String?) {
        if (eventName.isEmpty()) {
            Log.e(TAG, "setOnEvent: eventName为空")
            return
        }
        StatisConstant.setOnEvent(eventName, appId)
    }

    /**
     * 自定义事件
     * @param eventName     自定义事件名称
     * @param map   自定义事件集合（统计相关参数放这里）
     */
    @JvmStatic
    fun setOnEvent(eventName: String, map: Map<String, Any>?) {
        if (eventName.isEmpty()) {
            Log.e(TAG, "setOnEvent: eventName为空")
            return
        }
        // The map-only form passes null for appId, reaching the same three-argument
        // StatisConstant.setOnEvent as the full overload.
        StatisConstant.setOnEvent(eventName, null, map)
    }

    /**
     * 自定义事件
     * @param eventName     自定义事件名称
     * @param appId     appId
     * @param map   自定义事件集合（统计相关参数放这里）
     */
    @JvmStatic
    fun setOnEvent(eventName: String, appId: String?, map: Map<String, Any>?) {
        if (eventName.isEmpty()) {
            Log.e(TAG, "setOnEvent: eeventName为空")
            return
        }
        StatisConstant.setOnEvent(eventName, appId, map)
    }

    /**
     * 离开游戏
     */
    @JvmStatic
    fun exitGame() {
        // The database is closed only after StatisConstant.exitGame() returns, so the exit step
        // runs while the helper is still open.
        StatisConstant.exitGame()
        GmDatabaseHelper.closeDatabase()
    }

    /**
     * 额外所需数据收集
     */
    @JvmStatic
    fun setExpandInfo(bean: ExpandInfoBean) {
        // The bean is passed on with no field checks at this level.
        StatisConstant.setExpandInfo(bean)
    }

    /**
     * 收集sdk初始化必要的数据
     */
    @JvmStatic
    fun printDeviceInfo(): Map<String, Any> {
        // Returns StatisConstant's map directly, so the caller gets exactly what that method
        // builds.
        return StatisConstant.printDeviceInfo()
    }

    /**
     * 获取oaid
     */
    @JvmStatic
    fun getOAID(): String {
        // The value is read from OAIDConstants.OAID at call time and turned into a string; nothing
        // here waits for it to be filled, so an early call gets whatever is stored at that moment.
        return OAIDConstants.OAID.toString()
    }

    /**
     * 设备登录
     * @param appId     appId
     */
    @JvmStatic
    fun deviceLogin(appId: String? = null) {
        // The default appId applies only to Kotlin callers; without @JvmOverloads, Java sees a
        // method that takes appId, so Java code must pass null itself.
        StatisConstant.setDeviceLogin(appId)
    }

    /**
     * 设置盒子id
     */
    @JvmStatic
    fun setBoxId(boxId: String) {
        // The AccessAppInfo holder is created on first use, so setBoxId works even when
        // SDKConstant.accessAppInfo is still null; an existing holder is kept and only its boxId
        // changes.
        if (SDKConstant.accessAppInfo == null) {
            SDKConstant.accessAppInfo = AccessAppInfo()
        }
        SDKConstant.accessAppInfo?.boxId = boxId
    }

    /**
     * 获取盒子id
     */
    @JvmStatic
    fun getBoxId(): String? {
        // Returns null until SDKConstant.accessAppInfo has been assigned, for example by setBoxId,
        // and also when the holder exists but its boxId was never set.
        return SDKConstant.accessAppInfo?.boxId
    }

    /**
     * 暂停时长事件
     */
    @JvmStatic
    fun pauseDurationEvent() {
        // The flag is set before onPauseTimer is called, so it already reads true while that call
        // runs.
        StatisConstant.mIsUserPauseDuration = true
        StatisConstant.onPauseTimer()
    }

    /**
     * 恢复时长事件
     */
    @JvmStatic
    fun resumeDurationEvent() {
        // Mirroring pauseDurationEvent, the flag is cleared first, so it reads false by the time
        // onResumeTimer runs.
        StatisConstant.mIsUserPauseDuration = false
        StatisConstant.onResumeTimer()
    }

    /**
     * 设置userId
     */
    @JvmStatic
    fun setUserId(userId: String, appId: String? = null) {
        // This uses the same zero-length rule as setLogin. StatisConstant.putUserId takes appId
        // first and userId second, the reverse of this method's own parameter order.
        if (userId.isEmpty()) {
            Log.e(TAG, "setUserId: userId为空")
            return
        }
        // As with deviceLogin, the default null appId exists only for Kotlin callers; Java must
        // pass appId explicitly.
        StatisConstant.putUserId(appId, userId)
    }

}
