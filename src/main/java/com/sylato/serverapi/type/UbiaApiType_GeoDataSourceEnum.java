/*
 * Lists the sources of a geographic position as wire strings, returned unchanged by both Val and
 * getValue.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_GeoDataSourceEnum {

    GeoDataSourceAppLBS("app_lbs"),    // APP查询
    /**
     * app_gps and device_gps are reserved, and the comments say they currently behave like their
     * LBS counterparts, so readers should not assume GPS precision from them.
     */
    GeoDataSourceAppGPS("app_gps"),    // APP查询：预留，现在跟app_lbs一样的
    GeoDataSourceDeviceLBS("device_lbs"),    // 设备上报
    GeoDataSourceDeviceGPS("device_gps"),    // 设备上报：预留，现在跟device_lbs一样的
    GeoDataSourceDeviceAdd("device_add"),    // 设备添加时
    GeoDataSourceManualPos("manual_pos");    // 人工修正

    // 定义一个私有变量
    private String value;

    // 构造函数，枚举类型只能为私有
    UbiaApiType_GeoDataSourceEnum(String value) {
        this.value = value;
    }

    public String Val() {
       return value;
    }
    public String getValue() {
        return value;
    }
}
