/*
 * Requests cloud buckets for a device, given app, zone, location code, an IPv6 flag and bucket
 * preferences.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceCloudBucketParams {
    public String uid;

    public Long app_id;

    public Long zone_id;

    public Integer lbs_code;

    public Boolean is_ipv6;

    public List<Long> want_cloud_bucket_cp;

    public Integer enable_oss_key;
}
