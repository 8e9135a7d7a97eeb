/*
 * Holds the temporary Tencent credentials read from the Credentials key of StsTokenBean.
 */
package com.galravex.statistics.bean

import com.mitenia.annotation.JsonKey

data class TxTokenBean(
    @JsonKey("Token")
    var token: String? = "",
    @JsonKey("TmpSecretId")
    var tmpSecretId: String? = "",
    @JsonKey("TmpSecretKey")
    var tmpSecretKey: String? = ""
)
