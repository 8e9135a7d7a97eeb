/*
 * Supplies the URL set for DomainType.RE_XUE_JIANG_HU_ONE, reached through DomainConfigFactory's
 * map. getConfig chooses one of three hard-coded DomainConfig literals by build flavor,
 * constructing a new instance per call and keeping no state. Fields follow the inline groups: H5
 * legal pages, API hosts, FLOG tracking hosts, then the remaining service hosts. Its check branch
 * repeats DefaultDomainConfig's check branch field for field, so the two drift apart if only one
 * is edited.
 */
package com.galravex.lib.network.net.domain.config

import com.galravex.lib.network.net.domain.DomainConfig
import com.galravex.lib.network.net.domain.IDomainConfig

/**
 * 热血江湖域名配置（game_id=21）
 * ****/
object ReXueJiangHuOneDomainConfig : IDomainConfig {
    /**
     * The seven API-block URLs and channelPaymentUrl are the same in all three branches and equal
     * DefaultDomainConfig's values, update-check URL included. In every branch inGamePaymentUrl
     * equals smallGamePaymentUrl and realNameAuthenticationTrackUrl equals
     * gameInformationDataReportUrl; challengeGameUrl equals monthlyCardUrl in pre and production
     * but not in check. These pairs are separate fields, so editing one leaves the other
     * unchanged.
     */
    override fun getConfig(flavor: String?): DomainConfig {
        // Null maps to "product", and any value other than exactly "check" or "pre" takes the else
        // branch, so a misspelling or other letter case yields production URLs. Pre and production
        // share the game_id=21 legal pages, both tracking URLs, advertisingSdkUrl, socialUrl and
        // reservedUrl2; pre differs in reportAgentCountUrl and integralMallUrl through
        // privacyPolicyV2Url, which use separate pre-release hosts. Example: "pre" returns the
        // production privacyPolicyUrl but a different integralMallUrl, and "check" returns the
        // same values as DefaultDomainConfig.getConfig("check").
        return when (flavor ?: "product") {
            "check" -> {
                // 测试环境域名配置
                DomainConfig(
                    // H5地址
                    privacyPolicyUrl = "https://legal.red.northwind.example/Privacy.html?game_id=2",
                    registeredUserAgreementUrl = "https://legal.red.northwind.example/register.html?game_id=2",
                    childPrivacyProtectionPolicyUrl = "https://legal.red.northwind.example/children.html?game_id=2",
                    sdkThirdPartyInformationShareUrl = "https://legal.red.northwind.example/tripartite.html?game_id=2",

                    // API
                    apiDataReportUrl = "https://account.red.southgate.example",//区服信息提交
                    inGamePaymentUrl = "https://billing.red.southgate.example",   //游戏内支付
                    smallGamePaymentUrl = "https://billing.red.southgate.example",     //面包支付
                    accountRelatedUrl = "https://gateway.red.southgate.example",    //登录、注册相关
                    voiceRelatedUrl = "https://audio.red.southgate.example",            //语音相关
                    reservedUrl = "https://assets.red.southgate.example",            //服装包相关
                    sdkUpdateUrl = "https://203.0.113.10/mir.txt",            //更新检测

                    // FLOG
                    realNameAuthenticationTrackUrl = "https://trace-qa.red.northwind.example",               //FLOG 实名认证日志记录
                    gameInformationDataReportUrl = "https://trace-qa.red.northwind.example",                     //游戏内信息数据上报
                    reportAgentCountUrl = "https://gateway-qa.red.northwind.example",

                    integralMallUrl = "https://account-qa.amber.stonebridge.example",
                    challengeGameUrl = "https://billing-qa.amber.stonebridge.example",
                    monthlyCardUrl = "https://billing-qa.amber.maplewood.example",
                    voiceResourceUrl = "https://audio-qa.red.northwind.example",
                    privacyPolicyV2Url = "https://notify-qa.red.northwind.example",
                    advertisingSdkUrl = "https://campaign-qa.red.northwind.example",
                    socialUrl = "https://referral-qa.green.westbrook.example",
                    reservedUrl2 = "https://assets.green.eastfield.example",
                    channelPaymentUrl = "https://account-dual.green.eastfield.example",
                )
            }
            "pre" -> {
                //预上线环境域名配置
                DomainConfig(
                    // H5地址
                    privacyPolicyUrl = "https://legal-coral.hillcrest.example/Privacy.html?game_id=21",
                    registeredUserAgreementUrl = "https://legal-coral.hillcrest.example/register.html?game_id=21",
                    childPrivacyProtectionPolicyUrl = "https://legal-coral.hillcrest.example/children.html?game_id=21",
                    sdkThirdPartyInformationShareUrl = "https://legal-coral.hillcrest.example/tripartite.html?game_id=21",

                    // API
                    apiDataReportUrl = "https://account.red.southgate.example",//区服信息提交
                    inGamePaymentUrl = "https://billing.red.southgate.example",   //游戏内支付
                    smallGamePaymentUrl = "https://billing.red.southgate.example",     //面包支付
                    accountRelatedUrl = "https://gateway.red.southgate.example",    //登录、注册相关
                    voiceRelatedUrl = "https://audio.red.southgate.example",            //语音相关
                    reservedUrl = "https://assets.red.southgate.example",            //服装包相关
                    sdkUpdateUrl = "https://203.0.113.10/mir.txt",            //更新检测

                    // FLOG
                    realNameAuthenticationTrackUrl = "https://events.red.northwind.example",               //FLOG 实名认证日志记录
                    gameInformationDataReportUrl = "https://events.red.northwind.example",                     //游戏内信息数据上报
                    reportAgentCountUrl = "https://gateway-stage-coral.hillcrest.example",

                    integralMallUrl = "https://account-stage-coral.hillcrest.example",
                    challengeGameUrl = "https://billing-stage-coral.hillcrest.example",
                    monthlyCardUrl = "https://billing-stage-coral.hillcrest.example",
                    voiceResourceUrl = "https://audio-stage-coral.hillcrest.example",
                    privacyPolicyV2Url = "https://notify-stage-coral.hillcrest.example",
                    advertisingSdkUrl = "https://campaign.red.northwind.example",
                    socialUrl = "https://referral.lakeshore.example",
                    reservedUrl2 = "https://assets-coral.hillcrest.example",
                    channelPaymentUrl = "https://account-dual.green.eastfield.example",
                )
            }
            else -> {
                // 正式环境域名配置
                DomainConfig(
                    // H5地址
                    privacyPolicyUrl = "https://legal-coral.hillcrest.example/Privacy.html?game_id=21",
                    registeredUserAgreementUrl = "https://legal-coral.hillcrest.example/register.html?game_id=21",
                    childPrivacyProtectionPolicyUrl = "https://legal-coral.hillcrest.example/children.html?game_id=21",
                    sdkThirdPartyInformationShareUrl = "https://legal-coral.hillcrest.example/tripartite.html?game_id=21",

                    // API
                    apiDataReportUrl = "https://account.red.southgate.example",//区服信息提交
                    inGamePaymentUrl = "https://billing.red.southgate.example",   //游戏内支付
                    smallGamePaymentUrl = "https://billing.red.southgate.example",     //面包支付
                    accountRelatedUrl = "https://gateway.red.southgate.example",    //登录、注册相关
                    voiceRelatedUrl = "https://audio.red.southgate.example",            //语音相关
                    reservedUrl = "https://assets.red.southgate.example",            //服装包相关
                    sdkUpdateUrl = "https://203.0.113.10/mir.txt",            //更新检测

                    // FLOG
                    realNameAuthenticationTrackUrl = "https://events.red.northwind.example",               //FLOG 实名认证日志记录
                    gameInformationDataReportUrl = "https://events.red.northwind.example",                     //游戏内信息数据上报
                    reportAgentCountUrl = "https://gateway-coral.hillcrest.example",

                    integralMallUrl = "https://account-coral.hillcrest.example",
                    challengeGameUrl = "https://billing-coral.hillcrest.example",
                    monthlyCardUrl = "https://billing-coral.hillcrest.example",
                    voiceResourceUrl = "https://audio-coral.hillcrest.example",
                    privacyPolicyV2Url = "https://notify-coral.hillcrest.example",
                    advertisingSdkUrl = "https://campaign.red.northwind.example",
                    socialUrl = "https://referral.lakeshore.example",
                    reservedUrl2 = "https://assets-coral.hillcrest.example",
                    channelPaymentUrl = "https://account-dual.green.eastfield.example",
                )
            }
        }
    }
}
