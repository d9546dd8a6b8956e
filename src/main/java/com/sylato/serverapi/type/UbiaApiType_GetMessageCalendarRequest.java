/*
 * Request selecting a year, month, category and devices, with a DST flag and user time difference.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetMessageCalendarRequest {
    public Integer year;
    public Integer month;
    public String category;
    public List<String> device_uids;
    public Boolean enable_dst;
    public Integer user_time_diff;
}
