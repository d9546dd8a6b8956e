/*
 * Request with one exists-after query per message category plus a read progress object.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetMessageExistsAfterRequest {
    public UbiaApiType_DeviceActivityExistsAfterQuery device_activity;
    public UbiaApiType_SystemNotificationExistsAfterQuery system_notification;

    public UbiaApiType_MessageReadProgress read_progress;
}
