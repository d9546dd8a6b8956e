/*
 * Builds flat key/value log parameters for the event id EventId. ToLogParams yields ["uid",
 * DeviceUid] when DeviceUid is set, and an empty list otherwise.
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_AccessDeviceError {
    public static final String EventId = "dev_p4p_err";

    public String DeviceUid;

    public List<String> ToLogParams() {
        ArrayList<String> params = new ArrayList<String>(2);

        if (DeviceUid != null) {
            params.add("uid");
            params.add(DeviceUid);
        }

        return params;
    }
}
