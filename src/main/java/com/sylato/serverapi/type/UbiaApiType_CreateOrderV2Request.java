/*
 * Request body for a V2 order. It carries several device fields side by side (uid, uids,
 * bird_device_ids, create_order_devices), plus sp_id, coupons, currency, pay_channel, lang and an
 * iap flag.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CreateOrderV2Request {
  public List<String> bird_device_ids;
  public String country_region_code;
  public String coupon_id;
  public List<UbiaApiType_OrderCouponSelection> coupons;
  public List<UbiaApiType_CreateOrderDevice> create_order_devices;
  public String currency;
  public Boolean iap;
  public String lang;
  public String pay_channel;
  public String pro_service_version;
  public Long sp_id;
  public String token;
  public String uid;
  public List<String> uids;
}
