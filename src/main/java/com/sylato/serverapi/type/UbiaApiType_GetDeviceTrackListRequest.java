/*
 * Same shape as the message list request: device uids plus Long begin and end values.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 用于声明接口请求字段。
public class UbiaApiType_GetDeviceTrackListRequest {
    public List<String> device_uids;
    public Long begin;
    public Long end;
}
