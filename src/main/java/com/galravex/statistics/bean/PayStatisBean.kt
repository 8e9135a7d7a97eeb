package com.galravex.statistics.bean

class PayStatisBean : BaseStatisBean() {
    var amount: Int? = null
    var order_id: String? = null
    var channel: String? = null
    var prodid: String? = null
    var prod_name: String? = null
}
