/*
 * Holds the settings passed to library initialization as mutable properties, filled either by the
 * full constructor or by the empty one followed by property assignment.
 */
package com.galravex.lib.bean

import com.galravex.lib.network.net.domain.DomainType

/**
 * @Description : initialize parameter.
 */
class InitParameter {
    var appId: String = ""
    var appKey: String = ""
    var channel: String = ""
    var isAuthSuc: Boolean = false
    var isReportDeviceLogin: Boolean = false
    var durationPeriod: Int = 0
    var isMain: Boolean = false
    var domainType: DomainType = DomainType.DEFAULT

    /**
     * Every parameter after channel is optional, and isMain comes before durationPeriod here,
     * unlike the property order, so positional callers must follow this argument order.
     */
    constructor(
        appId: String,
        appKey: String,
        channel: String,
        isAuthSuc: Boolean = false,
        isReportDeviceLogin: Boolean = false,
        isMain: Boolean = false,
        durationPeriod: Int = 0,
        domainType: DomainType = DomainType.DEFAULT
    ) {
        this.appId = appId
        this.appKey = appKey
        this.channel = channel
        this.isAuthSuc = isAuthSuc
        this.isReportDeviceLogin = isReportDeviceLogin
        this.durationPeriod = durationPeriod
        this.isMain = isMain
        this.domainType = domainType
    }


    /**
     * Leaves every field at its default: empty strings, false flags, a zero period and
     * DomainType.DEFAULT.
     */
    constructor()
}
