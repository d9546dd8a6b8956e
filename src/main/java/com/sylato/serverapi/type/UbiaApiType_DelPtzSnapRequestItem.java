/*
 * Identifies one PTZ snapshot by device_uid, camera_index and ptz_index, the same key used when
 * confirming one.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DelPtzSnapRequestItem {
  public Integer camera_index;
  public String device_uid;
  public Integer ptz_index;
}
