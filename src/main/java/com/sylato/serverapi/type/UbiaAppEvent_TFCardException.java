/*
 * Describes a TF card error on a device, with its network type and version details, and flattens
 * the nine string fields into alternating key and value strings. Fields are visited in a fixed
 * order, and each null one is left out.
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_TFCardException {
    public static final String EventId = "tfcard_err";

    public List<String> ToLogParams() {
        // Capacity 18 is two entries for each of the nine fields, so a fully filled event never
        // grows the list.
        List<String> result = new ArrayList<String>(18);
        if (DeviceUid != null) { result.add("uid"); result.add(DeviceUid); }
        // ErrorCode is written under "err_code_e_s", the same key the P4P init and 4G card package
        // events use.
        if (ErrorCode != null) { result.add("err_code_e_s"); result.add(ErrorCode); }
        if (DeviceNetType != null) { result.add("net_type_e"); result.add(DeviceNetType); }
        if (DeviceFirmwareModelVersion != null) { result.add("firm_ver"); result.add(DeviceFirmwareModelVersion); }
        if (DeviceFirmwareModelNum != null) { result.add("firm_modelnum"); result.add(DeviceFirmwareModelNum); }
        if (Device4GModelVersion != null) { result.add("mver_4g"); result.add(Device4GModelVersion); }
        if (DeviceWifiModelVersion != null) { result.add("mver_wifi"); result.add(DeviceWifiModelVersion); }
        if (DeviceHardwarePackage != null) { result.add("hw_package"); result.add(DeviceHardwarePackage); }
        if (ExtraInfo != null) { result.add("extra_info"); result.add(ExtraInfo); }
        return result;
    }

    public String DeviceUid;
    public String ErrorCode;
    public String DeviceNetType;
    public String DeviceFirmwareModelVersion;
    public String DeviceFirmwareModelNum;
    public String Device4GModelVersion;
    public String DeviceWifiModelVersion;
    public String DeviceHardwarePackage;
    public String ExtraInfo;
}
