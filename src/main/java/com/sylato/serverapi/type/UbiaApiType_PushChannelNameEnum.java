/*
 * Names the ten push providers by lowercase wire codes, with PushChannelName_Unknown as "unknown";
 * Val and getValue return the same code.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_PushChannelNameEnum {
    PushChannelName_Unknown("unknown"),
    PushChannelName_Google("google"),
    PushChannelName_Apple("apple"),
    PushChannelName_Jiguang("jiguang"),
    PushChannelName_Xiaomi("xiaomi"),
    PushChannelName_Huawei("huawei"),
    PushChannelName_Oppo("oppo"),
    PushChannelName_Vivo("vivo"),
    PushChannelName_Easemob("easemob"),
    PushChannelName_Honor("honor")
    ;

    private String value;

    UbiaApiType_PushChannelNameEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
