/*
 * Reply envelope with code, msg defaulting to "" and an empty Data.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_UpdateExtraInfoReplyData { //UpdateExtraInfo（web only）
    public Integer   code;
    public String   msg ="";
    public Data data = null;

    static public class Data{
    }
}
