/*
 * Enum of five notification display types, each mapped to a lowercase string. The list item's
 * display_type field is a plain String, so compare it against getValue rather than against the
 * enum constant or its name.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_SystemNotificationDisplayTypeEnum {
    SystemNotificationDisplayTypeText("text"),
    SystemNotificationDisplayTypeAnnouncement("announcement"),
    SystemNotificationDisplayTypeDeviceNotice("device_notice"),
    SystemNotificationDisplayTypeDeviceShare("device_share"),
    SystemNotificationDisplayTypeCoupon("coupon"),
    ;

    private String value;
    
    UbiaApiType_SystemNotificationDisplayTypeEnum(String val) {
        this.value = val;
    }
    
    public String Val() {return this.value;}
    public String getValue() {return this.value;}
}
