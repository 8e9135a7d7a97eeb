/*
 * Supplies one fixed set of service and page URLs per build flavor. getConfig maps a flavor string
 * to one of three DomainConfig values, each built from 23 positional string arguments, and a new
 * instance is constructed on every call. All three share the first thirteen and the last two
 * arguments and differ only in positions 14 to 21, so only that middle block changes between
 * environments.
 */
package com.galravex.lib.network.net.domain.config

import com.galravex.lib.network.net.domain.DomainConfig
import com.galravex.lib.network.net.domain.IDomainConfig

/**
 * 仙侠域名配置.
 *
 */
object XianXiaDomainConfig : IDomainConfig {

    /**
     * A null flavor becomes "product", which falls to the else branch like any string other than
     * "check" or "pre". Matching is exact and case-sensitive, so getConfig("Check") also returns
     * the else configuration.
     */
    override fun getConfig(flavor: String?): DomainConfig = when (flavor ?: "product") {
        "check" -> {
            // Arguments are positional, so their order must match the DomainConfig constructor;
            // inserting or dropping one shifts every later value into the wrong slot.
            DomainConfig(
                "https://privacy.data.alpha.example/Privacy.html?game_id=12",
                "https://privacy.data.alpha.example/register.html?game_id=12",
                "https://privacy.data.alpha.example/children.html?game_id=12",
                "https://privacy.data.alpha.example/tripartite.html?game_id=12",
                "https://user-sdkv2.api.alpha.example",
                "https://pay-sdkv2.api.alpha.example",
                "https://pay-sdkv2.api.alpha.example",
                "https://api.api.alpha.example",
                "https://voice.charlie.example",
                "https://fzb.charlie.example",
                "",
                "https://log.api.bravo.example",
                "https://log.api.bravo.example",
                "https://api-test1.delta.example",
                "https://user-sdkv2-test1.echo.example",
                "https://pay-sdkv2-test1.echo.example",
                "https://pay-sdkv2-test1.foxtrot.example",
                "https://voice-test1.delta.example",
                "https://push-test.delta.example",
                "https://ad-test.data.alpha.example",
                "",
                "https://fzb.golf.example",
                "https://user-sdkv2-v6.golf.example"
            )
        }
        "pre" -> {
            // Same 23-argument layout as the "check" branch. Positions 14 to 17, 19 and 20 hold
            // this flavor's hosts, and positions 18 and 21 are left empty.
            DomainConfig(
                "https://privacy.data.alpha.example/Privacy.html?game_id=12",
                "https://privacy.data.alpha.example/register.html?game_id=12",
                "https://privacy.data.alpha.example/children.html?game_id=12",
                "https://privacy.data.alpha.example/tripartite.html?game_id=12",
                "https://user-sdkv2.api.alpha.example",
                "https://pay-sdkv2.api.alpha.example",
                "https://pay-sdkv2.api.alpha.example",
                "https://api.api.alpha.example",
                "https://voice.charlie.example",
                "https://fzb.charlie.example",
                "",
                "https://log.api.bravo.example",
                "https://log.api.bravo.example",
                "https://api-pre.delta.example",
                "https://user-sdkv2-pre.golf.example",
                "https://pay-sdkv2-pre.golf.example",
                "https://pay-sdkv2-pre.golf.example",
                "",
                "https://push-pre.delta.example",
                "https://ad-pre.data.alpha.example",
                "",
                "https://fzb.golf.example",
                "https://user-sdkv2-v6.golf.example"
            )
        }
        else -> {
            // Default configuration, used for null, "product" and every unrecognized flavor; it is
            // the only branch whose position 21 is non-empty.
            DomainConfig("https://privacy.data.alpha.example/Privacy.html?game_id=12",
                "https://privacy.data.alpha.example/register.html?game_id=12",
                "https://privacy.data.alpha.example/children.html?game_id=12",
                "https://privacy.data.alpha.example/tripartite.html?game_id=12",
                "https://user-sdkv2.api.alpha.example",
                "https://pay-sdkv2.api.alpha.example",
                "https://pay-sdkv2.api.alpha.example",
                "https://api.api.alpha.example",
                "https://voice.charlie.example",
                "https://fzb.charlie.example",
                "",
                "https://log.api.bravo.example",
                "https://log.api.bravo.example",
                "https://api.api.bravo.example",
                "https://user-sdkv2.api.bravo.example",
                "https://pay-sdkv2.api.bravo.example",
                "https://pay-sdkv2.api.bravo.example",
                "https://voice.delta.example",
                "https://push.delta.example",
                "https://ad.api.alpha.example",
                "https://prom-ze.hotel.example",
                "https://fzb.golf.example",
                "https://user-sdkv2-v6.golf.example")
        }
    }


}
