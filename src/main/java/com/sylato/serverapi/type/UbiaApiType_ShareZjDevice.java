/*
 * Holds a device name and its device uid.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ShareZjDevice {
    
    public String name;
    public String device_uid;
}
