/*
 * Holds integer is_bound, prepaid and status fields for a device, with a timestamp_end value.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DevAlexaInfo {
  public String alexa_id;
  public Integer is_bound;
  public Integer prepaid;
  public Integer status;
  public Long timestamp_end;
}
