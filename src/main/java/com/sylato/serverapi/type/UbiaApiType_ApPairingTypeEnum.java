/*
 * Pairing origins, factory or user, each mapped to a lowercase string returned by Val and
 * getValue.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_ApPairingTypeEnum {
    // 工厂配对
    ApPairingTypeFactory("factory"),
    // 用户配对
    ApPairingTypeUser("user");
    private String value;

    UbiaApiType_ApPairingTypeEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }

}
