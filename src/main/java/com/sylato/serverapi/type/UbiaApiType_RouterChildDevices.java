/*
 * Maps one router device uid to a list of its sub-device uids.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_RouterChildDevices {
    public String router_device_uid;
    public List<String> sub_device_uids;
}
