/*
 * Groups a list of cloud video uuids under a single device_uid for deletion.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeleteCloudVideoItem {
  public String device_uid;
  public List<String> uuid;
}
