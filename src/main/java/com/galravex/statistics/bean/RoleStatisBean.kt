package com.galravex.statistics.bean

class RoleStatisBean : BaseStatisBean() {
    var task_id: String? = null
    var task_name: String? = null
}
