/*
 * Announcement reference: an announcement id and its url.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_SystemNotificationAnnouncementInfo {
    public String announcement_id;
    public String url;
}
