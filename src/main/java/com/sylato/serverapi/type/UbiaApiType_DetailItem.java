/*
 * Holds one service item, with prices in amount_cny and amount_usd, a dayNum count, subscription
 * fields and an iap_pid. Note that is_subscription is a Long here, not a Boolean.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DetailItem {
  public Double amount_cny;
  public Double amount_usd;
  public String android_subscription_pay_channels;
  public Long dayNum;
  public String iap_pid;
  public Long id;
  public Long is_subscription;
  public Long number_of_subscription_devices;
  public String service_ident;
  public String service_name;
  public Long subscription_month;
}
