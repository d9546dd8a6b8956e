/*
 * Selects one coupon id for one device id.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_OrderCouponSelection {
    public String coupon_id;
    public String device_id;
}
