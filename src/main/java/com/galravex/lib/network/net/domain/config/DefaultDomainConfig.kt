/*
 * Supplies the fallback URL set: DomainConfigFactory returns this object's config for
 * DomainType.DEFAULT and as the fallback in both of its lookups. getConfig selects one of three
 * hard-coded DomainConfig literals by build flavor, builds a new instance on every call and keeps
 * no state. Fields fall into the groups marked inline: H5 legal pages, API hosts, FLOG tracking
 * hosts, then the remaining service hosts. Its API block is repeated by value in
 * ReXueJiangHuOneDomainConfig, and its check branch matches that object's check branch field for
 * field, so edits here may need mirroring there.
 */
package com.galravex.lib.network.net.domain.config

import com.galravex.lib.network.net.domain.DomainConfig
import com.galravex.lib.network.net.domain.IDomainConfig

/**
 * 域名配置
 * 默认域名配置
 ***/
object DefaultDomainConfig : IDomainConfig {
    /**
     * The legal-page URLs, the seven API-block URLs, reservedUrl2 and channelPaymentUrl are
     * identical in all three branches, so a change to any of them has to be repeated in each. In
     * every branch inGamePaymentUrl equals smallGamePaymentUrl and realNameAuthenticationTrackUrl
     * equals gameInformationDataReportUrl, yet they are separate fields and drift apart if only
     * one is edited. challengeGameUrl and monthlyCardUrl share a host in the pre branch only; in
     * check and production monthlyCardUrl points at a different host from challengeGameUrl.
     */
    override fun getConfig(flavor: String?): DomainConfig {
        // Null becomes "product", and every value other than exactly "check" or "pre" falls to the
        // else branch because String matching is case-sensitive equality, so a misspelled flavor
        // quietly yields production URLs. Example: "check" returns the test set, "pre" the
        // pre-release set, and null or "PRE" the production set. The three branches share no value
        // in the FLOG group or in integralMallUrl through socialUrl, so those are the fields that
        // actually tell the environments apart.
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
                    realNameAuthenticationTrackUrl = "https://events-stage.red.northwind.example",               //FLOG 实名认证日志记录
                    gameInformationDataReportUrl = "https://events-stage.red.northwind.example",                     //游戏内信息数据上报
                    reportAgentCountUrl = "https://gateway-stage.red.northwind.example",

                    integralMallUrl = "https://account-stage.green.eastfield.example",
                    challengeGameUrl = "https://billing-stage.green.eastfield.example",
                    monthlyCardUrl = "https://billing-stage.green.eastfield.example",
                    voiceResourceUrl = "",
                    privacyPolicyV2Url = "https://notify-stage.red.northwind.example",
                    advertisingSdkUrl = "https://campaign-stage.red.northwind.example",
                    socialUrl = "",
                    reservedUrl2 = "https://assets.green.eastfield.example",
                    channelPaymentUrl = "https://account-dual.green.eastfield.example",
                )
            }
            else -> {
                // 正式环境域名配置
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
                    realNameAuthenticationTrackUrl = "https://events.red.northwind.example",               //FLOG 实名认证日志记录
                    gameInformationDataReportUrl = "https://events.red.northwind.example",                     //游戏内信息数据上报
                    reportAgentCountUrl = "https://gateway.red.northwind.example",

                    integralMallUrl = "https://account.green.eastfield.example",//积分商场、领取角色
                    challengeGameUrl = "https://billing.green.eastfield.example",//组队游戏
                    monthlyCardUrl = "https://billing.amber.maplewood.example",  //月卡
                    voiceResourceUrl = "https://audio.red.northwind.example",         //语音资源接口
                    privacyPolicyV2Url = "https://notify.red.northwind.example",            //v2版本的隐私政策
                    advertisingSdkUrl = "https://campaign.red.northwind.example",               //广告sdk相关
                    socialUrl = "https://referral.lakeshore.example",
                    reservedUrl2 = "https://assets.green.eastfield.example",
                    channelPaymentUrl = "https://account-dual.green.eastfield.example",
                )
            }
        }
    }
}
