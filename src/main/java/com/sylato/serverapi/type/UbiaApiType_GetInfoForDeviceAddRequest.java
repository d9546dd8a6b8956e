/*
 * Request that can identify a device by ICCID, serial number, uid, eSIM EID or sub-ICCID, together
 * with region, inserted-card and bind-method options.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetInfoForDeviceAddRequest {
    public String icc_id;
    public String country_region_code;
    public String sn;
    public String uid;
    public String esim_eid;
    public String sub_iccid;  // 查询子iccid对应uid
    public Boolean has_insert_card;
    public Boolean query_esim_regions;
    public String bind_method;
}
