/*
 * Request carrying only an etag object, of the same type as the etag in the refresh reply's Data.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_RefreshDeviceTrackListRequest {
    public UbiaApiType_DeviceTrackListEtag etag;
}
