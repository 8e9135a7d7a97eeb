/*
 * Holds the authentication response data that AuthenticationCallback reads. Each JsonKey maps a
 * JSON field name to a property, for example nrmf to netSampleRate. Every field defaults to 0 or
 * null, and stsToken holds the encrypted token string.
 */
package com.galravex.statistics.bean

import com.mitenia.annotation.JsonKey

data class SdkAppraisalBean(
    @JsonKey("login") var login: Int = 0,
    @JsonKey("statistical") var statistical: Int = 0,
    @JsonKey("duration_period") var durationPeriod: Int = 0,
    @JsonKey("pay") var pay: Int = 0, @JsonKey("vip_level") var vip_level: Int = 0,
    @JsonKey("tripartite") var tripartite: Int = 0, @JsonKey("tracker") var tracker: Int = 0,
    @JsonKey("nrmf") var netSampleRate: Int = 0,
    var crash: Int = 0,
    @JsonKey("sts_token") var stsToken: String? = null, @JsonKey("pay_sandbox") var pay_sandbox: Int = 0
)
