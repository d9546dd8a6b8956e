/*
 * Request body carrying the list of device uids to look up.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetDevicesInfoRequest {
    public List<String> uids;
}
