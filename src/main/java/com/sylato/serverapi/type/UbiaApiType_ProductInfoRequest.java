/*
 * Asks for a product's information by its integer product id.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ProductInfoRequest {
    public Integer product_id;     //产品id
}
