/*
 * Describes one device in an order request by device_id and sp_id, with an is_only_upgrade flag.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CreateOrderDevice {
  public String device_id;
  public Boolean is_only_upgrade;
  public Long sp_id;
}
