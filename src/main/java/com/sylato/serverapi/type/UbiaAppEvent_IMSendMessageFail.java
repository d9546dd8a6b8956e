/*
 * Describes a failed message send for a device and group. ToLogParams writes the "uid",
 * "im_grp_id", "sdk_err_code_e_s" and "err_desc" pairs in that order, for whichever of the four
 * fields are non-null.
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_IMSendMessageFail {
    public static final String EventId = "im_sendmsg_fail";

    public List<String> ToLogParams() {
        List<String> result = new ArrayList<String>(8);
        if (DeviceUid != null) { result.add("uid"); result.add(DeviceUid); }
        if (IMGroupId != null) { result.add("im_grp_id"); result.add(IMGroupId); }
        if (SdkErrorCode != null) { result.add("sdk_err_code_e_s"); result.add(SdkErrorCode); }
        if (ErrorDesc != null) { result.add("err_desc"); result.add(ErrorDesc); }
        return result;
    }

    public String DeviceUid;
    public String IMGroupId;
    public String SdkErrorCode;
    public String ErrorDesc;
}
