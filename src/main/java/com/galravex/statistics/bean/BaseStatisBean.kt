/*
 * Holds the role and server fields shared by statistics beans, all as nullable strings, plus an
 * optional map of extra key-value info. It is open so it can be subclassed.
 */
package com.galravex.statistics.bean

open class BaseStatisBean {
    var role_id: String? = null
    var role_name: String? = null
    var role_level: String? = null
    var role_att: String? = null
    var server_id: String? = null
    var server_name: String? = null
    var main_servid: String? = null
    var main_server_name: String? = null
    var job_name: String? = null
    var job_id: String? = null
    var expandInfo: Map<String, Any?>? = null
}
