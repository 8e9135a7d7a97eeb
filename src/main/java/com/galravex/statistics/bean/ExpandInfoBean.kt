/*
 * Carries a role's attribute and level as strings, together with an optional map of extra info.
 */
package com.galravex.statistics.bean

class ExpandInfoBean {
    var roleAtt: String? = null
    var roleLevel: String? = null
    var expandInfo: Map<String, Any?>? = null
}
