/*
 * Returns binding results: IDs, the location code as both a string and an integer, server context
 * as an integer list, time and DST settings, geo and Alexa details, and bucket data. Valley and
 * peak periods are nested lists, alongside bucket index lists and full bucket entries.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceBindingV3ReplyData {
    public Integer app_id;

    public String kuid;

    public String lbs_code;

    public Integer lbs_code_int;

    public List<Integer> server_context;

    public Integer time_diff;

    public Integer zone_id;

    public Long now_utc;

    public UbiaApiType_BindingResAlexaInfo alexa;

    public String zj_token;

    public UbiaApiType_GeoInfo geo_info;

    public List<Long> bucket_idx_with_svc;

    public List<Long> bucket_idx_without_svc;

    public List<List<Long>> cloud_valley_periods;

    public List<List<Long>> cloud_peak_periods;

    public Integer enable_dst;

    public List<UbiaApiType_DeviceCloudBucketItem> cloud_buckets;
}
