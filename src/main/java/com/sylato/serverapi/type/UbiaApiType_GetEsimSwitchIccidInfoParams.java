/*
 * Parameters naming device uid, ICCID, eSIM EID and event id for an ICCID switch lookup.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetEsimSwitchIccidInfoParams {
    public String uid;
    public String iccid;
    public String esim_eid;
    public String event_id;
}
