/*
 * Groups every endpoint and policy-page address as one mutable data class; all properties are
 * required String constructor parameters with no defaults, so each URL must be supplied up front.
 */
package com.galravex.lib.network.net.domain

/**
 * Being a data class, equals, hashCode, toString and copy cover every listed URL; since each is a
 * var, reassigning one changes the instance's hash.
 */
data class DomainConfig(
    var privacyPolicyUrl: String,
    var registeredUserAgreementUrl: String,
    var childPrivacyProtectionPolicyUrl: String,
    var sdkThirdPartyInformationShareUrl: String,

    var apiDataReportUrl: String,
    var inGamePaymentUrl: String,
    var smallGamePaymentUrl: String,
    var accountRelatedUrl: String,
    var voiceRelatedUrl: String,
    var reservedUrl: String,
    var sdkUpdateUrl: String,
    var realNameAuthenticationTrackUrl: String,
    var gameInformationDataReportUrl: String,


    var reportAgentCountUrl: String,
    var integralMallUrl: String,
    var challengeGameUrl: String,
    var monthlyCardUrl: String,
    var voiceResourceUrl: String,

    var privacyPolicyV2Url: String,
    var advertisingSdkUrl: String,
    var socialUrl: String,

    var reservedUrl2: String,
    var channelPaymentUrl: String,

    )
