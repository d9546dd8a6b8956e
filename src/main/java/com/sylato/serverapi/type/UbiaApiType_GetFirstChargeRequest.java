/*
 * Request gathering country and store region codes, order device lists, coupon selections and
 * currency, plus device uids, package id and service-plan fields.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetFirstChargeRequest {
    public String country_region_code;
    public String store_country_region_code;

    /**
     * Ordinary order devices and card flow order devices come in separate lists; either may be
     * null when unset.
     */
    public List<UbiaApiType_CreateOrderDevice> create_order_devices;
    public List<UbiaApiType_CardFlowOrderDevice> card_flow_order_devices;
    public List<UbiaApiType_OrderCouponSelection> coupons;
    public String currency;
    public String coupon_id;

    public List<String> uids;
    public String package_id;
    public List<String> bird_device_ids;    // 鸟类定制机设备ID
    /**
     * Boxed Boolean, so an unset value is null and distinct from false.
     */
    public Boolean iap;
    public String pro_service_version;	// pro服务方案
    public Long sp_id;		// 套餐id
}
