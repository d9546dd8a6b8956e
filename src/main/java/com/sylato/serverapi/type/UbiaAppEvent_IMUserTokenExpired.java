/*
 * Holds a single SDK error code. ToLogParams returns ["sdk_err_code_e_s", code], or an empty list
 * when the code is null.
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_IMUserTokenExpired {
    public static final String EventId = "im_token_expired";

    public List<String> ToLogParams() {
        List<String> result = new ArrayList<String>(2);
        if (SdkErrorCode != null) { result.add("sdk_err_code_e_s"); result.add(SdkErrorCode); }
        return result;
    }

    public String SdkErrorCode;
}
