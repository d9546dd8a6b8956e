/*
 * Alexa binding state of a device, with 0/1 flags stored as Long plus an expiry timestamp.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_BindingResAlexaInfo {
    public String alexa_id;    // AlexaId
    public Long is_bound;    // is_bound/0=该设备未被绑定到Alexa/1=该设备已被绑定到Alexa
    public Long prepaid;    // prepaid/0=不支持Alexa模式/1=支持Alexa模式
    public Long status;    // 是否允许使用(1)或者禁止使用(0)
    public Long timestamp_end;    // Alexa模式到期时间
}
