/*
 * Maps the two pro service versions to the codes "v1" and "v2"; both accessors return the same
 * code.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_ProServiceVersionEnum {
    ProServiceVersionV1("v1"),
    ProServiceVersionV2("v2")
    ;

    private String value;

    UbiaApiType_ProServiceVersionEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
