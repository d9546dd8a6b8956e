/*
 * Reply for the multi-device event calendar. Its Data holds one item per device, each built like
 * the single-device calendar data plus a uid.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_EventCalendarV2ReplyData {

    public Integer    code;
        // 返回码

    public String     msg;
        // 返回消息描述

    public Data       data;
        // 返回数据

    public static class Data {
        /**
         * Each item carries its own uid, so a client should match items to devices by uid rather
         * than by position in the list.
         */
        public List<UbiaApiType_EventCalendarV2ReplyDataItem>     items;
            //结果列表

    }

    public UbiaApiType_EventCalendarV2ReplyData() {
        msg = "";

        data = null;
    }

}
