/*
 * Request pairing a payment id with the purchase token to verify.
 */
package com.sylato.serverapi.type;

//VerifyGooglePlayPurchase 核销谷歌账单
public class UbiaApiType_VerifyGooglePlayPurchaseRequest {
    public String  ubia_pay_id;
    public String purchase_token;
}
