/*
 * Reply envelope with a numeric code, a message and a Data object that bundles several sub-replies
 * into one response; code and data start as null and msg as empty.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AppOnSwitchForegroundAggregateReplyData {
    public Integer code=null;
    public String msg="";
    public Data data=null;
    /**
     * Each field holds one sub-reply, and any sub-reply the response leaves out stays null.
     */
    public static class Data {
        public UbiaApiType_GetDeviceFamilyLocationsReplyPlainData reply_get_device_family_locations;    // 获取设备 Family 信息
        public UbiaApiType_GetDevicesDynamicInfoReplyPlainData reply_get_dynamic_info;    // 获取设备动态信息
        public UbiaApiType_GetMessageExistsAfterReplyPlainData reply_get_message_exists_after=null;    // 查询当前时间后是否有消息数据（返回 true 标识有消息，false 标识无消息）
        public UbiaApiType_GetEventNotificationReplyPlainData reply_get_notification=null;    // get_notification 请求返回结果
        public UbiaApiType_GetUserDynConfigReplyPlainData reply_get_user_dyn_config=null;    // get_user_dyn_config 获取用户动态配置
    }
}
