/*
 * Names the device behind a message by display name and uid.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_MessageDeviceInfo {
    public String device_name;
    public String device_uid;
}
