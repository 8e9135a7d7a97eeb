/*
 * Carries a success flag and one nullable domain string per service; each string stays null until
 * set, and isRdSuc starts false.
 */
package com.galravex.lib.bean

/**
 * @Description : Reserve Domain Parameters
 */
class ReserveDomainParameter {
    var isRdSuc: Boolean = false
    var pay: String? = null
    var security: String? = null
    var user: String? = null
    var statistics: String? = null
    var voice: String? = null
    var unionPay: String? = null
    var rule: String? = null
}
