/*
 * Carries an SDK error code and a description for a connect failure and returns them as a key,
 * value list. A null field drops both its key and its value.
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_IMConnectFailed {
    public static final String EventId = "im_connect_fail";

    public List<String> ToLogParams() {
        List<String> result = new ArrayList<String>(4);
        if (SdkErrorCode != null) { result.add("sdk_err_code_e_s"); result.add(SdkErrorCode); }
        if (ErrorDesc != null) { result.add("err_desc"); result.add(ErrorDesc); }
        return result;
    }
    /*
    IMSDK 连接失败事件
     */
    public String SdkErrorCode;
    public String ErrorDesc;
}
