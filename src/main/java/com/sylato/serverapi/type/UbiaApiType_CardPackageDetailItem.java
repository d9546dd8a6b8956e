package com.sylato.serverapi.type;

import java.util.List;

/**
 * Amounts are decimal strings in currency units; an original_amount that is missing or 0.00 is not
 * shown.
 */
public class UbiaApiType_CardPackageDetailItem {
    public String amount;    // 订单金额，单位元
    public String amount_can_save_per_dev;    // 每设备可省多少钱文本
    public String currency;    // 货币单位
    public Boolean is_product_country_price;    // 是否产品国家化价格
    public Long number_of_iccids;    // 该标准套餐支持的 ICCID 数
    public String original_amount;    // 原订单金额（没有或0.00就不显示），单位元
    public String promotion_url;    // 推广链接, 点击上面的推荐标签时进行跳转(没有则不展示)
    public String standard_package_id;    // 标准套餐 ID 值
    /**
     * 0 means the package has no subscription.
     */
    public Long subscription_level;    // 订阅等级, 无订阅为 0
    public List<String> subscription_pay_channels;    // 可支持的订阅支付渠道
}
