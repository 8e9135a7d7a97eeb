/*
 * Runs a one-time privacy consent and permission prompt flow. initPrivacy and requestSDKPermission
 * each store the caller's callback in a shared field and check a stored flag equal to "1". They
 * then either launch a dialog activity or invoke the callback at once. The onHandle methods are
 * how the dialog screens report back, and they forward to whichever callback was stored most
 * recently. An init or request call must therefore come first, or the result is only logged.
 */
package com.galravex.lib

import android.app.Activity
import android.content.Intent
import android.util.Log

import com.galravex.lib.privacy.PrivacyConstant
import com.galravex.lib.privacy.view.PermissionDialogActivity
import com.galravex.lib.privacy.view.PrivacyDialogActivity
import com.galravex.lib.util.deviceutils.GMSPUtils
import com.galravex.lib.util.log.GMLogUtils

object GMSDKManager {

    /**
     * Replaced on each initPrivacy call; when it is null, the onHandlePrivacy methods only log.
     */
    var privacyCallback: PrivacyCallback? = null
    var permissionCallback: PermissionCallback? = null

    /**
     * 拒绝隐私回调
     */
    fun onHandlePrivacyRefuse() {
        Log.d("SDKConfigure", "隐私协议拒绝")
        privacyCallback?.refusePrivacy()
    }

    /**
     * 同意隐私回调
     */
    fun onHandlePrivacyAgree(context: Activity) {
        Log.d("SDKConfigure", "隐私协议同意")
        privacyCallback?.agreePrivacy()
    }

    /**
     * 权限请求回调
     */
    fun onHandleAfterRequestPermission() {
        Log.d("SDKConfigure", "权限请求结束")
        permissionCallback?.afterRequestPermission()
    }

    /**
     * 初始化隐私相关,未同意时展示隐私协议框
     * @param context
     * @param callBack
     */
    fun initPrivacy(context: Activity, callBack: PrivacyCallback) {
        // Stored before the branch so that the dialog activity's later result reaches this
        // callback.
        privacyCallback = callBack

        // Consent counts only when the stored value is exactly "1"; a missing value or any other
        // value shows the dialog.
        val hasAgree =
            GMSPUtils.getInstance(context).getString(PrivacyConstant.SP_PRIVACY_KEY) == "1"
        if (!hasAgree) {
            // 显示隐私协议弹框
            context.startActivity(Intent(context, PrivacyDialogActivity::class.java))
        } else {
            // 已经同意隐私协议，直接回调
            privacyCallback?.agreePrivacy()
            GMLogUtils.writeLog("initPrivacy:agree")
            GMLogUtils.sdkLog("initPrivacy:agree")
        }
    }

    /**
     * 请求所有权限
     */
    fun requestSDKPermission(context: Activity, callBack: PermissionCallback) {
        GMLogUtils.writeLog("requestSDKPermission")
        GMLogUtils.sdkLog("requestSDKPermission")
        permissionCallback = callBack
        // 仅在未请求过权限时弹出权限框
        val hasAgreeRequestPermission =
            GMSPUtils.getInstance(context).getString(PrivacyConstant.SP_PERMISSION_KEY) == "1"
        if (!hasAgreeRequestPermission) {
            // 请求权限
            context.startActivity(
                Intent(
                    context, PermissionDialogActivity::class.java
                )
            )
            // Passing 0 for both animations shows the dialog without a transition.
            context.overridePendingTransition(0, 0)
            // The flag is written as soon as the dialog is launched, not when it finishes, so
            // every later call goes straight to the callback even if the user left the dialog
            // early.
            GMSPUtils.getInstance(context).put(PrivacyConstant.SP_PERMISSION_KEY, "1")
        } else {
            // 直接回调
            permissionCallback?.afterRequestPermission()
        }
    }

    interface PrivacyCallback {

        /**
         * 同意隐私协议
         */
        fun agreePrivacy()

        /**
         * 拒绝隐私协议
         */
        fun refusePrivacy()
    }

    interface PermissionCallback {

        /**
         * 权限请求结束
         */
        fun afterRequestPermission()
    }

}
