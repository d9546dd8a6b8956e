/*
 * Request body for a device-add token. It gives family_id, name, latitude and longitude as
 * Strings, and time offset settings.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceAddTokenRequest {
  public String add_dev_op_id;
  public Integer family_id;
  public String latitude;
  public String longitude;
  public String name;
  public Boolean notice;
  public Integer summer_time;
  public Integer time_diff;
}
