/*
 * Request body for a V3 card-flow order. It lists per-device entries in card_flow_order_devices,
 * together with a region code and the chosen coupons.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CreateCardFlowOrderV3Request {
  public Boolean begin_today;
  public List<UbiaApiType_CardFlowOrderDevice>  card_flow_order_devices;
  public String country_region_code;
  public List<UbiaApiType_OrderCouponSelection> coupons;
}
