/*
 * Enum with a single region constant holding its lowercase wire string; Val and getValue both
 * return that string.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_CardPackageRegionEnum {
   CardPkgRegion_Europe("europe");   // europe表示欧盟

    private String value;
    UbiaApiType_CardPackageRegionEnum(String value) {
        this.value = value;
    }
    public String Val() {
        return value;
    }
    
    public String getValue() {
        return value;
    }
}
