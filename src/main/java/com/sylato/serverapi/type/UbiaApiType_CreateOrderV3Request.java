/*
 * Request body for a V3 order. It takes device_uids, a service_ident, months and days counts, and
 * an is_subscription flag.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CreateOrderV3Request {
  public String country_region_code;
  public String currency;
  public Integer days;
  public List<String> device_uids;
  public Boolean is_subscription;
  public Integer months;
  public String service_ident;
}
