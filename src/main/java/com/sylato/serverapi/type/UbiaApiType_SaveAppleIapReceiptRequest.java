/*
 * Request pairing an order id string with a receipt string.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_SaveAppleIapReceiptRequest {
public String order_id;
public String receipt;
}
