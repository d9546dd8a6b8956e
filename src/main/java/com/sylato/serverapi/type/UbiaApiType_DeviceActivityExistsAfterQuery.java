/*
 * Query fields naming a device, a message_id and a utc_at point, used to check for later activity.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceActivityExistsAfterQuery {
  public String device_uid;
  public String message_id;
  public Long utc_at;
}
