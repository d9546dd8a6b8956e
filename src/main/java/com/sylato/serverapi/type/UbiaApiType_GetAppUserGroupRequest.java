/*
 * Request carrying a group type plus a device uid and a serial string.
 */
package com.sylato.serverapi.type;

// 用于声明接口请求字段。
public class UbiaApiType_GetAppUserGroupRequest {
    public String group_type;
    public String device_uid;
    public String device_sn;
}
