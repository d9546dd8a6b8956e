/*
 * Request naming a device, its eSIM EID and a target region code, all as strings.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ReportEsimSwitchTargetRequest {
    public String device_id;
    public String esim_eid;
    /**
     * 目标国家/地区的国码
     */
    public String target_country_region_code;
}
