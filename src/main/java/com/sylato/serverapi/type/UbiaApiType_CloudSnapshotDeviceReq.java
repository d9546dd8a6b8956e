/*
 * Groups snapshot request items under one device uid.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CloudSnapshotDeviceReq {
    public String uid;
    public List<UbiaApiType_CloudSnapshotReqItem> items;
}
