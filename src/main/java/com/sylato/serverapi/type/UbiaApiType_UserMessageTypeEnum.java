/*
 * User message types whose codes "shared_from" and "unshared_from" match the first two system
 * notification message type codes.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_UserMessageTypeEnum {

    UserMessageTypeSharedFrom("shared_from"),
    UserMessageTypeUnsharedFrom("unshared_from");
    private String value;
    UbiaApiType_UserMessageTypeEnum(String s)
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
