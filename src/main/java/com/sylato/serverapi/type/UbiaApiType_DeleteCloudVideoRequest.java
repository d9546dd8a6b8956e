/*
 * Request body holding device-grouped lists of cloud video uuids to delete.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeleteCloudVideoRequest {
  public List<UbiaApiType_DeleteCloudVideoItem> items;
}
