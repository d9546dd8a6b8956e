/*
 * One service change: service, device uid, subscribe action and a day count.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_SubscriptionServiceChange {
    
    public String service;
    public String device_uid;
    public String subscribe_action;
    public Integer days;
}
