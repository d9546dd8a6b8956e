/*
 * Detail of a pushed system notification: title, content and language, how it is displayed and
 * acted on, and optional announcement, share and device information.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_PushSystemNotificationDetail {
    public String action_type;                      //执行方式
    public UbiaApiType_SystemNotificationAnnouncementInfo announcement;     //公告信息
    public String content;                          //推送内容
    public UbiaApiType_MessageDeviceInfo device;                            //关联设备信息
    public String display_type;                     //推送时通知信息的显示方式
    public String language;                         //语言值（例如：zh-CN, en-CN等）
    public UbiaApiType_SystemNotificationShareInfo share;                   //分享信息
    public String title;                            //推送标题
}
