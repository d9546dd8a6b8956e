/*
 * Wraps a list of PTZ snapshot items, so several can be confirmed in one request.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_ConfirmPtzSnapRequest {
  public List<UbiaApiType_ConfirmPtzSnapRequestItem> items;
}
