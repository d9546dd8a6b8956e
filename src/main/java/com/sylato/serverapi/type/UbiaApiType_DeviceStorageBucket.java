/*
 * Storage bucket location with the same seven fields as DeviceSnapBucket, kept as a separate
 * class.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceStorageBucket {
    public String bucket = null;
    public String acc_endpoint = null;
    public String endpoint = null;
    public List<String> ip = null;
	public List<String> fallback_ip = null;
	public List<String> acc_ip = null;
	public List<String> acc_fallback_ip = null;
}
