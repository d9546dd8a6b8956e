/*
 * Enum of four subscription product types, each bound to a fixed string such as cloudstorage or
 * bird_detection. Val and getValue return that string, so compare server values against it rather
 * than the constant name.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_SubscriptionProductTypeEnum {
    SubscriptionProductType_Cloud("cloudstorage"),
    SubscriptionProductType_Bird("bird_detection"),
    SubscriptionProductType_Animal("animal_detection"),
    SubscriptionProductType_CloudV2("cloud_service_v2"),
    ;
    private String value;
    
    UbiaApiType_SubscriptionProductTypeEnum(String val) {
        this.value = val;
    }
    
    public String Val() {return this.value;}
    public String getValue() {return this.value;}
}
