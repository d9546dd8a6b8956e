/*
 * Request body listing PTZ snapshots to delete, with a del_and_sort flag sent alongside the items.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DelPtzSnapRequest {
  public Boolean del_and_sort;
  public List<UbiaApiType_DelPtzSnapRequestItem> items;
}
