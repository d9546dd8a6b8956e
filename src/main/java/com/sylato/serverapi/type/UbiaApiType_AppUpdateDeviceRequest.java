package com.sylato.serverapi.type;

import java.util.List;

/**
 * Partial device update; fields left null are treated as not being changed.
 */
public class UbiaApiType_AppUpdateDeviceRequest {
    public List<UbiaApiType_AccessPointInfo> access_points;    // AccessPoints 表示各种接入点信息
    public UbiaApiType_DeviceAdvancedSetting advanced_setting;    // advanced_setting 表示高级设置
    public String device_uid;    // 设备 UID
    public UbiaApiType_GeoInfo geo_info;    // GeoInfo 表示位置信息
    /**
     * Changing imei requires login_id and login_pwd in the same request.
     */
    public String imei;    // 是 IMEI 时合法, 修改时必须同时提交 login_id 和 login_pwd 两个字段
    public String login_id;    // 设备登录 ID
    public String login_pwd;    // 设备登录密码
    public String pet_monitor_mode;    // 下发设备的监测模式//0:不检测    1:监测猫    2:监测狗
    public UbiaApiType_AppUpdateDeviceSimInfo sim_info;    // Sim Info
}
