/*
 * Request whose only field is a subscription id string.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ReactivateSubscriptionRequest {
    
    public String subscribe_id;
}
