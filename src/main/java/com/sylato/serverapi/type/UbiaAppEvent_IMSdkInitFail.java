/*
 * Carries error details for an SDK init failure and flattens its three string fields into key,
 * value pairs, skipping nulls.
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_IMSdkInitFail {
    public static final String EventId = "imsdk_init_fail";

    public List<String> ToLogParams() {
        List<String> result = new ArrayList<String>(6);
        // SdkErrorId_DontUse is still written under "sdk_err_id" whenever it is non-null. Leaving
        // it null keeps it out of the list.
        if (SdkErrorId_DontUse != null) { result.add("sdk_err_id"); result.add(SdkErrorId_DontUse); }
        if (SdkErrorCode != null) { result.add("sdk_err_code_e_s"); result.add(SdkErrorCode); }
        if (ErrorDesc != null) { result.add("err_desc"); result.add(ErrorDesc); }
        return result;
    }
    /*
    IM sdk 初始化失败事件
    SdkErrorId在这里不可用
     */
    public String SdkErrorId_DontUse;
    public String SdkErrorCode;
    public String ErrorDesc;
}
