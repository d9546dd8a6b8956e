/*
 * Maps each marketing preference constant to the lowercase string used on the wire.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_MarketingPreferenceEnum {
    MarketingPreferenceReceiveAndNotify("receive_and_notify"),
    MarketingPreferenceReceiveSilently("receive_silently"),
    MarketingPreferenceDisabled("disabled"),
	    ;
private String value;

    private UbiaApiType_MarketingPreferenceEnum(String value) {
        this.value = value;
    }
    /**
     * Val and getValue return the same string, which differs from the constant name, so send this
     * instead of name().
     */
    public String Val() {
        return this.value;
    }
    public String getValue() {
        return this.value;
    }
}
