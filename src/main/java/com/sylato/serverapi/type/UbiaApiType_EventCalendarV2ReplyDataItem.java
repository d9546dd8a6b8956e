/*
 * Calendar entry for one device in the multi-device reply. The day lists have the same meaning as
 * in the single-device calendar reply, and uid says which device the entry belongs to.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_EventCalendarV2ReplyDataItem {
    /**
     * Each list holds day numbers within the month, for example 3 and 17 when only those days have
     * bird-family images; an empty list means no such days.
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

    public String                uid;
        //设备uid

}
