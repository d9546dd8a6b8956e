/*
 * Holds one entry of a device activity list: its message_id, title, read flag, numeric type and
 * status, extra_flag strings and utc_at time.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceActivityListItem {
  public String action_type;
  public String device_name;
  public String device_uid;
  public List<String> extra_flag;
  public Boolean is_read;
  public String message_id;
  public Long status;
  public String title;
  public Long type;
  public Long utc_at;
}
