/*
 * Fence settings with an enabled flag, a type string, an at timestamp and an optional circle
 * shape.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceInfoFence {
    public Boolean is_enabled = null;
    public String type = null;
    public Long at = null;
    public UbiaApiType_DeviceInfoCircleFence circle = null;
}
