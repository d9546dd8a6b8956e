package com.sylato.serverapi.type;

import java.util.List;

// 查询预获取筛选选项 请求信息
public class UbiaApiType_CloudVideoFilterOptionsRequest {
    /**
     * Dates in YYYYMMDD form, passed as Long.
     */
    public Long begin; //开始时间YYYYMMDD
    public Long end; //结束时间
    public String event_type; //事件类型，目前的值是 motion,photo_position
    public List<String> device_uids; //设备id
}
