/*
 * Sets a device's notice option using an integer action and type.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_NoticeSettingRequest {
    public String device_uid;
    public Integer action;
    public Integer type;
}
