/*
 * Request body listing the device uids whose services are asked for.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceServicesRequest {

	public List<String> uids = null;
}
