package com.sylato.serverapi.type;

/**
 * Payment method; the string value, not the constant name, is what goes over the wire.
 */
public enum UbiaApiType_AppPayMethodEnum {
   NativePaySdk("native_pay_sdk"),   // app 端本地原生 SDK 支付
   WebH5Page("web_h5");   // web 端 H5 支付 

    private String value;
    UbiaApiType_AppPayMethodEnum(String value) {
        this.value = value;
    }
    /**
     * Val and getValue return the same wire string.
     */
    public String Val() {
        return value;
    }
    
    public String getValue() {
        return value;
    }
}
