/*
 * Groups read progress for the device activity and system notification categories.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_MessageReadProgress {
    public UbiaApiType_DeviceActivityReadProgress device_activity;
    public UbiaApiType_SystemNotificationReadProgress system_notification;
}
