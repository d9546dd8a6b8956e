/*
 * Snapshot images request with one entry per device, each listing item ids and image URLs.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CloudSnapshotImagesRequest {
    public List<UbiaApiType_CloudSnapshotDeviceReq> dev_images;
}
