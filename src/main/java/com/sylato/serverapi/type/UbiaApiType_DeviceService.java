/*
 * Services for a device uid: a has_trial flag and a Services object.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceService {
    public String uid = null;
	public Boolean has_trial = null;
	public UbiaApiType_Services services = null;
}
