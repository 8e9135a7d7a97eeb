package com.galravex.lib.network.net.domain

import com.galravex.lib.constant.SDKConstant

/**
 * 域名配置：按构建环境（check / pre / product）给出域名
 */
interface IDomainConfig {
    fun getConfig(flavor: String? = SDKConstant.BUILD_ENVIRONMENT): DomainConfig
}
