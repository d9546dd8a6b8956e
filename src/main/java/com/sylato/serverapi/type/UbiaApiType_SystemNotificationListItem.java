/*
 * One system notification: id, type, title, content, time, language and display type, an action
 * entry used with text items, a read flag, and device, announcement and share objects that may be
 * null. display_type holds the strings from SystemNotificationDisplayTypeEnum's getValue.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_SystemNotificationListItem {
    public String message_id;
    public String message_type;
    public String title;
    public String content;
    public Long utc_at;
    public String language;
    public String display_type;
    /**
     * 当 display_type == text 时的操作入口，例如：
     *     - clean_all_alarm: 清除全部告警入口
     *     - quick_system_error_alarm：设备/系统告警快速设置入口
     */
    public String action_type;
    public Boolean is_read;
    public UbiaApiType_MessageDeviceInfo device;
    public UbiaApiType_SystemNotificationAnnouncementInfo announcement;
    public UbiaApiType_SystemNotificationShareInfo share;
}
