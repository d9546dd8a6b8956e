/*
 * Describes one PTZ snapshot by device_uid, camera_index and ptz_index, with its bucket, name and
 * a String cloud_provider.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ConfirmPtzSnapRequestItem {
  public String bucket;
  public Integer camera_index;
  public String cloud_provider;
  public String device_uid;
  public String name;
  public Integer ptz_index;
}
