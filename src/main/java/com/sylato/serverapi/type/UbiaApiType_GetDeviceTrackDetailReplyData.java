/*
 * Reply envelope for one track. It carries the uid, track id and coordinate system name, Long
 * start, end, duration in seconds and distance in meters, point_count beside original_point_count,
 * a latest_track flag and the point list.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetDeviceTrackDetailReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public String uid;

        public String track_id;

        public String coordinate_system;

        public Long start_at;

        public Long end_at;

        public Long duration_seconds;

        public Long distance_meters;

        public Long point_count;

        public Long original_point_count;

        public Boolean latest_track;

        public List<UbiaApiType_DeviceTrackPoint> points;
    }
}
