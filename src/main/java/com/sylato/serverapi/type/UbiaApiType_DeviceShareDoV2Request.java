/*
 * V2 share action request with only a numeric type and a uuid, and no event id.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceShareDoV2Request {

	public Long type = null;
	public String uuid = null;
}
