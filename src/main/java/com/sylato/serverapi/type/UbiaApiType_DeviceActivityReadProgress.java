/*
 * Records a device's read position in its activity as a message_id and utc_at pair.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceActivityReadProgress {
  public String device_uid;
  public String message_id;
  public Long utc_at;
}
