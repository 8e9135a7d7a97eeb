/*
 * Declares what an RTC room view implementation must provide: lifecycle hooks tied to an Activity,
 * message delivery by event name, room view updates and teardown, and a float window whose
 * visibility is set and read as Int values.
 */
package com.galravex.lib.authentication

import android.app.Activity
import android.view.View

/**
 *  Description : RTC Room View Module 接口.
 */
interface RTCViewModuleInterface {
    fun onResume(context: Activity)
    fun onPause()
    fun setMsgData(event: String, msg: Map<String, Any>)
    fun updateRTCRoomView(currentIndex: Int)
    fun destroyRTCRoomView()
    fun getFloatContentView(context: Activity): View
    fun showFloatWindow(context: Activity)
    fun hideFloatWindow()
    fun setFloatWindowVisibility(visibility: Int)
    fun setFloatContentViewVisibility(visibility: Int)
    /**
     * The return type is nullable, so callers need a fallback when no visibility value is
     * returned.
     */
    fun getFloatContentViewVisibility(): Int?
    fun showChatView(isShow: Boolean)
}
