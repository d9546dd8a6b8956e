/*
 * Prices one matched package: amounts and savings as strings with a currency, plus a level ratio,
 * the attached device count and per-sub-device prices.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_MatchedPackagePriceDetailItemV3 {
    public String single_purchase_mode;
    public Boolean is_special_match_price;
    public String standard_package_id;
    public String original_amount;
    public Integer attached_device_count;
    public List<UbiaApiType_RouterSubDevicePriceDetail> sub_device_price_details;
    public String currency;
    public Long level_ratio;
    public String promotion_url;
    public String amount_can_save_per_dev;
    public String amount;
}
