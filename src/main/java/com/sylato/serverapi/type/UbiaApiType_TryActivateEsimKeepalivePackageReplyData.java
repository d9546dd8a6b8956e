/*
 * Reply envelope with code, msg defaulting to "" and data starting null; Data carries no fields.
 */
package com.sylato.serverapi.type;

//TryActivateEsimKeepalivePackage 激活单个esim保活套餐，或尝试重新激活
public class UbiaApiType_TryActivateEsimKeepalivePackageReplyData {

    public Integer   code;
    public String   msg ="";
    public Data data = null;
    static public class Data
    {
    }

}
