/*
 * Holds an error count and the point where counting began, and writes each non-null value as
 * decimal text. For example, a Count of 3 gives ["cnt_i", "3"].
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_P4PMgmtExitError {
    public static final String EventId = "p4p_mgmt_exit_err";

    public List<String> ToLogParams() {
        List<String> result = new ArrayList<String>(4);
        if (Count != null) { result.add("cnt_i"); result.add(Count.toString()); }
        if (CountBeginAt != null) { result.add("begin_i"); result.add(CountBeginAt.toString()); }
        return result;
    }
    /*
    错误累计次数
     */
    public Long Count;
    public Long CountBeginAt;
}
