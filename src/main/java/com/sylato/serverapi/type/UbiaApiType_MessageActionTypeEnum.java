/*
 * Maps each message action (none, share, or opening a page, offline settings, live preview or the
 * coupon centre) to its snake_case wire string.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_MessageActionTypeEnum {
    MessageActionTypeNone("none"),
    MessageActionTypeShare("share"),
    MessageActionTypeOpenPage("open_page"),
    MessageActionTypeOpenOfflineSettings("open_offline_settings"),
    MessageActionTypeOpenLivePreview("open_live_preview"),
    MessageActionTypeOpenCouponCenter("open_coupon_center"),
	    ;
private String value;

    private UbiaApiType_MessageActionTypeEnum(String value) {
        this.value = value;
    }
    /**
     * Returns the wire string, for example open_live_preview for MessageActionTypeOpenLivePreview;
     * getValue returns the same.
     */
    public String Val() {
        return this.value;
    }
    public String getValue() {
        return this.value;
    }
}
