/*
 * Message states with codes "1_created" and "2_end"; Val() and getValue() both return the code,
 * not the constant name.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_UserMessageStateEnum {

    UserMessageStateCreated("1_created"),
    UserMessageStateEnd("2_end");
    private String value;
    UbiaApiType_UserMessageStateEnum(String s)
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
