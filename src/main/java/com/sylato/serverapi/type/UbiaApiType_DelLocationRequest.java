/*
 * Request body naming one location to delete by its numeric location_id.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DelLocationRequest {
  public Long location_id;
}
