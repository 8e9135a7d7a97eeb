/*
 * Holds the credentials and targets for statistics and APM log reporting to either Alibaba Cloud
 * or Tencent Cloud log services. Each constructor that takes arguments fills only one vendor's
 * fields plus apmUrl and the platform, and leaves the other vendor's fields as empty strings. No
 * constructor sets statisticsUrl, so it must be assigned directly. The nested Platform enum maps
 * the stored string names to a vendor.
 */
package com.galravex.lib.bean

/**
 * @Description : Statistics Reporting Information Parameters.
 */
class StatisticsParameter {
    /**
     * Defaults to ALI, so an instance built with the empty constructor targets ALI until this is
     * reassigned.
     */
    var reportPlatform = Platform.ALI

    var apmUrl: String = ""
    var statisticsUrl = ""

    /**
     * 阿里云
     */
    var aliYunSecurityToken = "" // SecurityToken

    /**
     * 阿里云日志服务的AccessKeyId
     */
    var aliYunAccessKeyId = ""

    /**
     * 阿里云日志服务的AccessKeySecret
     */
    var aliYunAccessKeySecret = ""

    /**
     * 阿里云日志服务的project
     */
    var aliYunProject = ""

    /**
     * 阿里云日志服务的日志仓库
     */
    var aliYunLogStore = ""

    /**
     * 阿里云日志服务的日志仓库(apm使用)
     */
    var aliYunLogStoreApm = ""

    /**
     * 阿里云日志服务的代表要操作的SLS域名
     */
    var aliYunEndpoint = ""

    /**
     * 日志到期时间
     */
    var aliYunExpiration = ""

    // 腾讯
    var tencentToken = "" // SecurityToken
    var tencentRegion = "" // 地区，例如：ap-guangzhou
    var tencentTopicId = "" // 主题id
    var tencentTopicIdApm = ""
    var tencentSecretId = "" // SecretID
    var tencentSecretKey = "" //SecretKey

    enum class Platform(val value: String) {
        ALI("aliyun"),
        TENCENT("tencent");

        companion object {
            /**
             * Built once from all enum entries and keyed by their string value; both values are
             * distinct, so no entry overwrites another.
             */
            private val map = values().associateBy(Platform::value)
            /**
             * Unknown strings fall back to ALI instead of throwing, e.g. fromValue("tencent")
             * gives TENCENT, while fromValue("aws") gives ALI.
             */
            fun fromValue(value: String) = map[value] ?: ALI
        }
    }

    /**
     * The platform argument is stored as given and is not checked against the Alibaba fields, so
     * passing TENCENT here leaves every Tencent credential empty.
     */
    constructor(
        platform: Platform,
        aliYunSecurityToken: String,
        aliYunAccessKeyId: String,
        aliYunAccessKeySecret: String,
        aliYunProject: String,
        aliYunLogStore: String,
        aliYunLogStoreApm: String,
        aliYunEndpoint: String,
        aliYunExpiration: String,
        apmUrl: String
    ) {
        reportPlatform = platform
        this.aliYunSecurityToken = aliYunSecurityToken
        this.aliYunAccessKeyId = aliYunAccessKeyId
        this.aliYunAccessKeySecret = aliYunAccessKeySecret
        this.aliYunProject = aliYunProject
        this.aliYunLogStore = aliYunLogStore
        this.aliYunLogStoreApm = aliYunLogStoreApm
        this.aliYunEndpoint = aliYunEndpoint
        this.aliYunExpiration = aliYunExpiration
        this.apmUrl = apmUrl
    }

    /**
     * As with the Alibaba constructor, platform is not checked, so passing ALI here yields empty
     * Alibaba credentials alongside the filled Tencent ones.
     */
    constructor(
        platform: Platform,
        tencentToken: String,
        tencentRegion: String,
        tencentTopicId: String,
        tencentTopicIdApm: String,
        tencentSecretId: String,
        tencentSecretKey: String,
        apmUrl: String
    ) {
        reportPlatform = platform
        this.tencentToken = tencentToken
        this.tencentRegion = tencentRegion
        this.tencentTopicId = tencentTopicId
        this.tencentTopicIdApm = tencentTopicIdApm
        this.tencentSecretId = tencentSecretId
        this.tencentSecretKey = tencentSecretKey
        this.apmUrl = apmUrl
    }

    /**
     * Leaves every string empty and the platform at ALI, so fields are then set one by one.
     */
    constructor()
}
