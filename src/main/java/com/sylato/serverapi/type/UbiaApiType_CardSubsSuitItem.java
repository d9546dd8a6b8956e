/*
 * Pairs a list of subscription packages with a list of ICCID information entries.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CardSubsSuitItem {
    public List<UbiaApiType_CardSubsPackageItem> card_subs_packages;    // 订阅套餐数组
    public List<UbiaApiType_IccidInfoItem> iccid_infos;    // ICCID 信息数组
}
