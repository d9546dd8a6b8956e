package com.sylato.serverapi.type;

import java.util.List;

/**
 * iOS subscription snapshot: the current device count and uids beside the next ones, the current
 * and next product ids, the state and the original transaction id.
 */
public class UbiaApiType_SubscriptionIosDevice {
    public Integer devices_num;
    public List<String> device_uids;
    public Integer next_devices_num;
    public List<String> next_device_uids;
    public String state;
    public String product_id;
    public String next_product_id;
    public String original_transaction_id;
}
