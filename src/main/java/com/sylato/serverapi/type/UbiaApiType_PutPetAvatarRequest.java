/*
 * Announces a pet avatar upload for a device, with its length in bytes and its content type.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_PutPetAvatarRequest {
    public Integer content_length;      //内容长度（字节）
    public String content_type;         //对象类型
    public String device_uid;           //设备uid
}
