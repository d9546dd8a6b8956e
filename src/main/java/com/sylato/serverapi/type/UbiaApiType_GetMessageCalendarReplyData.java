/*
 * Reply envelope whose Data pairs a date string with a list of integer days.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetMessageCalendarReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        public String date;
        public List<Integer> days;
    }
}
