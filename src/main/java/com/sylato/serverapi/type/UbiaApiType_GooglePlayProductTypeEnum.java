/*
 * Enum of Google Play product types, each tied to a wire string; Val() and getValue() both return
 * that string.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_GooglePlayProductTypeEnum {
    /**
     * 永久/一次性商品
     */
    GooglePlayProductTypeInApp("inapp"),
    /**
     * 自动续费商品
     */
    GooglePlayProductTypeSubscription("subs"),

    ;
    /**
     * Set once in the constructor and never reassigned.
     */
    private String value;
    UbiaApiType_GooglePlayProductTypeEnum(String v) {
        value = v;
    }
    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
