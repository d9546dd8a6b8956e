/*
 * Request naming a device uid and one message id.
 */
package com.sylato.serverapi.type;

// 用于声明接口请求字段。
public class UbiaApiType_GetDeviceActivityDetailRequest {
    public String device_uid;
    public String message_id;
}
