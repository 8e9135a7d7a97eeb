/*
 * Supplies the URL set for DomainType.RE_XUE_JIANG_HU, reached through DomainConfigFactory's map.
 * getConfig picks one of three hard-coded DomainConfig literals by build flavor and constructs a
 * new instance per call, keeping no state. Fields follow the inline groups: H5 legal pages
 * carrying a game_id=13 query, API hosts, FLOG tracking hosts, then the remaining service hosts.
 * Most hosts here differ from the other config objects, but voiceRelatedUrl and channelPaymentUrl
 * hold the same values as in AgentCustomDomainConfig, DefaultDomainConfig and
 * ReXueJiangHuOneDomainConfig.
 */
package com.galravex.lib.network.net.domain.config

import com.galravex.lib.network.net.domain.DomainConfig
import com.galravex.lib.network.net.domain.IDomainConfig

/**
 * 热血江湖域名配置（game_id=13）
 * ****/
object ReXueJiangHuDomainConfig : IDomainConfig {
    /**
     * The seven API-block URLs, reportAgentCountUrl, reservedUrl2 and channelPaymentUrl are
     * identical in all three branches, so such an edit must be repeated three times. The pre and
     * production branches share their legal-page URLs, while check uses a different legal host. In
     * every branch inGamePaymentUrl equals smallGamePaymentUrl, challengeGameUrl equals
     * monthlyCardUrl and realNameAuthenticationTrackUrl equals gameInformationDataReportUrl; these
     * are separate fields, so editing one leaves its twin unchanged.
     */
    override fun getConfig(flavor: String?): DomainConfig {
        // Null maps to "product"; anything other than exactly "check" or "pre" lands in the else
        // branch, so a typo or a different letter case yields production URLs. Example: "pre" and
        // null produce configs that differ only in voiceResourceUrl, because every other field of
        // the pre branch repeats the production value. "check" differs from production in the
        // legal pages, the two tracking URLs and integralMallUrl through socialUrl, while its API
        // block and reservedUrl2 match.
        return when (flavor ?: "product") {
            "check" -> {
                // 测试环境域名配置
                DomainConfig(
                    // H5地址
                    privacyPolicyUrl = "https://legal.gray.riverside.example/Privacy.html?game_id=13",
                    registeredUserAgreementUrl = "https://legal.gray.riverside.example/register.html?game_id=13",
                    childPrivacyProtectionPolicyUrl = "https://legal.gray.riverside.example/children.html?game_id=13",
                    sdkThirdPartyInformationShareUrl = "https://legal.gray.riverside.example/tripartite.html?game_id=13",

                    // API
                    apiDataReportUrl = "https://account.teal.oakridge.example",//区服信息提交
                    inGamePaymentUrl = "https://billing.teal.oakridge.example",   //游戏内支付
                    smallGamePaymentUrl = "https://billing.teal.oakridge.example",     //面包支付
                    accountRelatedUrl = "https://gateway.teal.oakridge.example",    //登录、注册相关
                    voiceRelatedUrl = "https://audio.red.southgate.example",            //语音相关
                    reservedUrl = "https://assets.teal.oakridge.example",            //服装包相关
                    sdkUpdateUrl = "https://203.0.113.10/rx.txt",            //更新检测

                    // FLOG
                    realNameAuthenticationTrackUrl = "https://events.violet.pinecrest.example",               //FLOG 实名认证日志记录
                    gameInformationDataReportUrl = "https://events.violet.pinecrest.example",                     //游戏内信息数据上报
                    reportAgentCountUrl = "https://gateway.teal.cedarvale.example",

                    integralMallUrl = "https://account.violet.pinecrest.example",
                    challengeGameUrl = "https://billing.violet.pinecrest.example",
                    monthlyCardUrl = "https://billing.violet.pinecrest.example",
                    voiceResourceUrl = "https://audio-qa.red.northwind.example",
                    privacyPolicyV2Url = "https://notify-qa.red.northwind.example",
                    advertisingSdkUrl = "https://campaign.violet.pinecrest.example",
                    socialUrl = "https://referral-violet.lakeshore.example",
                    reservedUrl2 = "https://assets.teal.cedarvale.example",
                    channelPaymentUrl = "https://account-dual.green.eastfield.example",
                )
            }
            "pre" -> {
                //预上线环境域名配置
                DomainConfig(
                    // H5地址
                    privacyPolicyUrl = "http://legal.green.westbrook.example/Privacy.html?game_id=13",
                    registeredUserAgreementUrl = "http://legal.green.westbrook.example/register.html?game_id=13",
                    childPrivacyProtectionPolicyUrl = "http://legal.green.westbrook.example/children.html?game_id=13",
                    sdkThirdPartyInformationShareUrl = "http://legal.green.westbrook.example/tripartite.html?game_id=13",

                    // API
                    apiDataReportUrl = "https://account.teal.oakridge.example",//区服信息提交
                    inGamePaymentUrl = "https://billing.teal.oakridge.example",   //游戏内支付
                    smallGamePaymentUrl = "https://billing.teal.oakridge.example",     //面包支付
                    accountRelatedUrl = "https://gateway.teal.oakridge.example",    //登录、注册相关
                    voiceRelatedUrl = "https://audio.red.southgate.example",            //语音相关
                    reservedUrl = "https://assets.teal.oakridge.example",            //服装包相关
                    sdkUpdateUrl = "https://203.0.113.10/rx.txt",            //更新检测

                    // FLOG
                    realNameAuthenticationTrackUrl = "https://events.teal.cedarvale.example",               //FLOG 实名认证日志记录
                    gameInformationDataReportUrl = "https://events.teal.cedarvale.example",                     //游戏内信息数据上报
                    reportAgentCountUrl = "https://gateway.teal.cedarvale.example",

                    integralMallUrl = "https://account.teal.cedarvale.example",
                    challengeGameUrl = "https://billing.teal.cedarvale.example",
                    monthlyCardUrl = "https://billing.teal.cedarvale.example",
                    voiceResourceUrl = "",
                    privacyPolicyV2Url = "https://notify.red.northwind.example",
                    advertisingSdkUrl = "https://campaign.teal.cedarvale.example",
                    socialUrl = "https://referral.teal.elmhurst.example",
                    reservedUrl2 = "https://assets.teal.cedarvale.example",
                    channelPaymentUrl = "https://account-dual.green.eastfield.example",
                )
            }
            else -> {
                // 正式环境域名配置
                DomainConfig(
                    // H5地址
                    privacyPolicyUrl = "http://legal.green.westbrook.example/Privacy.html?game_id=13",
                    registeredUserAgreementUrl = "http://legal.green.westbrook.example/register.html?game_id=13",
                    childPrivacyProtectionPolicyUrl = "http://legal.green.westbrook.example/children.html?game_id=13",
                    sdkThirdPartyInformationShareUrl = "http://legal.green.westbrook.example/tripartite.html?game_id=13",

                    // API
                    apiDataReportUrl = "https://account.teal.oakridge.example",//区服信息提交
                    inGamePaymentUrl = "https://billing.teal.oakridge.example",   //游戏内支付
                    smallGamePaymentUrl = "https://billing.teal.oakridge.example",     //面包支付
                    accountRelatedUrl = "https://gateway.teal.oakridge.example",    //登录、注册相关
                    voiceRelatedUrl = "https://audio.red.southgate.example",            //语音相关
                    reservedUrl = "https://assets.teal.oakridge.example",            //服装包相关
                    sdkUpdateUrl = "https://203.0.113.10/rx.txt",            //更新检测

                    // FLOG
                    realNameAuthenticationTrackUrl = "https://events.teal.cedarvale.example",               //FLOG 实名认证日志记录
                    gameInformationDataReportUrl = "https://events.teal.cedarvale.example",                     //游戏内信息数据上报
                    reportAgentCountUrl = "https://gateway.teal.cedarvale.example",

                    integralMallUrl = "https://account.teal.cedarvale.example",
                    challengeGameUrl = "https://billing.teal.cedarvale.example",
                    monthlyCardUrl = "https://billing.teal.cedarvale.example",
                    voiceResourceUrl = "https://audio.red.northwind.example",
                    privacyPolicyV2Url = "https://notify.red.northwind.example",
                    advertisingSdkUrl = "https://campaign.teal.cedarvale.example",
                    socialUrl = "https://referral.teal.elmhurst.example",
                    reservedUrl2 = "https://assets.teal.cedarvale.example",
                    channelPaymentUrl = "https://account-dual.green.eastfield.example",
                )
            }
        }
    }
}
