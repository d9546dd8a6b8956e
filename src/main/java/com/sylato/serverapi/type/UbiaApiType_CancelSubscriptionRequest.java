package com.sylato.serverapi.type;

/**
 * Cancels a single subscription by its id.
 */
public class UbiaApiType_CancelSubscriptionRequest {
    public String subscribe_id;    // subscribe_id 订阅 id
}
