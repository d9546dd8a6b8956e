/*
 * Etag with count, begin_at and end_at for one device uid's track list.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceTrackListEtag {

    public String etag = null;
    public Long count = null;
	public Long begin_at = null;
	public Long end_at = null;
	public String uid = null;
}
