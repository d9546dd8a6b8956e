package com.sylato.serverapi.type;

/**
 * Cancels a single order by its id.
 */
public class UbiaApiType_CancelOrderRequest {
    public String order_id;    // order_id 订单 id
}
