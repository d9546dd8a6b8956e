/*
 * Requests one device's event calendar for a yyyyMM month, such as 202201. time_diff is an offset
 * in seconds: +8 becomes 28800, and -5 becomes -18000.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_EventCalendarRequest {
    public String            date;
        //必填
        //年月：例如202201，表示2022年01月的日历

    public String            device_uid;
        //必填
        //设备uid

    public Long              time_diff;
        //时区：例如时区=+8，就转换为UTC+8（8*3600）

}
