/*
 * Applies one coupon to one device, with discount percent and discount amount.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_OrderCouponInfo {
    public String coupon_id;
    public String device_id;
    public Long discount_percent;
    public String discount_amount;
}
