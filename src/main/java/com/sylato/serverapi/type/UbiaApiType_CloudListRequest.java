/*
 * Cloud list request with device uid and timestamp lists, a page number, a time difference and
 * summer-time and time-revised flags.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CloudListRequest {
    public List<String> device_uid;
    public List<String> timestamp;
    public Long page;
    public Long time_diff;
    public Boolean summer_time;
    public Boolean time_revised;
}
