package cn.sylato.home.model

import com.sylato.serverapi.type.UbiaApiType_SystemNotificationListItem

/**
 * 系统通知项（用于展开/折叠状态管理）
 */
data class SystemNotificationItem(
    val item: UbiaApiType_SystemNotificationListItem = UbiaApiType_SystemNotificationListItem(),
    var isExpanded: Boolean = false
)
