/*
 * Request with a model number, a uid and a list of status strings.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 用于声明接口请求字段。
public class UbiaApiType_GetDeviceDiagnoseHelpDocRequest {
    public String model_num;
    public List<String> statuses;
    public String uid;
}
