/*
 * Same shape as the login-failure event, but for logout. The two string fields become up to two
 * key, value pairs, and if both are null the list is empty.
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_IMLogoutFail {
    public static final String EventId = "im_logout_fail";

    public List<String> ToLogParams() {
        List<String> result = new ArrayList<String>(4);
        if (SdkErrorCode != null) { result.add("sdk_err_code_e_s"); result.add(SdkErrorCode); }
        if (ErrorDesc != null) { result.add("err_desc"); result.add(ErrorDesc); }
        return result;
    }
    /*
    IM 登出失败事件
     */
    public String SdkErrorCode;
    public String ErrorDesc;
}
