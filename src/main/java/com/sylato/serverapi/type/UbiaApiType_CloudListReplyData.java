/*
 * Cloud list reply carrying, inside data, the time difference, paging counts, event items, a
 * service flag and an expiry-icon flag.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_CloudListReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        /**
         * A boxed Long, so an absent value stays null rather than reading as 0.
         */
        public Long time_diff;
        public Long cloud; //不为0时可以检测卡片的流量
        public UbiaApiType_Pages count;
        public List<UbiaApiType_CloudListItem> list;
        public Boolean service;
        public Boolean hide_cloud_video_expire;//event 列表里此字段为true 时，不展示快过期icon
    }
}
