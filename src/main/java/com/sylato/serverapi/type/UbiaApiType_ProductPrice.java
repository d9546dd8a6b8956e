/*
 * A single price amount paired with its currency code.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ProductPrice {
    public Double amount;       //价格
    public String currency;     //币种
}
