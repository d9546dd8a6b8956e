/*
 * One device message entry with image, uid, event status, id, time, message and type, plus bucket,
 * cp, extra flag strings and an item_id.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceMessageListItem {
    public String img = null;
    public String uid = null;
    public Long et_status = null;
    public String et_id = null;
    public Long utc_at = null;
    public String et_msg = null;
    public Long et_type = null;
    public String bucket = null;
    public Long cp = null;
	/**
	 * extra_flag is a list of strings and may be null.
	 */
	public List<String> extra_flag = null;
    public String item_id = null;
}
