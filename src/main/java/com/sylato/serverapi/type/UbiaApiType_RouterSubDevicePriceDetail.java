/*
 * Price line for one device: purchase type, authorization days and the amount as a string.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_RouterSubDevicePriceDetail {
    public String device_id;
    public String purchase_type;
     public Integer authorization_days;
  public String amount;

}
