package com.galravex.lib.network.net.domain

data class DomainConfig(
    var userPrivacy: String,
    var userResignPrivacy: String,
    var childrenPrivacy: String,
    var thirdListPrivacy: String,

    var reserveBaseURL: String,
    var reserveBasePayURL: String,
    var reserveBaseUnionPayURL: String,
    var reserveBaseAppraisalURL: String,
    var reserveBaseVoiceURL: String,
    var reserveBaseSecurityURL: String,
    var reserveURL: String,
    var statisticsUrl: String,
    var statisticsBackUpUrl: String,


    var appraisalUrl: String,
    var baseURL: String,
    var baseURLPay: String,
    var baseURLUnionPay: String,
    var voiceUrl: String,

    var baseURLPush: String,
    var baseURLTripartite: String,
    var baseURLProm: String,

    var aliSecurity: String,
    var ipUrl: String,

    )
