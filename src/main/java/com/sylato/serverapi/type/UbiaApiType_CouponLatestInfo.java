/*
 * Holds a shorter coupon summary than UbiaApiType_CouponDetailInfo. It drops the validity start
 * and end, source, claim flag and rules, and adds a String state.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CouponLatestInfo {
  public Long claim_expire_at_utc_sec;
  public Long claim_valid_minutes;
  public String coupon_id;
  public Long discount_percent;
  public List<String> months;
  public String name;
  public List<Long> pids;
  public String product_category;
  public String state;
  public Long valid_minutes;
}
