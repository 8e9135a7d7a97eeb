package com.galravex.statistics.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.galravex.lib.GMSDKUtil
import com.galravex.lib.constant.SDKConstant
import com.galravex.statistics.constant.StatisConstant

/**
 * 时长计时器：每满一个统计周期（鉴权下发的 durationPeriod，秒）由 StatisConstant.mHandler 上报一次时长
 * @param type 0 游戏时长 1 盒子在线时长
 */
class DurationTimer(private val type: Int) {

    private val mHandler = Handler(Looper.getMainLooper())

    //本周期已累计的时长（毫秒，不含正在计时的部分）
    private var mElapsed = 0L

    //本次开始计时的时间，0 为未在计时
    private var mStartTime = 0L

    private val mTick = Runnable {
        val now = SystemClock.elapsedRealtime()
        val seconds = ((mElapsed + now - mStartTime) / 1000).toInt()
        mElapsed = 0
        mStartTime = now
        StatisConstant.mHandler.obtainMessage(1, type, seconds).sendToTarget()
        schedule()
    }

    /**
     * 开始或继续计时
     */
    fun startTimer() {
        if (mStartTime > 0) return
        mStartTime = SystemClock.elapsedRealtime()
        schedule()
    }

    /**
     * 暂停计时，保留本周期已累计的时长
     */
    fun pauseTimer() {
        if (mStartTime == 0L) return
        mHandler.removeCallbacks(mTick)
        mElapsed += SystemClock.elapsedRealtime() - mStartTime
        mStartTime = 0
    }

    /**
     * 停止计时
     */
    fun stopTimer() {
        pauseTimer()
        mElapsed = 0
    }

    private fun schedule() {
        val appId = StatisConstant.mCurEnterGameAppId.ifBlank { SDKConstant.MAIN_APP_ID }
        val period = (GMSDKUtil.getInitParameter(appId)?.durationPeriod ?: 0) * 1000L
        if (period > 0) {
            mHandler.postDelayed(mTick, maxOf(0, period - mElapsed))
        }
    }
}
