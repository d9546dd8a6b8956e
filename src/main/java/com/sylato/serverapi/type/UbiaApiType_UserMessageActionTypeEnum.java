/*
 * Action types with string codes "none", "share" and "open_page", returned by both Val() and
 * getValue(); toString() gives the constant name.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_UserMessageActionTypeEnum {

    UserMessageActionTypeNone("none"),
    UserMessageActionTypeShare("share"),
    UserMessageActionTypeOpenPage("open_page"),;
    private String value;
    UbiaApiType_UserMessageActionTypeEnum(String s)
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
