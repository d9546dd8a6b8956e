/*
 * Summarizes one live session for a device: whether it failed, when it began and how long it
 * lasted, plus device version details. It flattens these into a list of key and value strings.
 * ToLogParams visits twelve fields in a fixed order and skips each null one, so a session with no
 * fields set gives an empty list.
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_LiveEnd {
    public static final String EventId = "live_end";

    public List<String> ToLogParams() {
        List<String> result = new ArrayList<String>(24);
        if (DeviceUid != null) { result.add("uid"); result.add(DeviceUid); }
        // The Long fields are turned into text with toString, so an IsFailed of 1 is written as
        // "1" and a DurationSec of 95 as "95". Any Long value is written as it is, without a range
        // check.
        if (IsFailed != null) { result.add("is_failed"); result.add(IsFailed.toString()); }
        if (ErrorCode != null) { result.add("err_code_e_s"); result.add(ErrorCode); }
        if (BeginUtc != null) { result.add("begin_utc_i"); result.add(BeginUtc.toString()); }
        if (DurationSec != null) { result.add("duration_sec_i"); result.add(DurationSec.toString()); }
        if (DeviceNetType != null) { result.add("net_type_e"); result.add(DeviceNetType); }
        if (DeviceFirmwareModelVersion != null) { result.add("firm_ver"); result.add(DeviceFirmwareModelVersion); }
        if (DeviceFirmwareModelNum != null) { result.add("firm_modelnum"); result.add(DeviceFirmwareModelNum); }
        if (Device4GModelVersion != null) { result.add("mver_4g"); result.add(Device4GModelVersion); }
        if (DeviceWifiModelVersion != null) { result.add("mver_wifi"); result.add(DeviceWifiModelVersion); }
        if (DeviceHardwarePackage != null) { result.add("hw_package"); result.add(DeviceHardwarePackage); }
        if (ExtraInfo != null) { result.add("extra_info"); result.add(ExtraInfo); }
        return result;
    }

    /*
    直播结束事件
     */
    public String DeviceUid;
    public Long IsFailed; // 0：成功；1：失败
    public String ErrorCode; // 结束前最后一次的异步错误
    public Long BeginUtc; // 开始时间的UTC
    public Long DurationSec; // 直播持续时间秒数
    public String DeviceNetType;
    public String DeviceFirmwareModelVersion;
    public String DeviceFirmwareModelNum;
    public String Device4GModelVersion;
    public String DeviceWifiModelVersion;
    public String DeviceHardwarePackage;
    public String ExtraInfo;
}
