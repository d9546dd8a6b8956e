/*
 * Request with the same fields as the delete-profile list request, plus an event_type field.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetEsimEventInfoRequest {
    public String uid;
    public String iccid;
    public String esim_eid;
    public String event_type;
    public String event_id;
}
