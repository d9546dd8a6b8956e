/*
 * Request carrying a list of device uids.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 用于声明接口请求字段。
public class UbiaApiType_GetDeviceFamilyLocationsRequest {
    public List<String> uids;
}
