/*
 * Request keyed by device uids and a service identifier, with separate months and days counts,
 * currency, subscription flag and region code.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetFirstChargeV2Request {
    public List<String> device_uids;
    public String service_ident;
    public Integer months;
    public Integer days;
    public String currency;
    public Boolean is_subscription;
    public String country_region_code;
}
