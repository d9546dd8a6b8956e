/*
 * Request of six strings: ver_m4g, esim_eid, region code, device uid, sub_iccid and icc_id.
 */
package com.sylato.serverapi.type;

// 用于声明接口请求字段。
public class UbiaApiType_GetDeviceAddUsageRegionTipRequest {
    public String ver_m4g;
    public String esim_eid;
    public String country_region_code;
    public String device_uid;
    public String sub_iccid;
    public String icc_id;
}
