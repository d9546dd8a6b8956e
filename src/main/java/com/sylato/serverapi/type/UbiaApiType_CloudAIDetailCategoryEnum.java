/*
 * Maps each detail category constant to the lowercase string it carries; Val() and getValue() both
 * return that same string.
 */
package com.sylato.serverapi.type;

// Cloud AI object detail category.
public enum UbiaApiType_CloudAIDetailCategoryEnum {
    CloudAIDetailCategory_Animal("animal"),
    CloudAIDetailCategory_Bird("bird"),
    ;

    private String value;
    UbiaApiType_CloudAIDetailCategoryEnum(String value) {
        this.value = value;
    }
    public String Val() { return value; }

    public String getValue() {
        return value;
    }
}
