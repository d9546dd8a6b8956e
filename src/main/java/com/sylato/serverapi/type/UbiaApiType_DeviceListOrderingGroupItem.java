/*
 * One device in an ordering request, identified only by its uid.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceListOrderingGroupItem {
    public String uid = null;
}
