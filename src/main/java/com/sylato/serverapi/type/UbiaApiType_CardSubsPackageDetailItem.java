package com.sylato.serverapi.type;

import java.util.List;

/**
 * original_amount is used only to display the original price.
 */
public class UbiaApiType_CardSubsPackageDetailItem {
    public Double amount;    // 实际金额，单位元
    public Long number_of_subscription_iccids;    // 该套餐支持的 ICCID 数
    public String original_amount;    // 原金额，单位元：(只用于界面显示原价)
    public String standard_package_id;    // 套餐内置 ID 值
    public Long subscription_level;    // 订阅等级
    public List<String> subscription_pay_channels;
}
