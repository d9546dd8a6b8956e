/*
 * Enum of binding methods, each tied to the lowercase wire string it reports; Val and getValue
 * both return that same string.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_BindMethodEnum {
   BindMethodBLE("ble"),   // 蓝牙绑定
   BindMethodQRCode("qrcode"),   // 二维码绑定
   BindMethodSoundWave("soundwave");   // 声波绑定

    private String value;
    UbiaApiType_BindMethodEnum(String value) {
        this.value = value;
    }
    public String Val() {
        return value;
    }
    
    public String getValue() {
        return value;
    }
}
