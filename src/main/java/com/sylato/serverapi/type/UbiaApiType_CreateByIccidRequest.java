/*
 * Request body asking for an order by iccid and package_id in a given currency.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CreateByIccidRequest {
  public String currency;
  public String iccid;
  public String package_id;
}
