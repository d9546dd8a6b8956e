/*
 * Pairs an order's info with its subscription, either possibly null, and derives the subscribed
 * devices that can be renewed.
 */
package cn.sylato.pay.data

import com.sylato.serverapi.type.UbiaApiType_OrderInfo
import com.sylato.serverapi.type.UbiaApiType_OrderSubscription
import com.sylato.serverapi.type.UbiaApiType_OrderSubscriptionDetail

data class PayOrderItem(val orderInfo: UbiaApiType_OrderInfo?,val orderSubscription: UbiaApiType_OrderSubscription?){
    fun getRenewableDevices(): List<UbiaApiType_OrderSubscriptionDetail>{
        return (orderSubscription?.details ?: emptyList())
            .filter {
                // A null subscription or details gives an empty list; a detail with a null
                // is_pending_removal is kept, and distinctBy keeps the first detail per device.
                !it.device_id.isNullOrBlank() &&
                        it.is_pending_removal != true
            }
            .distinctBy { it.device_id }
    }
}
