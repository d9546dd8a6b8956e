package com.sylato.serverapi.type;

import java.util.List;

/**
 * One event in the older cloud list reply; numeric fields are boxed Longs and may be null.
 */
public class UbiaApiType_CloudListItem {
    public Long status;
    public String end_point;
    public Long event_time;
    public String img;
    public String bucket_name;
    public Long battery;
    public String realname;
    public Long type;
    /**
     * Same name as cp in the V2 item, where a value above 0 marks a card format.
     */
    public Long cp;
    public Long cloud;

    public List<String> extra_flag; //用户标签列表
    public Long id;
    /**
     * Single uid here, while the list request sends a device_uid list.
     */
    public String device_uid; //device uid 的同名字段，单数版本
    public UbiaApiType_VideoInfo video_info; //录像的信息
    public Boolean is_lifetime_free_today_cloud; //是否免费单天

    public String uuid; //录像的唯一id
    public String event_type_message; //事件信息.
    public String cloud_image_url; //云端图片的scaled小图
    public String cloud_hd_image_url; //云端图片的scaled大图
    public UbiaApiType_UserTag user_tag; //事件信息.recognition_object: 事件识别类型；person, bike, car, motorcycle, bus, train； video_url: 视频url;
    public UbiaApiType_AiResult ai_result; //事件信息, ai: ai识别到的类型, name: 事件名称, cn_name: 事件中文名字，Confidence 是识别的精度.
    public String ai_flag_string; //cloud list AI识别标签字段( Ai识别的结果，用于事件搜索时筛选)
    /**
     * Numeric form of the AI label; ai_flag_string carries the string form of the label used for
     * filtering.
     */
    public Long ai_flag; //cloud列表 AI识别标签字段( Ai识别的结果，用于事件搜索时筛选)
    public String zone_id;

}
