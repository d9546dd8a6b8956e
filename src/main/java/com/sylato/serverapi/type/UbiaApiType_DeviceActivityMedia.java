/*
 * Holds a media url for a device activity together with its expire_at value.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceActivityMedia {
  public Long expire_at;
  public String url;
}
