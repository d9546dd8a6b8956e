/*
 * Describes one cloud bucket entry: provider code, region, priority, snap and storage buckets, and
 * key ID.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceCloudBucketItem {
    public Long provider;

    public String region;

    public Integer priority;

    public UbiaApiType_DeviceSnapBucket snap;

    public UbiaApiType_DeviceStorageBucket storage;

    public UbiaApiType_GetDeviceBucketKeyId key_id;
}
