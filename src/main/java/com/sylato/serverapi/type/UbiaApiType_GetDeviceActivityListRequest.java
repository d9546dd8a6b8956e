/*
 * Request with device uids, Long begin and end values, an Integer limit and an order string.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 用于声明接口请求字段。
public class UbiaApiType_GetDeviceActivityListRequest {
    public List<String> device_uids;
    public Long begin;
    public Long end;
    public Integer limit;
    public String order;
}
