/*
 * Sets the sort order for message lists, sent as asc or desc through Val or getValue.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_MessageListOrderEnum {
    MessageListOrderAsc("asc"),
    MessageListOrderDesc("desc"),
	    ;
private String value;

    private UbiaApiType_MessageListOrderEnum(String value) {
        this.value = value;
    }
    public String Val() {
        return this.value;
    }
    public String getValue() {
        return this.value;
    }
}
