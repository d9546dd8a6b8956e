/*
 * Holds one device in a message device list, with name, uid, owner and deleted flags, time_diff
 * and enable_dst.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_MessageDeviceListItem {
    public Boolean enable_dst;
    public String device_name;
    public Boolean is_owner;
    public String device_uid;
    public Boolean is_deleted;
    public Long time_diff;
}
