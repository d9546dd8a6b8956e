/*
 * Child device in a list, identified by slot number and device uid, with its pairing type as a
 * String.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceListApChildDevice {
    public Integer slot = null;
    public String device_uid = null;
    public String ap_pairing_type = null;
}
