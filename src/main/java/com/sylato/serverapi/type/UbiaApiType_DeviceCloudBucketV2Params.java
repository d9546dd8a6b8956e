/*
 * Has the same request fields as the earlier bucket parameters, plus a time offset and a DST flag.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceCloudBucketV2Params {
    public String uid;

    public Long app_id;

    public Long zone_id;

    public Boolean is_ipv6;

    public List<Long> want_cloud_bucket_cp;

    public Integer time_diff;

    public Integer enable_dst;

    public Integer lbs_code;

    public Integer enable_oss_key;
}
