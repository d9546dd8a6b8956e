/*
 * Share action request holding a share event id, a numeric type and a uuid.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceShareDoRequest {

	// 分享事件的 ID
	public String id = null;
	public Long type = null;
	public String uuid = null;
}
