/*
 * Enumerates outcome codes, each a string prefixed with its 1-based position, so the leading digit
 * equals ordinal() + 1. For example, TryFixForAdd4gDeviceResult_ActivateFail has ordinal 7 and
 * gives "8_activate_fail". Reordering the constants breaks that match. Val() and getValue() return
 * the same code, and toString() gives the constant name.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_TryFixForAdd4gDeviceResultEnum {
    TryFixForAdd4gDeviceResult_ActivateSuccess("1_activate_success"),
    TryFixForAdd4gDeviceResult_DeviceNotExist("2_device_not_exist"),
    TryFixForAdd4gDeviceResult_IccidNotExist("3_iccid_not_exist"),
    TryFixForAdd4gDeviceResult_NotUbia("4_not_ubia"),
    TryFixForAdd4gDeviceResult_NotSupport("5_not_support"),
    TryFixForAdd4gDeviceResult_Normal("6_normal"),
    TryFixForAdd4gDeviceResult_AlreadyActivated("7_already_activated"),
    TryFixForAdd4gDeviceResult_ActivateFail("8_activate_fail");

    private String value;
    UbiaApiType_TryFixForAdd4gDeviceResultEnum(String s)
    {
        value = s;
    }
    public String Val()
    {
        return value;
    }
    public String getValue(){
        return value;
    }
}
