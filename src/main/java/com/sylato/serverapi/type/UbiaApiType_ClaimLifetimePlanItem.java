/*
 * Pairs a device uid with an ICCID as one entry of a lifetime plan claim.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ClaimLifetimePlanItem {
    public String device_uid;
    public String iccid;
}
