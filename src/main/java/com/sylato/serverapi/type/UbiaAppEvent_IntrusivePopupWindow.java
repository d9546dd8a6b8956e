/*
 * Records a popup with its reason type, device and extra text, and flattens the non-null fields
 * into key, value pairs.
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_IntrusivePopupWindow {
    public static final String EventId = "popup_window";

    public List<String> ToLogParams() {
        List<String> result = new ArrayList<String>(6);
        // The reason type is written before "uid", so when both are set the list starts
        // ["reason_type", type, "uid", uid].
        if (PopupReasonType != null) { result.add("reason_type"); result.add(PopupReasonType); }
        if (DeviceUid != null) { result.add("uid"); result.add(DeviceUid); }
        if (ExtraInfo != null) { result.add("extra_info"); result.add(ExtraInfo); }
        return result;
    }

    /*
    侵入式弹窗事件
     */
    public String PopupReasonType;
    public String DeviceUid;
    public String ExtraInfo;
}
