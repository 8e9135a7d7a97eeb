/*
 * Builds analytics events (login, register, role, task, payment, page views, custom events, device
 * login and play-time durations) and sends each one to the report platform configured for its
 * appid. Most public entry points first check that the appid has authenticated, and many also need
 * a stored user id. They then merge bean fields into a property map and pass it to sendEventData,
 * which wraps it in an envelope and hands it to the Ali or Tencent request classes. Shared state
 * includes the per-appid user id map, the current RoleStatisBean, the entered-game flags and two
 * DurationTimers; timer results arrive as messages on the main-looper handler. setLogin or
 * setRegister (or putUserId) must run before enterGame and the role and pay calls, which otherwise
 * log and return. sendFailData saves a failed payload to StatisticsSql, and init replays the saved
 * rows for an appid.
 */
package com.galravex.statistics.constant

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.mitenia.json.JsonConverter
import com.galravex.lib.GMSDKUtil
import com.galravex.lib.SDKContextHolder
import com.galravex.lib.bean.StatisticsParameter
import com.galravex.lib.constant.DeviceInfoConstant
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.db.statistics.StatisticsSql
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.oaid.OAIDConstants
import com.galravex.lib.util.EmulatorUtils
import com.galravex.lib.util.deviceutils.GMAppVersionUtils
import com.galravex.statistics.SDKConfigure
import com.galravex.statistics.bean.ExpandInfoBean
import com.galravex.statistics.bean.PayStatisBean
import com.galravex.statistics.bean.RoleStatisBean
import com.galravex.statistics.request.StatisticsEventRequest
import com.galravex.statistics.request.StsTokenRequest
import com.galravex.statistics.request.TxStatisticsEventRequest
import com.galravex.statistics.util.DurationTimer
import java.util.concurrent.atomic.AtomicInteger

/**
 *  @name：StatisConstant
 *
 *  @description：统计数据常量类
 */
object StatisConstant {
    //各 appid 对应的用户 id
    private var mUserIdMap: MutableMap<String, String>? = null
    /**
     * getAndIncrement() returns 0 only on its first use, so oaid_error is sent at most once for
     * the life of this object; the counter is never reset.
     */
    private val mOaidErrorAtomic: AtomicInteger = AtomicInteger()

    //是否(登录或注册)
    private var mIsLoginOrRegister = false

    //是否(进入游戏)
    private var mIsEnterGame = false

    //是否用户手动暂停统计时长
    var mIsUserPauseDuration = false

    //进入游戏统计信息
    private var mStatisBean: RoleStatisBean? = null

    //当前进入游戏的 appid
    var mCurEnterGameAppId: String = SDKConstant.MAIN_APP_ID

    //进入游戏状态下，游戏时长
    private val mGameTimer: DurationTimer by lazy(GameTimerFactory)

    //进入盒子状态下，盒子在线时长
    private val mBoxTimer: DurationTimer by lazy(BoxTimerFactory)

    //切到后台的时间（秒）
    private var mBackTime = 0L

