/*
 * Queries binding issues for a device by its uid, card iccid and eSIM eid.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_QueryDeviceBindIssueRequest {
    public String esim_eid;      //eSIM的eid
    public String iccid;         //卡的序列
    public String uid;           //设备的uid
}
