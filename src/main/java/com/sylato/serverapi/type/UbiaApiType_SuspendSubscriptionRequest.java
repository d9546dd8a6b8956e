/*
 * Request carrying only a subscription id string.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_SuspendSubscriptionRequest {

    public String subscribe_id;
}
