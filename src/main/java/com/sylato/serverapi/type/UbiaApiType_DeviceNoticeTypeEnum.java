/*
 * One notice type, leave_fence_notice, returned by Val() and getValue().
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DeviceNoticeTypeEnum {
    LeaveFenceNotice("leave_fence_notice");

    private String value;

    UbiaApiType_DeviceNoticeTypeEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return this.value;
    }

    public String getValue() { return value; }
}
