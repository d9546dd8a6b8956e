package com.sylato.serverapi.type;

//TryActivateEsimKeepalivePackage 激活单个esim保活套餐，或尝试重新激活
public class UbiaApiType_TryActivateEsimKeepalivePackageRequest {
    /**
     * All four fields are required by the server.
     */
    public String  device_id;//must
    public String  esim_eid;//must
    public String  src_iccid;//must
    public String  target_country_region_code;//must
}
