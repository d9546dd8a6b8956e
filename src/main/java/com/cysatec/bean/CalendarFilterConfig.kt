package com.cysatec.bean

/**
 * 日历页面 过滤类型
 */
data class CalendarFilterConfig(
    // true 默认展示过滤菜单，false 不展示
    // true default display filter menu, false is not displayed
    val isNeedToShowFilterOption: Boolean = false,
    // true 默认开启过滤，false为不启用过滤
    // true should enable filtering, false should disable filtering
    val initIsFilter: Boolean = false
)
