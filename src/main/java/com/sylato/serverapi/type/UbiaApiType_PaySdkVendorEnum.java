/*
 * Names the supported payment channels by their wire codes; Val and getValue return the same
 * string, such as "apple_iap" for AppleIap.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_PaySdkVendorEnum {
    AppleIap("apple_iap"),
    WechatPay("wechat_pay"),
    AliPay("ali_pay"),
    Paypal("paypal"),
    GooglePay("google_pay"),
    ApplePay("apple_pay"),
    ;

    private String value;

    UbiaApiType_PaySdkVendorEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
