/*
 * Applies one coupon to one device, with discount percent, discount amount and payable amount.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_OrderCouponDiscountInfo {
    public String coupon_id;
    public String device_id;
    public Long discount_percent;
    public String payable_amount;
    public String discount_amount;
}
