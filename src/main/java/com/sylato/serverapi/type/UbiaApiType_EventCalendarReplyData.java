/*
 * Reply for the monthly event calendar of one device. Each list in Data holds day numbers of that
 * month for which a kind of tagged image or event exists.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_EventCalendarReplyData {

    public Integer    code;
        // 返回码

    public String     msg;
        // 返回消息描述

    public Data       data;
        // 返回数据

    public static class Data {
        /**
         * animal_days, bird_days, pet_track_days and photo_position_days each hold the days with
         * at least one image of that tag. time_diff echoes the request's offset, so a client can
         * read date in that zone.
         */
        public List<Integer>         animal_days;
            //鸟科标签图片数量不为0的日期

        public List<Integer>         bird_days;
            //鸟种标签图片数量不为0的日期

        public String                date;
            //UTC+0:00(时区为[time_diff]对应时区)

        public List<Integer>         days;
            //当月是否有事件

        public List<Integer>         pet_track_days;
            //宠物跑动标签图片数量不为0的日期

        public List<Integer>         photo_position_days;
            //画面方位标签图片不为0的日期

        public Long                  time_diff;
            //时区：这里做一个回显

    }

    /**
     * msg starts as an empty string and data as null, so a reply with no body reads as an empty
     * message with no data.
     */
    public UbiaApiType_EventCalendarReplyData() {
        msg = "";

        data = null;
    }

}
