/*
 * Pairs each domain type with its HttpConstant.SDK_DOMAIN code; fromValue parses a code through a
 * map built from all constants.
 */
package com.galravex.lib.network.net.domain

/**
 * 域名类型枚举（对应HttpConstant.SDK_DOMAIN值）：区分不同的域名配置
 */
enum class DomainType(val value: String) {
    /** 默认域名 */
    DEFAULT("0"),

    XIAN_XIA("1"),

    /** 热血江湖（game_id=13） */
    RE_XUE_JIANG_HU("2"),

    /** 代理商定制 */
    AGENT_CUSTOM("3"),

    /** 热血江湖（game_id=21） */
    RE_XUE_JIANG_HU_ONE("4");

    companion object {
        /**
         * On duplicate codes associateBy keeps the later constant, so codes must stay distinct.
         */
        private val map = values().associateBy { it.value }

        /** 未知的值返回 [DEFAULT] */
        fun fromValue(value: String): DomainType {
            return map[value] ?: DEFAULT
        }
    }
}
