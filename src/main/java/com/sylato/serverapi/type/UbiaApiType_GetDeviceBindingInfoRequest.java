/*
 * Request naming one device by its uid string.
 */
package com.sylato.serverapi.type;

// 用于声明接口请求字段。
public class UbiaApiType_GetDeviceBindingInfoRequest {
    public String uid;
}
