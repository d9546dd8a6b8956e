/*
 * Returns the list of cloud bucket entries for a device.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceCloudBucketReplyData {
    public List<UbiaApiType_DeviceCloudBucketItem> items;
}
