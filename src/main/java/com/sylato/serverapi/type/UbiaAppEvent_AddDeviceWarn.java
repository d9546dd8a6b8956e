/*
 * Holds the details of a device-add warning and flattens them into log parameters. ToLogParams
 * checks fifteen fields in a fixed order and appends a key and then the value for each non-null
 * one. The result alternates key and value and always has an even length. It shares most keys with
 * the add-device-fail event, and also writes "op_id", "bind_mode_e" and "token_way_e".
 */
package com.sylato.serverapi.type;

import java.util.ArrayList;
import java.util.List;

public class UbiaAppEvent_AddDeviceWarn {
    public static final String EventId = "add_dev_warn";

    public List<String> ToLogParams() {
        // Capacity 30 is two entries for each of the fifteen fields. With only DeviceUid and
        // FailDesc set, the list is ["uid", uid, "err_desc", desc].
        List<String> result = new ArrayList<String>(30);
        // Only null is skipped, so an empty string is still written with its key.
        if (DeviceUid != null) { result.add("uid"); result.add(DeviceUid); }
        if (FailReasonCode != null) { result.add("err_code"); result.add(FailReasonCode); }
        if (FailScope != null) { result.add("err_scope_e"); result.add(FailScope); }
        if (FailDesc != null) { result.add("err_desc"); result.add(FailDesc); }
        if (AddDevOperationId != null) { result.add("op_id"); result.add(AddDevOperationId); }
        if (BindMode != null) { result.add("bind_mode_e"); result.add(BindMode); }
        if (TempTokenPassWay != null) { result.add("token_way_e"); result.add(TempTokenPassWay); }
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
    增加设备警告事件，只有非空字段才会写入日志参数
    */
   public String DeviceUid;
   public String FailReasonCode; // 错误代码
   public String FailScope; // 错误范围
   public String FailDesc; // 非本地化的错误描述
   public String AddDevOperationId;
   public String BindMode;
   public String TempTokenPassWay;
   public String DeviceNetType;
   public String TempToken;
   public String DeviceFirmwareModelVersion;
   public String DeviceFirmwareModelNum;
   public String Device4GModelVersion;
   public String DeviceWifiModelVersion;
   public String DeviceHardwarePackage;
   public String DeviceExtraInfo;
}
