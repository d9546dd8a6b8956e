/*
 * One snapshot entry pairing an event item id with its image URL.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CloudSnapshotReqItem {
    public String itemid;
    public String img; //图片的url
}
