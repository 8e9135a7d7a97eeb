package com.galravex.statistics.bean

data class ClientIP(var ip: String? = null)
