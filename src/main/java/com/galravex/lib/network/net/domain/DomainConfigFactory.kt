/*
 * Maps a DomainType to its IDomainConfig object and returns that object's no-argument getConfig()
 * result, falling back to DefaultDomainConfig when the lookup yields nothing. The no-argument
 * overload first parses HttpConstant.SDK_DOMAIN through DomainType.fromValue, then follows the
 * same path.
 */
package com.galravex.lib.network.net.domain

import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.domain.config.AgentCustomDomainConfig
import com.galravex.lib.network.net.domain.config.DefaultDomainConfig
import com.galravex.lib.network.net.domain.config.ReXueJiangHuDomainConfig
import com.galravex.lib.network.net.domain.config.ReXueJiangHuOneDomainConfig
import com.galravex.lib.network.net.domain.config.XianXiaDomainConfig

/**
 * 域名配置工厂：提供各环境的域名配置。
 */
object DomainConfigFactory {
    /**
     * Holds an entry for each of the five DomainType constants, so a constant later added to the
     * enum but left out here is served by the DefaultDomainConfig fallback.
     */
    private val domainConfigMap = mapOf(
        DomainType.DEFAULT to DefaultDomainConfig,
        DomainType.XIAN_XIA to XianXiaDomainConfig,
        DomainType.RE_XUE_JIANG_HU to ReXueJiangHuDomainConfig,
        DomainType.AGENT_CUSTOM to AgentCustomDomainConfig,
        DomainType.RE_XUE_JIANG_HU_ONE to ReXueJiangHuOneDomainConfig
    )
    /**
     * 根据域名类型获取对应的域名配置（兜底返回默认配置）
     * @param [domainType] 域名类型
     * @return [DomainConfig] 整合后的域名配置实体
     */
    fun getDomainConfig(domainType: DomainType): DomainConfig {
        return domainConfigMap[domainType]?.getConfig() ?: DefaultDomainConfig.getConfig()
    }

    /**
     * 根据当前SDK配置的域名类型获取对应的域名配置（兜底返回默认配置）
     * @return [DomainConfig] 整合后的域名配置实体
     */
    fun getDomainConfig(): DomainConfig {
        // Example: SDK_DOMAIN "4" selects ReXueJiangHuOneDomainConfig, while an unrecognised value
        // such as "9" already becomes DEFAULT inside fromValue.
        return domainConfigMap[DomainType.fromValue(HttpConstant.SDK_DOMAIN)]?.getConfig()
            ?: DefaultDomainConfig.getConfig()
    }
}
