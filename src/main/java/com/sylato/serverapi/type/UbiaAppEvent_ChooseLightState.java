/*
 * Records a light-state choice for a device and turns its four string fields into a key, value
 * list, skipping any field that is null.
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_ChooseLightState {
    public static final String EventId = "choose_light_state";

    public List<String> ToLogParams() {
        List<String> result = new ArrayList<String>(8);
        if (DeviceUid != null) { result.add("uid"); result.add(DeviceUid); }
        if (DeviceIccid != null) { result.add("iccid"); result.add(DeviceIccid); }
        if (DeviceNetType != null) { result.add("net_type_e"); result.add(DeviceNetType); }
        // With only LightState set, the result is just ["light_state", state].
        if (LightState != null) { result.add("light_state"); result.add(LightState); }
        return result;
    }

    public String DeviceUid;
    public String DeviceIccid;
    public String DeviceNetType;
    public String LightState;
}
