package com.sylato.serverapi.type;

import java.util.List;

// SIM卡信息列表项。
public class UbiaApiType_IccidInfoItemV3 {
    public String iccid; // 卡号
    public String device_id; // 设备ID
    public Boolean is_new_purchase; // 是否首次购买（由服务器缓存）
    public String esim_eid; // eSIM 标识: 空表示非 eSIM 设备或无效值
    public Boolean is_esim; // 是否为 eSIM 卡
    /**
     * The V3 item adds eSIM and pricing data to the fields of the base item.
     */
    public List<UbiaApiType_MatchedPackagePriceDetailItemV3> matched_package_price_details; // 价格详情列表
    public UbiaApiType_CardRouterPackageInfoV3 router_package_info; // 超级路由器信息
}
