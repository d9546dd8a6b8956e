/*
 * Calendar entry for a device uid: a list of day numbers plus time_diff and a Boolean enable_dst.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceMessageCalendarItem {
    public String uid = null;
	public List<Integer> days = null;
    public Long time_diff = null;
    public Boolean enable_dst = null;

}
