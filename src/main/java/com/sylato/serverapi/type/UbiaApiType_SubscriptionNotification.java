/*
 * Subscription notification record: type, environment, bundle and product ids, purchase,
 * revocation and notification times as Longs, transaction ids, the auto-renew product, an Integer
 * revocation reason, and a list of per-device service changes.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_SubscriptionNotification {
    
    public String notification_type;
    public String environment;
    public String bundle_id;
    public String product_id;
    public Long purchased_at;
    public String transaction_id;
    public String original_transaction_id;
    public String auto_renew_product_id;
    public List<UbiaApiType_SubscriptionServiceChange> subscription_service_changes;
    public Long revocation_at;
    public Integer revocation_reason;
    public Long notification_at;
}
