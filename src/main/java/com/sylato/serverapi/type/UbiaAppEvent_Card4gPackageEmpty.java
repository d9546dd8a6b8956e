/*
 * Collects details of a 4G card package problem. Each of the five fields that is non-null becomes
 * a key and a value, in declaration order.
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_Card4gPackageEmpty {
    public static final String EventId = "cardpkg_err";

    public List<String> ToLogParams() {
        List<String> result = new ArrayList<String>(10);
        if (DeviceUid != null) { result.add("uid"); result.add(DeviceUid); }
        if (DeviceIccid != null) { result.add("iccid"); result.add(DeviceIccid); }
        // ErrorCode is written here under "err_code_e_s", not "err_code", so the key is chosen by
        // the class and not by the field name.
        if (ErrorCode != null) { result.add("err_code_e_s"); result.add(ErrorCode); }
        if (ErrorMessage != null) { result.add("err_msg"); result.add(ErrorMessage); }
        if (ExtraInfo != null) { result.add("extra_info"); result.add(ExtraInfo); }
        return result;
    }

    /*
    套餐信息异常事件
     */
    public String DeviceUid;
    public String DeviceIccid;
    public String ErrorCode;
    public String ErrorMessage;
    public String ExtraInfo;
}
