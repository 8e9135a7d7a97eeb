package com.galravex.lib.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 进程前后台监听：最后一个 Activity 不可见时为切到后台，之后第一个 Activity 可见时为回到前台
 * @param onForeground 回到前台
 * @param onBackground 切到后台
 */
class ProcessLifecycleObserver(
    private val onForeground: () -> Unit,
    private val onBackground: () -> Unit
) : Application.ActivityLifecycleCallbacks {

    //可见的 Activity 数
    private var mStartedCount = 0

    //是否在后台
    private var mIsBackground = false

    override fun onActivityStarted(activity: Activity) {
        mStartedCount++
        if (mIsBackground) {
            mIsBackground = false
            onForeground()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        mStartedCount = maxOf(0, mStartedCount - 1)
        if (mStartedCount == 0 && !mIsBackground) {
            mIsBackground = true
            onBackground()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
