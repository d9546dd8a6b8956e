/*
 * Returns bucket entries, plus index lists with and without service and valley and peak periods as
 * nested lists.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceCloudBucketV2ReplyData {
   public List<Long> bucket_idx_with_svc;

   public List<Long> bucket_idx_without_svc;

   public List<List<Long>> cloud_valley_periods;

   public List<List<Long>> cloud_peak_periods;

   public List<UbiaApiType_DeviceCloudBucketItem> items;
}
