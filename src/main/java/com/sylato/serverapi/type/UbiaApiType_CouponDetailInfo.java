/*
 * Holds one coupon's details. Its times and durations are nullable Long values, and the applicable
 * months and pids are lists.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CouponDetailInfo {
  public Long claim_expire_at_utc_sec;
  public Long claim_valid_minutes;
  public String coupon_id;
  public String coupon_source;
  /**
   * discount_percent is a whole-number Long, so a fractional percentage cannot be stored here.
   */
  public Long discount_percent;
  public Boolean is_claimed;
  public List<String> months;
  public String name;
  public List<Long> pids;
  public String product_category;
  public Long spec_vendor_id;
  public String usage_rules;
  public Long valid_end_at_utc_sec;
  public Long valid_minutes;
  public Long valid_start_at_utc_sec;
}
