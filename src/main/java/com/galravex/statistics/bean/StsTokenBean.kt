/*
 * Holds the short-lived upload credentials and log destination parsed from the token response.
 * Aliyun fields sit at the top level, and Tencent secrets arrive nested under Credentials.
 */
package com.galravex.statistics.bean

import com.mitenia.annotation.JsonKey

/**
 * Every field defaults to an empty string or null, so a key missing from the JSON keeps that
 * default.
 */
data class StsTokenBean(
    @JsonKey("SecurityToken")
    var securityToken: String? = "",
    @JsonKey("AccessKeyId")
    var accessKeyId: String? = "",
    @JsonKey("AccessKeySecret")
    var accessKeySecret: String? = "",
    @JsonKey("Expiration")
    var expiration: String? = "",
    @JsonKey("project")
    var project: String? = "",
    @JsonKey("logstore")
    var logstore: String? = "",
    @JsonKey("endpoint")
    var endpoint: String? = "",
    @JsonKey("platform")
    var platform: String? = "",
    @JsonKey("Credentials")
    var credentials: TxTokenBean? = null,
)
