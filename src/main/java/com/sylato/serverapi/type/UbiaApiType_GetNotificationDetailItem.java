/*
 * One notification detail: event id and name, share detail, and a boxed validity flag.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetNotificationDetailItem {
    public String event_id;
    public String event;

    public UbiaApiType_DeviceShareEventDetail share_detail;

    public Boolean is_valid;
}
