/*
 * Reply carrying one announcement: its id, title, content, language, content format, and its
 * publish and end times.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetAnnouncementDetailReplyData {

    public Integer    code;
        // 返回码

    public String     msg;
        // 返回消息描述

    public Data       data;
        // 返回数据

    public static class Data {
        /**
         * format is html or text, so a client must check it before rendering content.
         */
        public String                announcement_id;
            //公告ID

        public String                content;
            //公告内容

        public Long                  end_at;
            //结束时间

        public String                format;
            //内容格式（目前支持html和text）

        public String                language;
            //内容语言

        public Long                  published_at;
            //发布时间

        public String                title;
            //公告标题

    }

    /**
     * msg starts as an empty string and data as null, so a caller must check data before reading
     * the announcement fields.
     */
    public UbiaApiType_GetAnnouncementDetailReplyData() {
        msg = "";

        data = null;
    }

}
