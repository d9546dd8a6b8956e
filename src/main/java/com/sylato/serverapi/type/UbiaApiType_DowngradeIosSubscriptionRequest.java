/*
 * Request to downgrade an iOS subscription. It names the original transaction, the target product
 * id, and two device uid lists for the devices kept and the devices replaced.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DowngradeIosSubscriptionRequest {
    /**
     * All four fields are marked required, so both lists must be sent even when the downgrade
     * keeps or replaces no devices.
     */
    public List<String>           active_device_uids;
        //必填
        //选中的降级方案的设备uids

    public String                 original_transaction_id;
        //必填
        //订阅商品的原始订单

    public List<String>           replace_device_uids;
        //必填
        //被替换的设备uids

    public Integer                sp_id;
        //必填
        //选中想要降级的商品id

}