    //处理上报逻辑
    internal val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main thread; any message whose what is not 1 is ignored.
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                // arg1 picks the event: 0 gives game_duration with the cached role fields, and any
                // other value gives a bare app_duration; arg2 carries the duration as an Int.
                val type = msg.arg1
                val duration = msg.arg2
                if (type == 0) {
                    val eventMap = mutableMapOf<String, Any>()
                    eventMap["duration"] = duration

                    //获取额外上传参数
                    mStatisBean?.apply {
                        //服务器id
                        server_id?.takeIf { it.isNotEmpty() }?.let { eventMap["servid"] = it }
                        //服务器名称
                        server_name?.takeIf { it.isNotEmpty() }?.let { eventMap["server_name"] = it }
                        //大区id
                        main_servid?.takeIf { it.isNotEmpty() }?.let { eventMap["main_servid"] = it }
                        //大区名称
                        main_server_name?.takeIf { it.isNotEmpty() }?.let { eventMap["main_server_name"] = it }
                        //角色等级
                        role_level?.takeIf { it.isNotEmpty() }?.let { eventMap["role_level"] = it }
                        //角色名称
                        role_name?.takeIf { it.isNotEmpty() }?.let { eventMap["role_name"] = it }
                        //角色id
                        role_id?.takeIf { it.isNotEmpty() }?.let { eventMap["role_id"] = it }
                        //职业id
                        job_id?.takeIf { it.isNotEmpty() }?.let { eventMap["job_id"] = it }
                        //职业名称
                        job_name?.takeIf { it.isNotEmpty() }?.let { eventMap["job_name"] = it }
                        // role_att is only ever set on the cached bean by setExpandInfo.
                        role_att?.takeIf { it.isNotEmpty() }?.let { eventMap["role_att"] = it }
                        //扩展字段
                        expandInfo?.filter { it.key.isNotEmpty() && it.value != null }?.takeIf {
                            // Entries with an empty key or a null value are dropped. The rest are
                            // put after the fixed role fields, so an expand key such as "role_id"
                            // replaces the value written above.
                            it.isNotEmpty()
                        }?.forEach { (key, value) ->
                            eventMap[key] = value as Any
                        }
                    }

                    // Both duration events go to mCurEnterGameAppId, which stays MAIN_APP_ID until
                    // enterGame changes it, not to the appid that started the timer.
                    sendEventData("game_duration", "track", mCurEnterGameAppId, eventMap)
                } else {
                    val eventMap = mutableMapOf<String, Any>()
                    eventMap["duration"] = duration
                    sendEventData("app_duration", "track", mCurEnterGameAppId, eventMap)
                }
            }
        }
    }

    /**
     * 多游戏注册方式接入
     * @param appId 游戏appid
     * */
    fun init(appId: String) {
        // Cached events for this appid are replayed before the one-time OAID error check runs.
        sendEventsData(appId)
        oaidError()
    }

    /**
     * Sends only when the main appid has authenticated, the OAID callback has arrived, OAID_ERROR
     * holds text and the OAID itself is still blank.
     */
    fun oaidError() {
        if (isAuthSuc() && SDKConfigure.mOAIDHasCallback && SDKConstant.OAID_ERROR.isNotBlank()) {
            // The blank-OAID test comes first, so the counter is used up only when an OAID is
            // actually missing.
            if (OAIDConstants.OAID.isNullOrBlank() && mOaidErrorAtomic.getAndIncrement() == 0) {
                val eventMap = mutableMapOf<String, Any>()
                eventMap["key"] = SDKConstant.OAID_ERROR
                sendEventData("oaid_error", "track", null, eventMap)
            }
        }
    }

    /**
     * 上报登录
     * @param userId 用户id
     * @param appId 游戏appid
     * @param map 额外自定义参数
     * */
    fun setLogin(userId: String, appId: String? = null, map: Map<String, Any>? = null) {
        // The user id is stored before the auth check, so later events can still find it once
        // authentication succeeds.
        putUserId(appId, userId)

        if (!isAuthSuc(appId)) return

        // When IS_INIT_LOGIN is set, a call without custom properties reports nothing; only calls
        // that carry an extra map go through.
        if (SDKConstant.IS_INIT_LOGIN && map.isNullOrEmpty()) return

        //是否盒子模式并且开启了登陆时长统计
        if (SDKConstant.accessAppInfo?.is996Box() == true && SDKConstant.accessAppInfo?.isReportDuration() == true) {
            //记录用户进行了登录或注册操作
            mIsLoginOrRegister = true
            // mIsLoginOrRegister lets onResumeTimer restart this box timer after a pause; the box
            // timer runs only in box mode with duration reporting enabled.
            mBoxTimer.startTimer()
        }

        sendEventData("user_login", "track", appId, map)
    }

    /**
     * 上报注册
     * @param userId 用户id
     * @param appId 游戏appid
     * @param map 额外自定义参数
     * */
    fun setRegister(userId: String, appId: String? = null, map: Map<String, Any>? = null) {
        // Mirrors setLogin: the id is stored first, and the same auth and IS_INIT_LOGIN gates
        // apply.
        putUserId(appId, userId)

        if (!isAuthSuc(appId)) return

        // As in setLogin, an empty or null map is dropped while IS_INIT_LOGIN is set.
        if (SDKConstant.IS_INIT_LOGIN && map.isNullOrEmpty()) return

        //是否盒子模式并且开启了登陆时长统计
        if (SDKConstant.accessAppInfo?.is996Box() == true && SDKConstant.accessAppInfo?.isReportDuration() == true) {
            //记录用户进行了登录或注册操作
            mIsLoginOrRegister = true
            mBoxTimer.startTimer()
        }

        sendEventData("user_register", "track", appId, map)
    }

    /**
     * 上报进入游戏事件
     * @param bean 角色信息
     * @param appId 游戏appid
     * @param eventMap 额外自定义参数
     * */
    fun enterGame(
        bean: RoleStatisBean,
        appId: String? = null,
        eventMap: Map<String, Any>? = null
    ) {
        // A user id for this appid must already be stored by setLogin, setRegister or putUserId.
        if (getUserId(appId).isNullOrEmpty()) {
            Log.e("SDKConfigure", "enterGame,userId为空")
            return
        }
        if (!isAuthSuc(appId)) return
        // The bean is kept by reference. setRoleTask, setPrePay, setPayFinish and setExpandInfo
        // later change it, and the handler reads it for game_duration.
        mStatisBean = bean
        mIsEnterGame = true
        // A null or blank appid becomes MAIN_APP_ID, matching the key that getUserId and isAuthSuc
        // use.
        mCurEnterGameAppId = if (appId.isNullOrBlank()) SDKConstant.MAIN_APP_ID else appId

        //开始记录进入游戏时长
        mGameTimer.startTimer()

        //如果是进入盒子
        if (SDKConstant.accessAppInfo?.is996Box() == true) {
            //如果是进入游戏则暂停进入盒子时长
            mBoxTimer.pauseTimer()
        }
        // The caller's map is copied, and bean fields then overwrite keys of the same name. Only
        // null fields are skipped here, so a role_name of "" is sent in game_login but left out of
        // game_duration.
        val unionMap = eventMap?.toMutableMap() ?: mutableMapOf()
        //服务器id
        bean.server_id?.let { unionMap["servid"] = it }
        //服务器名称
        bean.server_name?.let { unionMap["server_name"] = it }
        //大区id
        bean.main_servid?.let { unionMap["main_servid"] = it }
        //大区名称
        bean.main_server_name?.let { unionMap["main_server_name"] = it }
        //角色 ID
        bean.role_id?.let { unionMap["role_id"] = it }
        //角色名称
        bean.role_name?.let { unionMap["role_name"] = it }
        //角色等级
        bean.role_level?.let { unionMap["role_level"] = it }
        //职业id
        bean.job_id?.let { unionMap["job_id"] = it }
        //职业名称
        bean.job_name?.let { unionMap["job_name"] = it }

        // The event goes out under the raw appid, so a null appid leaves "appid" out of the
        // envelope even though mCurEnterGameAppId is MAIN_APP_ID.
        sendEventData("game_login", "track", appId, unionMap)
    }

    /**
     * 上报角色创建事件
     * @param bean 角色信息
     * @param appId 游戏appid
     * @param roleMap 额外自定义参数
     * */
    fun setCreateRole(
        bean: RoleStatisBean,
        appId: String? = null,
        roleMap: Map<String, Any>? = null
    ) {
        if (getUserId(appId).isNullOrEmpty()) {
            Log.e("SDKConfigure", "setCreateRole,userId为空")
            return
        }
        if (!isAuthSuc(appId)) return
        // Caller properties come first, and bean fields then overwrite matching keys.
        val unionMap = roleMap?.toMutableMap() ?: mutableMapOf()
        //服务器id
        bean.server_id?.let { unionMap["servid"] = it }
        //服务器名称
        bean.server_name?.let { unionMap["server_name"] = it }
        //大区id
        bean.main_servid?.let { unionMap["main_servid"] = it }
        //大区名称
        bean.main_server_name?.let { unionMap["main_server_name"] = it }
        //角色 ID
        bean.role_id?.let { unionMap["role_id"] = it }
        //角色名称
        bean.role_name?.let { unionMap["role_name"] = it }
        //角色等级
        bean.role_level?.let { unionMap["role_level"] = it }
        //职业id
        bean.job_id?.let { unionMap["job_id"] = it }
        //职业名称
        bean.job_name?.let { unionMap["job_name"] = it }
        //设置三方平台信息
        if (HttpConstant.SDK_TRIPARTITE.isNotEmpty()) {
            // The ad platform and channel are attached only when they are non-empty.
            unionMap["ad_platform"] = HttpConstant.SDK_TRIPARTITE
        }
        if (HttpConstant.SDK_AD_CHANNEL.isNotEmpty()) {
            unionMap["ad_channel"] = HttpConstant.SDK_AD_CHANNEL
        }

        sendEventData("create_role", "track", appId, unionMap)
    }

    /**
     * 上报角色任务
     * @param bean 角色信息
     * @param appId 游戏appid
     * @param roleMap 额外自定义参数
     * */
    fun setRoleTask(
        bean: RoleStatisBean,
        appId: String? = null,
        roleMap: Map<String, Any>? = null
    ) {
        if (getUserId(appId).isNullOrEmpty()) {
            Log.e("SDKConfigure", "setRoleTask,userId为空")
            return
        }
        if (!isAuthSuc(appId)) return
        // A non-blank level also updates the cached enter-game bean, so the next game_duration
        // reports it. Nothing changes if enterGame has not stored a bean.
        if (bean.role_level.isNullOrBlank().not()) {
            mStatisBean?.role_level = bean.role_level
        }
        val unionMap = roleMap?.toMutableMap() ?: mutableMapOf()
        //服务器id
        bean.server_id?.let { unionMap["servid"] = it }
        //服务器名称
        bean.server_name?.let { unionMap["server_name"] = it }
        //大区id
        bean.main_servid?.let { unionMap["main_servid"] = it }
        //大区名称
        bean.main_server_name?.let { unionMap["main_server_name"] = it }
        //角色 ID
        bean.role_id?.let { unionMap["role_id"] = it }
        //角色名称
        bean.role_name?.let { unionMap["role_name"] = it }
        //角色等级
        bean.role_level?.let { unionMap["role_level"] = it }
        //任务id
        bean.task_id?.let { unionMap["task_id"] = it }
        //任务名称
        bean.task_name?.let { unionMap["task_name"] = it }
        // Unlike enterGame, no job fields are sent here; task_id and task_name are added instead.
        sendEventData("role_task", "track", appId, unionMap)
    }

    /**
     * 上报订单提交
     * @param bean 支付信息
     * @param appId 游戏appid
     * @param payMap 额外自定义参数
     * */
    fun setPrePay(
        bean: PayStatisBean,
        appId: String? = null,
        payMap: Map<String, Any>? = null
    ) {
        if (getUserId(appId).isNullOrEmpty()) {
            Log.e("SDKConfigure", "setPrePay,userId为空")
            return
        }
        if (!isAuthSuc(appId)) return

        // With IS_INIT_PAY set, a payment call without custom properties is dropped.
        if (SDKConstant.IS_INIT_PAY && payMap.isNullOrEmpty()) return

        if (bean.role_level.isNullOrBlank().not()) {
            mStatisBean?.role_level = bean.role_level
        }
        // Same merge order as the role events: the caller's map first, then non-null bean fields.
        val unionMap = payMap?.toMutableMap() ?: mutableMapOf()
        //服务器id
        bean.server_id?.let { unionMap["servid"] = it }
        //服务器名称
        bean.server_name?.let { unionMap["server_name"] = it }
        //大区id
        bean.main_servid?.let { unionMap["main_servid"] = it }
        //大区名称
        bean.main_server_name?.let { unionMap["main_server_name"] = it }
        //角色 ID
        bean.role_id?.let { unionMap["role_id"] = it }
        //角色名称
        bean.role_name?.let { unionMap["role_name"] = it }
        //角色等级
        bean.role_level?.let { unionMap["role_level"] = it }
        //订单id
        bean.order_id?.let { unionMap["order_id"] = it }
        //充值金额
        bean.amount?.let { unionMap["amount"] = it }
        //渠道
        bean.channel?.let { unionMap["channel"] = it }
        //商品id
        bean.prodid?.let { unionMap["prodid"] = it }
        //职业id
        bean.job_id?.let { unionMap["job_id"] = it }
        //职业名称
        bean.job_name?.let { unionMap["job_name"] = it }
        //商品名称
        bean.prod_name?.let { unionMap["prod_name"] = it }
        // prepay and charge build identical property maps and differ only in the event name.
        sendEventData("prepay", "track", appId, unionMap)
    }

    /**
     * 上报支付完成
     * @param bean 支付信息
     * @param appId 游戏appid
     * @param payMap 额外自定义参数
     * */
    fun setPayFinish(
        bean: PayStatisBean,
        appId: String? = null,
        payMap: Map<String, Any>? = null
    ) {
        if (getUserId(appId).isNullOrEmpty()) {
            Log.e("SDKConfigure", "setPayFinish,userId为空")
            return
        }
        if (!isAuthSuc(appId)) return

        // Same IS_INIT_PAY gate as setPrePay.
        if (SDKConstant.IS_INIT_PAY && payMap.isNullOrEmpty()) return

        if (bean.role_level.isNullOrBlank().not()) {
            mStatisBean?.role_level = bean.role_level
        }
        val unionMap = payMap?.toMutableMap() ?: mutableMapOf()
        //服务器id
        bean.server_id?.let { unionMap["servid"] = it }
        //服务器名称
        bean.server_name?.let { unionMap["server_name"] = it }
        //大区id
        bean.main_servid?.let { unionMap["main_servid"] = it }
        //大区名称
        bean.main_server_name?.let { unionMap["main_server_name"] = it }
        //角色 ID
        bean.role_id?.let { unionMap["role_id"] = it }
        //角色名称
        bean.role_name?.let { unionMap["role_name"] = it }
        //角色等级
        bean.role_level?.let { unionMap["role_level"] = it }
        //订单id
        bean.order_id?.let { unionMap["order_id"] = it }
        //充值金额
        bean.amount?.let { unionMap["amount"] = it }
        //渠道
        bean.channel?.let { unionMap["channel"] = it }
        //商品id
        bean.prodid?.let { unionMap["prodid"] = it }
        //职业id
        bean.job_id?.let { unionMap["job_id"] = it }
        //职业名称
        bean.job_name?.let { unionMap["job_name"] = it }
        //商品名称
        bean.prod_name?.let { unionMap["prod_name"] = it }
        // Sent as "charge"; the payload matches prepay.
        sendEventData("charge", "track", appId, unionMap)
    }

    /**
     * 设置角色扩展信息
     * @param bean 扩展字段
     * */
    fun setExpandInfo(bean: ExpandInfoBean) {
        // Works only after enterGame has cached a bean, and it checks the main appid's auth rather
        // than a game appid.
        if (!isAuthSuc() || mStatisBean == null) return
        //角色等级
        if (bean.roleLevel.isNullOrEmpty().not()) {
            // Only non-empty values overwrite, so a call with just roleAtt keeps the stored level.
            mStatisBean?.role_level = bean.roleLevel
        }
        if (bean.roleAtt.isNullOrEmpty().not()) {
            mStatisBean?.role_att = bean.roleAtt
        }
        if (!bean.expandInfo.isNullOrEmpty()) {
            // The whole expandInfo map is replaced, not merged with the previous one.
            mStatisBean?.expandInfo = bean.expandInfo
        }
    }

    /**
     * 上报界面进入
     * @param map 页面信息
     * @param appId 游戏appid
     * */
    fun setAccessPage(map: Map<String, Any>, appId: String? = null) {
        if (!isAuthSuc(appId)) return
        // The caller's map is sent unchanged as the event properties.
        sendEventData("pv", "track", appId, map)
    }

    /**
     * 上报自定义事件
     * @param eventName 事件名
     * @param appId 游戏appid
     * @param map 事件参数
     * */
    fun setOnEvent(eventName: String, appId: String? = null, map: Map<String, Any>? = null) {
        if (!isAuthSuc(appId)) return
        // The event name is free text; the type is always "track".
        sendEventData(eventName, "track", appId, map)
    }

    /**
     * 退出游戏
     * */
    fun exitGame() {
        // The timer is stopped before mIsEnterGame is cleared, because onStopTimer uses that flag
        // to choose between the game timer and the box timer.
        onStopTimer()
        mIsEnterGame = false
        // User ids survive exit only while a boxId is set. Because boxId is then reset to "", a
        // second exitGame clears them.
        if (SDKConstant.accessAppInfo?.boxId.isNullOrEmpty()) {
            mUserIdMap?.clear()
            mUserIdMap = null
        }
        mStatisBean = null
        SDKConstant.accessAppInfo?.boxId = ""
    }

    /**
     * 停止计时
     * */
    private fun onStopTimer() {
        // Timer control checks the main appid's auth, whatever appid entered the game.
        if (!isAuthSuc()) return
        if (mIsEnterGame) {
            mGameTimer.stopTimer()
        } else {
            //如果是盒子模式就停止记录进入盒子在线时长
            if (SDKConstant.accessAppInfo?.is996Box() == true) {
                mBoxTimer.stopTimer()
            }
        }
    }

    /**
     * 暂停计时
     * */
    fun onPauseTimer() {
        // While in game only the game timer pauses; outside the game the box timer pauses in box
        // mode.
        if (!isAuthSuc()) return
        if (mIsEnterGame) {
            mGameTimer.pauseTimer()
        } else {
            //如果是盒子模式就暂停记录进入盒子在线时长
            if (SDKConstant.accessAppInfo?.is996Box() == true) {
                mBoxTimer.pauseTimer()
            }
        }
    }

    /**
     * 开始计时,统计在线时长
     */
    fun onResumeTimer() {
        if (!isAuthSuc()) return
        // Resumes the game timer after enterGame. Otherwise the box timer resumes only if a login
        // or register started it.
        if (mIsEnterGame) {
            //继续计数
            mGameTimer.startTimer()
        } else {
            //调用过登录或者注册接口
            if (mIsLoginOrRegister) {
                mBoxTimer.startTimer()
            }
        }
    }

    /**
     * 回到前台，恢复计时
     * */
    fun onReception() {
        //如果是盒子模式就结束
        if (SDKConstant.accessAppInfo?.is996Box() == true) return
        // A pause the user requested is kept; only the leave-time check still runs.
        if (!mIsUserPauseDuration) {
            // Box mode has already returned above, so this resume only reaches the game timer or a
            // box timer started earlier.
            onResumeTimer()
        }
        //离开超过30秒才上报设备登录
        if ((System.currentTimeMillis() / 1000 - mBackTime) > 30) {
            //如果是盒子模式就结束
            if (SDKConstant.accessAppInfo?.is996Box() == true) return
            // Example: mBackTime is 1000; returning at 1025 gives 25 and no report, while 1031
            // gives 31 and sends device_login. Because mBackTime starts at 0, the first
            // onReception before any onBackstage always reports.
            setDeviceLogin()
        }
    }

    /**
     * 切到后台，暂停计时
     */
    fun onBackstage() {
        if (!isAuthSuc()) return
        //如果是盒子模式就结束
        if (SDKConstant.accessAppInfo?.is996Box() == true) return
        onPauseTimer()
        // Stored in seconds, the same unit onReception compares against.
        mBackTime = System.currentTimeMillis() / 1000
    }

    /**
     * 上报设备登录(IP 与 OAID 均已回调时)
     * */
    fun setDeviceStartAuth(appId: String) {
        // Both the IP and OAID callbacks must have arrived. The shared isReportDeviceLogin flag
        // means the auth, OAID and IP paths together report at most once per appid.
        if (SDKConfigure.mIPHasCallback && SDKConfigure.mOAIDHasCallback) {
            val initParameter = GMSDKUtil.getInitParameter(appId)
            if (initParameter != null && !initParameter.isReportDeviceLogin) {
                Log.i("SDKConfigure", "setDeviceStartAuth,$appId")
                //标记已上报设备登录
                GMSDKUtil.getInitParameter(appId)?.isReportDeviceLogin = true
                setDeviceLogin(appId)
            }
        }
    }

    /**
     * 上报设备登录(OAID 回调时调用)
     * */
    fun setDeviceStartOAID() {
        val allParameter = GMSDKUtil.initParameterMap
        // This OAID path needs the IP callback to have arrived already, and setDeviceStartIP needs
        // the reverse. Whichever callback lands second triggers the report.
        if (!SDKConfigure.mIPHasCallback || allParameter.isNullOrEmpty()) return
        allParameter.values.forEach { initParameter ->
            if (initParameter.isAuthSuc && !initParameter.isReportDeviceLogin) {
                Log.i("SDKConfigure", "setDeviceStartOAID,${initParameter.appId}")
                //标记已上报设备登录
                initParameter.isReportDeviceLogin = true
                setDeviceLogin(initParameter.appId)
            }
        }
    }

    /**
     * 上报设备登录(IP 回调时调用)
     * */
    fun setDeviceStartIP() {
        val allParameter = GMSDKUtil.initParameterMap
        if (!SDKConfigure.mOAIDHasCallback || allParameter.isNullOrEmpty()) return
        allParameter.values.forEach { initParameter ->
            if (initParameter.isAuthSuc && !initParameter.isReportDeviceLogin) {
                Log.i("SDKConfigure", "setDeviceStartIP,${initParameter.appId}")
                //标记已上报设备登录
                initParameter.isReportDeviceLogin = true
                setDeviceLogin(initParameter.appId)
            }
        }
    }

    /**
     * 上报设备登录
     * @param appId 游戏appid
     * */
    fun setDeviceLogin(appId: String? = null) {
        if (!isAuthSuc(appId)) return
        val eventMap = mutableMapOf<String, Any>()
        //是否模拟器
        eventMap["is_vm"] = if (EmulatorUtils.isEmulator()) 1 else 0
        // IPV6 is always attached, with whatever value DeviceInfoConstant holds.
        eventMap["ipv6"] = DeviceInfoConstant.IPV6
        //设置三方平台信息
        if (HttpConstant.SDK_TRIPARTITE.isNotEmpty()) {
            eventMap["ad_platform"] = HttpConstant.SDK_TRIPARTITE
        }
        if (HttpConstant.SDK_AD_CHANNEL.isNotEmpty()) {
            eventMap["ad_channel"] = HttpConstant.SDK_AD_CHANNEL
        }
        //当三方平台是头条且为联运模式时才传以下字段
        if (HttpConstant.TIKTOK_TRIPARTITE == HttpConstant.SDK_TRIPARTITE && HttpConstant.TIKTOK_MODEL_UNION ==
            HttpConstant.SDK_TRIPARTITE_MODEL
        ) {
            eventMap["package_name"] = HttpConstant.SDK_PACK_NAME
            eventMap["pre_ascribe"] = HttpConstant.SDK_TRIPARTITE
        }
        sendEventData("device_login", "track", appId, eventMap)
    }

    /**
     * 打印设备信息给开发者查看
     * */
    fun printDeviceInfo(): Map<String, Any> {
        // Returns the same map object that sendFailData attaches as "device".
        return DeviceInfoConstant.deviceInfo
    }

    /**
     * 发送统计数据
     * @param eventName 事件名称
     * @param eventType 事件类型
     * @param appId 游戏appid
     * @param properties 自定义参数
     * */
    private fun sendEventData(
        eventName: String,
        eventType: String,
        appId: String?,
        properties: Map<String, Any>? = null
    ) {
        // Example: setOnEvent("x", null, mapOf("a" to 1)) with main user "u1" builds
        // {user:{id:u1}, event:{name:x, type:track, time:<seconds>}, properities:{a:1}}. "appid"
        // is left out because the appid is null.
        val param: MutableMap<String, Any> = mutableMapOf()
        if (appId.isNullOrBlank().not()) {
            //游戏 appid
            param["appid"] = appId!!
        }
        // A null or blank appid reads the MAIN_APP_ID user id, so main-app events still carry a
        // user.
        val userId = getUserId(appId)
        if (userId.isNullOrEmpty().not()) {
            val userMap: MutableMap<String, Any> = mutableMapOf()
            //用户 ID
            userMap["id"] = userId.toString()
            param["user"] = userMap
        }
        //盒子id
        val boxId = SDKConstant.accessAppInfo?.boxId
        if (boxId.isNullOrEmpty().not()) {
            param["boxid"] = boxId.toString()
        }
        val eventMap: MutableMap<String, Any> = mutableMapOf()
        //事件名称
        eventMap["name"] = eventName
        //事件类型
        eventMap["type"] = eventType
        //事件触发时间，UNIX 时间戳
        eventMap["time"] = System.currentTimeMillis() / 1000
        param["event"] = eventMap
        // A null properties map leaves the key out entirely; an empty map is still sent.
        if (null != properties) {
            //自定义属性
            param["properities"] = properties
        }

        // If the platform is neither ALI nor TENCENT, the event is dropped without being cached.
        val reportPlatform = GMSDKUtil.getReportPlatform(appId ?: SDKConstant.MAIN_APP_ID)
        when (reportPlatform) {
            StatisticsParameter.Platform.ALI -> {
                sendAliYunData(param, properties, appId)
            }
            StatisticsParameter.Platform.TENCENT -> {
                sendTxCloudData(param, properties, appId)
            }
            else -> {
                //空实现
            }
        }
    }

    /**
     * 阿里云上报数据
     * @param appId 游戏id
     * */
    private fun sendAliYunData(
        params: Map<String, Any>,
        properties: Map<String, Any>?,
        appId: String?
    ) {
        // The cast holds because sendEventData builds the map with mutableMapOf; the callback gets
        // the same map and properties so a failure can be saved.
        val newParams = params as MutableMap<String, Any>
        val statisticsEventRequest = StatisticsEventRequest(appId)
        // The callback receives the appid and properties so a failed upload can be saved,
        // including any customize_app_id copy.
        statisticsEventRequest.setCallBack(AliYunUploadCallback(newParams, appId, properties))
        statisticsEventRequest.sendAliYunPostRequest(newParams)
    }

    /**
     * 腾讯云上报数据
     * @param appId 游戏id
     * */
    private fun sendTxCloudData(
        params: Map<String, Any>,
        properties: Map<String, Any>?,
        appId: String?
    ) {
        // Same flow as the Ali path, using the Tencent request and callback.
        val newParams = params as MutableMap<String, Any>
        val statisticsEventRequest = TxStatisticsEventRequest(appId)
        statisticsEventRequest.setCallBack(TxCloudUploadCallback(newParams, appId, properties))
        statisticsEventRequest.sendTxCloudPostRequest(newParams)
    }

    /**
     * 统计上传失败触发，保存到本地
     * @param params 上报数据
     * @param properties 自定义参数
     * */
    internal fun sendFailData(params: Map<String, Any>, properties: Map<String, Any>?) {
        // Changes the passed map in place: it adds device, network, SDK and app versions, fills in
        // a default appid and the channel, and clears the map at the end.
        val newParams = params as MutableMap<String, Any>
        newParams["device"] = DeviceInfoConstant.deviceInfo
        newParams["net_type"] = DeviceInfoConstant.NETWORK_TYPE
        newParams["sdk_ver"] = GMSDKUtil.sdkVersionName
        newParams["app_ver"] = GMAppVersionUtils.getVersionName(SDKContextHolder.getContext())
        // A non-String appid counts as missing and falls back to MAIN_APP_ID.
        val appId = if (newParams["appid"] is String) newParams["appid"] as String else null
        var saveAppId = appId
        if (saveAppId.isNullOrBlank()) {
            saveAppId = SDKConstant.MAIN_APP_ID
            newParams["appid"] = saveAppId
        }
        //完善渠道号
        val initParameter = GMSDKUtil.getInitParameter(saveAppId)
        // The channel comes from the init parameters of the appid used for saving, and only when
        // it is non-blank.
        if (initParameter != null && initParameter.channel.isNotBlank()) {
            newParams["channel"] = initParameter.channel
        }
        //判断是不是游戏时长接口失败数据
        val eventName = (newParams["event"] as? Map<*, *>)?.get("name")
        // Failed game_duration and app_duration events are thrown away, not cached.
        if (eventName == "game_duration" || eventName == "app_duration") {
            newParams.clear()
            return
        }
        // Saved as JSON under the resolved appid, so init(appId) can replay it later.
        StatisticsSql.insert(JsonConverter.objectToJson(newParams), saveAppId)

        //带有自定义 appid 时按该 appid 再保存一份
        if (properties != null && properties.containsKey("customize_app_id") && properties.containsKey(
                "customize_app_key"
            )
        ) {
            //客户自定义 appid
            val customizeAppId = properties["customize_app_id"]
            // A second copy is saved under the customer's appid only when both customize keys are
            // present.
            newParams["appid"] = customizeAppId as Any
            // A non-String customize_app_id turns into a null appid for this insert.
            StatisticsSql.insert(JsonConverter.objectToJson(newParams), customizeAppId as? String)
        }
        // The map is cleared after saving, so the caller's map is empty afterwards.
        newParams.clear()
    }

    /**
     * 发送未上传的统计数据
     * @param appId 游戏appid
     * */
    private fun sendEventsData(appId: String) {
        // Every cached row for the appid is read, and each row's info string is sent in one batch
        // list.
        val dataList = StatisticsSql.query(appId)
        //本地无缓存数据，暂时无需上传
        if (dataList.isEmpty()) return

        val events = mutableListOf<String>()
        //取出缓存的数据
        dataList.onEach { bean ->
            events.add(bean.info.toString())
        }
        // With no ALI or TENCENT platform set, the cached rows stay in the database untouched.
        val reportPlatform = GMSDKUtil.getReportPlatform(appId)
        when (reportPlatform) {
            StatisticsParameter.Platform.ALI -> {
                sendAliYunEventData(events, appId)
            }
            StatisticsParameter.Platform.TENCENT -> {
                sendTxCloudEventData(events, appId)
            }
            else -> {
                //空实现
            }
        }
    }

    /**
     * 阿里云上报数据
     * @param appId 游戏id
     * */
    private fun sendAliYunEventData(events: List<String>, appId: String) {
        val statisticsEventRequest = StatisticsEventRequest(appId)
        // The cache callbacks get only the appid, not the event maps, unlike the single-event
        // upload callbacks.
        statisticsEventRequest.setCallBack(AliYunCacheUploadCallback(appId))
        statisticsEventRequest.sendAliYunPostRequest(events)
    }

    /**
     * 腾讯云上报数据
     * @param appId 游戏id
     * */
    private fun sendTxCloudEventData(events: List<String>, appId: String) {
        val statisticsEventRequest = TxStatisticsEventRequest(appId)
        // The Tencent batch gets its own cache callback keyed by appid.
        statisticsEventRequest.setCallBack(TxCloudCacheUploadCallback(appId))
        statisticsEventRequest.sendTxCloudPostRequest(events)
    }

    /**
     * Posts an empty JSON body; StsTokenCallback, keyed by appid, handles the reply.
     */
    internal fun refreshStsToken(appId: String?) {
        val params = mutableMapOf<String, Any>()
        val stsTokenRequest = StsTokenRequest(appId)
        stsTokenRequest.setCallBack(StsTokenCallback(appId))
        stsTokenRequest.sendPostJsonRequest(params)
    }

    /**
     * A null or blank appid checks MAIN_APP_ID; an appid with no init parameters counts as not
     * authenticated.
     */
    private fun isAuthSuc(appId: String? = null): Boolean {
        val initParameter =
            GMSDKUtil.getInitParameter(if (appId.isNullOrBlank()) SDKConstant.MAIN_APP_ID else appId)
        return initParameter != null && initParameter.isAuthSuc
    }

    /**
     * A null or blank appid is stored under MAIN_APP_ID, and a repeat call for the same appid
     * replaces the earlier id.
     */
    fun putUserId(appId: String?, userId: String) {
        val saveAppId = if (appId.isNullOrBlank()) SDKConstant.MAIN_APP_ID else appId
        // The map is created lazily because exitGame may set it to null.
        if (mUserIdMap == null) {
            mUserIdMap = mutableMapOf()
        }
        mUserIdMap!![saveAppId] = userId
    }

    /**
     * Returns null when no id was stored or when exitGame has cleared the map.
     */
    private fun getUserId(appId: String? = null): String? {
        if (mUserIdMap == null) return null
        return mUserIdMap!![if (appId.isNullOrBlank()) SDKConstant.MAIN_APP_ID else appId]
    }

}
