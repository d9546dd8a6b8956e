/*
 * Request of five strings, from issue type and group id through country code and phone model to
 * device light state.
 */
package com.sylato.serverapi.type;

// 用于声明接口请求字段。
public class UbiaApiType_GetAppUserSessionRequest {
    public String issue_type;
    public String group_id;
    public String country_code;
    public String mobile_model;
    public String dev_light_state;
}
