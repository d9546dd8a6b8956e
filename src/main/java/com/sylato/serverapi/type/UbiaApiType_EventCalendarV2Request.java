package com.sylato.serverapi.type;

import java.util.List;

/**
 * year and month are separate numbers; at most 1000 uids per request.
 */
public class UbiaApiType_EventCalendarV2Request {
    public Long             month;
        //必填
        //月份：例如1~12月

    public List<String>         uids;
        //必填
        //设备列表（≤1000）

    public Long             year;
        //必填
        //年份：例如2023年

}
