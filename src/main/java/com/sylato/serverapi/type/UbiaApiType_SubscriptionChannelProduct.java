/*
 * Subscription record tying order, channel, product, pay and original transaction ids to a service
 * ident, with the cycle length in months and flags for cancelability and ownership.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_SubscriptionChannelProduct {
    public String state;
    public String order_id;
    public String channel;
    public String product_id;
    public String pay_id;
    public String service_ident;
    public String original_transaction_id;
    public String pro_service_version;
    public Long cycle_month;
    public Boolean is_cancelable;
    public Boolean is_owner;
}
