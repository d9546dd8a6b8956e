/*
 * Enum of two register sources, each bound to a lowercase code string; Val and getValue return the
 * same stored string.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_RegisterSourceEnum {
    RegisterSource_CN("cn"),
    RegisterSource_US("us"),
    ;
    
    private String value;
    
    UbiaApiType_RegisterSourceEnum(String val) {
        this.value = val;
    }
    
    public String Val() {return this.value;}
    public String getValue() {return this.value;}
}
