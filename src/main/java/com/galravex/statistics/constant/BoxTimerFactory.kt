package com.galravex.statistics.constant

import com.galravex.statistics.util.DurationTimer

/**
 * 盒子在线时长计时器
 */
internal object BoxTimerFactory : () -> DurationTimer {
    override fun invoke(): DurationTimer = DurationTimer(1)
}
