/*
 * Group name and index that place a device within a list ordering group.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceListReplyV2ItemOrdering {
    public String group = null;
    public Integer index = null;
}
