package com.sylato.serverapi.type;

/**
 * amount is numeric while original_amount is text, both in currency units.
 */
public class UbiaApiType_CardSglPackageDetailItem {
    public Double amount;    // 实际金额，单位元
    public Long number_of_iccids;    // 该套餐支持的 ICCID 数
    public String original_amount;    // 原金额，单位元
    public String standard_package_id;    // 套餐内置 ID 值
}
