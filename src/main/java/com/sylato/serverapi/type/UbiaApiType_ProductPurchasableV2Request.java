/*
 * Asks for purchasable products in the second reply form, filtered by country or region code.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ProductPurchasableV2Request {
    public String country_region_code;    //国家地区码
}
