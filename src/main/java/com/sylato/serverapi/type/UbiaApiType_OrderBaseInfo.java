/*
 * Holds the base record of one order: ids, state, currency and amounts, paid, refunded and created
 * times in UTC, coupon discounts, pay channel, and billing flags for Apple and Google Play.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_OrderBaseInfo {
    public Long paid_utc;
    public List<UbiaApiType_OrderCouponInfo> coupon_discounts;
    public String coupon_discount_amount;
    public Boolean is_refunded;
    public String user_id;
    public Boolean is_apple_iap;
    public Boolean is_support_bank_transfer;
    /**
     * The CNY and USD amounts are doubles, while coupon_discount_amount is a string, so convert
     * before comparing them.
     */
    public Double amount_cny;
    public String state;
    public String order_currency;
    public String ubia_pay_id;
    public Boolean is_paid;
    public String app_account_token;
    public String iap_change_subscription;
    public Boolean is_upgrade;
    public Integer pay_channel;
    public Double amount_usd;
    public String coupon_id;
    public Double order_amount;
    public Boolean is_apple_ctc;
    public String ctc_storefront;
    public String order_id;
    public Boolean is_apple_non_iap;
    public Long create_utc;
    public Long refunded_utc;
    public UbiaApiType_GooglePlayBillingInfo google_play;
}
