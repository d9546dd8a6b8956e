/*
 * Defines two message categories, system notifications and device activity, each with a snake_case
 * wire string that Val and getValue return.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_MessageCategoryEnum {
    MessageCategorySystemNotification("system_notification"),
    MessageCategoryDeviceActivity("device_activity"),
	    ;
private String value;

    private UbiaApiType_MessageCategoryEnum(String value) {
        this.value = value;
    }
    public String Val() {
        return this.value;
    }
    public String getValue() {
        return this.value;
    }
}
