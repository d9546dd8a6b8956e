/*
 * Holds one error code. ToLogParams returns ["err_code_e_s", code], or an empty list when the code
 * is null.
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_P4PMgmtInitError {
    public static final String EventId = "p4p_mgmt_init_err";

    public List<String> ToLogParams() {
        List<String> result = new ArrayList<String>(2);
        if (ErrorCode != null) { result.add("err_code_e_s"); result.add(ErrorCode); }
        return result;
    }

    public String ErrorCode;
}
