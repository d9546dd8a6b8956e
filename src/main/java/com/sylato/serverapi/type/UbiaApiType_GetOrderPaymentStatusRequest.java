/*
 * Request carrying the order id whose payment status is asked.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetOrderPaymentStatusRequest {
    public String order_id;
}
