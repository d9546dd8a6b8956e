/*
 * Holds the details of a failed device add as public string fields and turns them into a flat list
 * of log parameters. ToLogParams walks the twelve fields in a fixed order. For each non-null field
 * it appends a key string and then the field's value, so the list reads key, value, key, value. A
 * null field adds nothing, and an event with every field null yields an empty list.
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_AddDeviceFail {
    public static final String EventId = "add_dev_fail";

    public List<String> ToLogParams() {
        // Capacity 24 is two entries for each of the twelve fields, so a fully filled event fits
        // without the list growing.
        List<String> result = new ArrayList<String>(24);
        // Only null is skipped, so an empty string is still written together with its key.
        if (DeviceUid != null) { result.add("uid"); result.add(DeviceUid); }
        if (FailReasonCode != null) { result.add("err_code"); result.add(FailReasonCode); }
        if (FailScope != null) { result.add("err_scope_e"); result.add(FailScope); }
        if (FailDesc != null) { result.add("err_desc"); result.add(FailDesc); }
        if (DeviceNetType != null) { result.add("net_type_e"); result.add(DeviceNetType); }
        if (TempToken != null) { result.add("temp_token"); result.add(TempToken); }
        if (DeviceFirmwareModelVersion != null) { result.add("firm_ver"); result.add(DeviceFirmwareModelVersion); }
        if (DeviceFirmwareModelNum != null) { result.add("firm_modelnum"); result.add(DeviceFirmwareModelNum); }
        if (Device4GModelVersion != null) { result.add("mver_4g"); result.add(Device4GModelVersion); }
        if (DeviceWifiModelVersion != null) { result.add("mver_wifi"); result.add(DeviceWifiModelVersion); }
        if (DeviceHardwarePackage != null) { result.add("hw_package"); result.add(DeviceHardwarePackage); }
        if (DeviceExtraInfo != null) { result.add("extra_info"); result.add(DeviceExtraInfo); }
        return result;
    }

    /*
    增加设备失败事件，只有非空字段才会写入日志参数
     */
    public String DeviceUid;
    public String FailReasonCode; // 错误代码
    public String FailScope; // 错误范围
    public String FailDesc; // 非本地化的错误描述
    public String DeviceNetType;
    public String TempToken;
    public String DeviceFirmwareModelVersion;
    public String DeviceFirmwareModelNum;
    public String Device4GModelVersion;
    public String DeviceWifiModelVersion;
    public String DeviceHardwarePackage;
    public String DeviceExtraInfo;
}
