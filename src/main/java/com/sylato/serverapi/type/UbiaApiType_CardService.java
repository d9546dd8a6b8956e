package com.sylato.serverapi.type;

import java.util.List;

/**
 * Card service entry; flow_bytes_left is in bytes, not MB, and 0 means no flow left.
 */
public class UbiaApiType_CardService {
    public List<UbiaApiType_CardSubscriptionChannelProduct> auto_subscribe;    // auto_subscribe为页面上的订阅列表数据
    public Boolean can_refill;    // 是否可充值
    public Long expired_utc;    // 实卡到期时间
    public Long flow_bytes_left;    // 剩余流量 / 字节, 0 表示没有剩余流量
    public String iccid;
    public String inactive_status;    // 激活状态
    public Boolean is_active;    // 激活状态: true表示激活
    public Boolean is_flowsize_unlimited;    // 流量是否无限
    public Boolean is_lifetime_plan;    // 是否终身无流量套餐
    public Boolean is_only_free;    // 是否是有限次数的免费包
    public Boolean is_ubia_card;    // 是否是 ubia 卡
    /**
     * Day-based or unlimited flow mode.
     */
    public Boolean is_unlimitmode_card;    // 是否是 按天 流量模式?(无线流量模式)
    public String normalized_iccid;
    public Boolean only_has_trial;    // 是否只有一个免费套餐
}
