/*
 * Request holding three nested sub-requests as public fields, named to match the first three
 * sub-replies of the aggregate reply type.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AppOnSwitchForegroundAggregateRequest {
    public UbiaApiType_GetDeviceFamilyLocationsRequest req_get_device_family_locations;    // get_device_family_locations 获取设备 Family 信息
    public UbiaApiType_GetDevicesDynamicInfoRequest req_get_dynamic_info;    // get_dynamic_info 获取设备动态信息
    public UbiaApiType_GetMessageExistsAfterRequest req_get_message_exists_after=null;    // get_message_exists_after 查询当前时间后是否有消息数据
}
