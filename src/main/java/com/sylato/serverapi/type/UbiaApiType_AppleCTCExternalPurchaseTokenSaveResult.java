/*
 * Result of saving a purchase token: a description and the token type.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AppleCTCExternalPurchaseTokenSaveResult {
    public String result;    // 保存结果说明
    public String tokenType;    // token类型(localDB | serverAPI)
}
