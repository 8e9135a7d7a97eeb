/*
 * Holds two string key constants, one for privacy and one for permission.
 */
package com.galravex.lib.privacy

internal object PrivacyConstant {
    val SP_PRIVACY_KEY = "isFirstPrivacy"
    val SP_PERMISSION_KEY = "isFirstPermission"
}
