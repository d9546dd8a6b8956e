/*
 * Request body for a V2 card-flow order. It carries both a single device_uid and a device_uids
 * list, along with package_id, plan_id, coupons and currency.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CreateCardFlowOrderV2Request {
  public Boolean begin_today;
  public String coupon_id;
  public List<UbiaApiType_OrderCouponSelection> coupons;
  public String currency;
  public String device_uid;
  public List<String> device_uids;
  public String package_id;
  public String plan_id;
  public String token;
}
