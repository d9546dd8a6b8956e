/*
 * Maps app constants to integer ids through Val() and getValue(). The ids are not contiguous, so
 * ordinal() differs from them: UbiaApp_ucon has ordinal 4 but id 7.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_UbiaAppEnum {
    UbiaApp_UBox(1),
    UbiaApp_YBox(2),
    UbiaApp_iCamPlus(3),
    UbiaApp_soliomplus(4),
    UbiaApp_ucon(7),
    UbiaApp_ubellplus(8),
    UbiaApp_Panasonic(11),
    UbiaApp_ubellplus_16(16),
    UbiaApp_Xega(20),
    UbiaApp_uboxpro(21),
    UbiaApp_XegaPro(22);

    private int value;
    UbiaApiType_UbiaAppEnum(int s)
    {
        value = s;
    }
    public int Val()
    {
        return value;
    }
    public int getValue(){
        return value;
    }

}
