package com.sylato.serverapi.type;

/**
 * Request body for listing eSIM profiles to delete; all fields are strings and may stay null.
 */
public class UbiaApiType_AppGetEsimDeleteProfileListRequest {
    public String esim_eid;    // esim_eid表示对应的esim的eid
    public String event_id;    // event_id表示订阅事件id
    public String iccid;    // iccid表示对应的esim的iccid
    public String uid;    // 用户id
}
