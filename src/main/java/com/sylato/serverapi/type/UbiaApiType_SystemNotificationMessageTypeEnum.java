/*
 * Lists the system notification message types, each constant holding a fixed lowercase string code
 * set once by the constructor. Val() and getValue() both return that same code, so either can be
 * used, while name() and toString() give the Java constant name instead. For example,
 * SystemNotificationMessageTypeDeviceOffline.getValue() returns "device_offline". The first two
 * codes, "shared_from" and "unshared_from", are also used by UbiaApiType_UserMessageTypeEnum.
 */
package com.sylato.serverapi.type;

//notification message type
public enum UbiaApiType_SystemNotificationMessageTypeEnum {

    SystemNotificationMessageTypeSharedFrom("shared_from"),
    SystemNotificationMessageTypeUnsharedFrom("unshared_from"),
    SystemNotificationMessageTypeAnnouncement("system_announcement"),
    SystemNotificationMessageTypeUserNotification("user_notification"),
    SystemNotificationMessageTypeCloudServiceGifted("cloud_service_gifted"),
    SystemNotificationMessageTypeCardFlowGifted("card_flow_gifted"),
    SystemNotificationMessageTypeSimFailToEsim("sim_fail_to_esim"),
    SystemNotificationMessageTypeFlowPackageExpireIn("flow_package_expire_in"),
    SystemNotificationMessageTypeFlowPackageExpire("flow_package_expire"),
    SystemNotificationMessageTypeFlowInsufficient("flow_insufficient"),
    SystemNotificationMessageTypeDevicePirOff("device_pir_off"),
    SystemNotificationMessageTypeDeviceOffline("device_offline"),
    SystemNotificationMessageTypeDeviceOnline("device_online"),
    SystemNotificationMessageTypeDeviceBattery("device_battery"),
    SystemNotificationMessageTypeDeviceLowBatteryReminder("device_low_battery_reminder"),
    SystemNotificationMessageTypeDeviceOfflineReminder("device_offline_reminder"),
    SystemNotificationMessageTypeCouponReceived("coupon_received"),
    SystemNotificationMessageTypeCouponExpiring("coupon_expiring");

    /**
     * Set only in the constructor and never changed afterwards, though not declared final.
     */
    private String value;
    UbiaApiType_SystemNotificationMessageTypeEnum(String s)
    {
        value = s;
    }
    public String Val()
    {
        return value;
    }
    public String getValue(){
        return value;
    }

}
