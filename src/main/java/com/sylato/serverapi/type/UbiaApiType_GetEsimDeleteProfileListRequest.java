/*
 * Request identifying a device uid, ICCID, eSIM EID and event id for the profile list lookup.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetEsimDeleteProfileListRequest {
    public String uid;
    public String iccid;
    public String esim_eid;
    public String event_id;
}
