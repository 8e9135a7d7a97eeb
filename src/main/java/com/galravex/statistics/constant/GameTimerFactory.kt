package com.galravex.statistics.constant

import com.galravex.statistics.util.DurationTimer

/**
 * 游戏时长计时器
 */
internal object GameTimerFactory : () -> DurationTimer {
    override fun invoke(): DurationTimer = DurationTimer(0)
}
