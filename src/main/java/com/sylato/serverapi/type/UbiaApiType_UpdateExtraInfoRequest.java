/*
 * Request carrying one opaque string field, extra_info_json, for the update.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_UpdateExtraInfoRequest {//UpdateExtraInfo（web only）
    public String  extra_info_json;//换机时需要复制，内容需要自行解析（如：Flutter）
}
