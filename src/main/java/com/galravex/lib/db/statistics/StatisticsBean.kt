package com.galravex.lib.db.statistics

import java.io.Serializable

/**
 * 统计日志Bean
 * @property info String?
 * @property appId String?
 */
class StatisticsBean(var info: String?, var appId: String?) : Serializable{
}
