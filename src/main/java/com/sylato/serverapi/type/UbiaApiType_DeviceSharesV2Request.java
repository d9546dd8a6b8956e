package com.sylato.serverapi.type;

/**
 * Holds a single device_uid as the query key.
 */
public class UbiaApiType_DeviceSharesV2Request {

	// UID 表示根据 device_uid 查询
	public String device_uid = null;
}
