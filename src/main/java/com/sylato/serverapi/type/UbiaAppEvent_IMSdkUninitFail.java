/*
 * Carries the SDK error code and description of an uninit failure as alternating key and value
 * strings. Each null field is left out, so an unset event yields an empty list.
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_IMSdkUninitFail {
    public static final String EventId = "imsdk_uninit_fail";

    public List<String> ToLogParams() {
        List<String> result = new ArrayList<String>(4);
        if (SdkErrorCode != null) { result.add("sdk_err_code_e_s"); result.add(SdkErrorCode); }
        if (ErrorDesc != null) { result.add("err_desc"); result.add(ErrorDesc); }
        return result;
    }
    /*
    IM sdk 反初始化失败事件
     */
    public String SdkErrorCode;
    public String ErrorDesc;
}
