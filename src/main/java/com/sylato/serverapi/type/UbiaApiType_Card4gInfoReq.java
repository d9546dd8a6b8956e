package com.sylato.serverapi.type;

/**
 * Query by either esim_eid or icc_id; esim_info in the reply is filled only for eid queries.
 */
public class UbiaApiType_Card4gInfoReq {
    public String esim_eid;    // eSIM ID
    public String icc_id;    // 4G卡的 ICCID
}
