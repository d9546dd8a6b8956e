package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_IosSubscriptionInfo {
    public String product_id; // 最新的苹果商品ID
    /**
     * next_product_id may hold several IDs separated by commas.
     */
    public String next_product_id; // 下期管道将要切换的苹果商品ID(以逗号分隔)
    public String original_transaction_id; // 苹果原始交易ID
    public Integer devices_num; // 总设备数
    public List<String> device_uids; // 设备ID列表
    /**
     * next_devices_num counts the devices in next_device_uids, which leave at the next period.
     */
    public Integer next_devices_num; // 下期管道将退出的设备数
    public List<String> next_device_uids; // 下期管道将要脱出的设备ID
    /**
     * An empty state matches an active subscription.
     */
    public String state; // 订阅管道的状态 空:对应App Store"状态"里面保持激活状态的
    public List<UbiaApiType_SubscriptionNotification> subscription_notifications; // 下个周期就生效的降级 (即将变更生效)

}
