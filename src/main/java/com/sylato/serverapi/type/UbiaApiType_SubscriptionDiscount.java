/*
 * Pairs a product type string with a list of device ids.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_SubscriptionDiscount {
    
    public String product_type;
    public List<String> device_ids;
}
