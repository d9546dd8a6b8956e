/*
 * Device type enum whose codes "zj_camera" and "zj_router" come back from Val() and getValue();
 * toString() gives the constant names.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_ZJDeviceTypeEnum {
    ZJProductType_Camera("zj_camera"),
    ZJProductType_Router("zj_router");

    private String value;
    UbiaApiType_ZJDeviceTypeEnum(String s)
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
