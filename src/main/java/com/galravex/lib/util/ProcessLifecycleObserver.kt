/*
 * Turns per-Activity start and stop callbacks into process-wide foreground and background events
 * by tracking the started Activities. onBackground fires once when the last started Activity stops
 * outside a configuration change, and onForeground fires on the next start after that. When
 * registered late, call onStartedBefore for Activities that are already visible.
 */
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

    //可见的 Activity
    private val mStarted = mutableSetOf<Activity>()

    //是否在后台
    private var mIsBackground = false

    /**
     * 注册晚于 Activity 的 onStart 时，记下已可见的 Activity（此时在前台）
     */
    fun onStartedBefore(activity: Activity) {
        mStarted.add(activity)
        mIsBackground = false
    }

    override fun onActivityStarted(activity: Activity) {
        mStarted.add(activity)
        if (mIsBackground) {
            mIsBackground = false
            onForeground()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // A stop for an untracked Activity fails remove and is ignored. A rotation stop leaves the
        // state as foreground, so the recreated Activity's start calls nothing.
        if (mStarted.remove(activity) && mStarted.isEmpty() && !mIsBackground && !activity.isChangingConfigurations) {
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
