/*
 * Message format enum with one constant, whose code "text" is returned by Val() and getValue().
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_UserMessageFormatEnum {

    UserMessageFormatText("text"),
    ;
    private String value;
    UbiaApiType_UserMessageFormatEnum(String s)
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
