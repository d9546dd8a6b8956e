package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_UserCouponInfo {
    public String coupon_id;
    public String state;//UserPackage* see constant_ubia.h
    /**
     * The validity window is in epoch seconds.
     */
    public Long valid_start_at_utc_sec;
    public Long valid_end_at_utc_sec;
    public Long use_expire_at_utc;
    /**
     * Months of plan length the coupon applies to, given as strings, for example "18".
     */
    public List<String> months;//["18"]
    public String name;//20%off for yearly plan
    public String usage_rules;//20%off  you will enjoy ubellplus power plan for 1 year
    /**
     * A whole percent, so 20 means 20% off.
     */
    public Long discount_percent;//20
    public String coupon_source;//virtual iap purchase
    public String product_category;//空或soho/home
    public Long valid_minutes;
    /**
     * Set only for virtual coupons.
     */
    public String order_id;//这里仅用于传递虚拟优惠券的 order_id
    /**
     * 0 or unset means the coupon works with any vendor.
     */
    public Long spec_vendor_id;//when is 0 or not set,means can be used for any vender
    public Long received_at_utc;//time when coupon received
    /**
     * Empty or null means any pid; otherwise only the listed pids.
     */
    public List<Long> pids;//when not empty, means limit to specified pids
    public String claim_channel;//webhook code in payment order paid（coupon both replaced by pay_management）
    public String end_reason;//claim replaced（coupon and iap paid）
}
