/*
 * Reply envelope with code, msg and data, where Data carries no fields.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_UpdateAccountLbsCodeReplyData { //UpdateAccountLbsCode 更新 LBS 区域码
    public Integer   code;
    public String   msg ="";
    public Data data = null;

    static public class Data{
    }
}
