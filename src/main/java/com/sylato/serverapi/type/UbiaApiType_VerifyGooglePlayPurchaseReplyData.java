/*
 * Reply envelope with code, msg defaulting to "" and a Data with no fields.
 */
package com.sylato.serverapi.type;

//VerifyGooglePlayPurchase 核销谷歌账单
public class UbiaApiType_VerifyGooglePlayPurchaseReplyData {

    public Integer   code;
    public String   msg ="";
    public Data data = null;
    static public class Data
    {
    }

}
