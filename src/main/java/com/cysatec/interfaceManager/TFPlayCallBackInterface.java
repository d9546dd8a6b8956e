package com.cysatec.interfaceManager;

/**
 * Playback events for TF card video.
 */
public interface TFPlayCallBackInterface {
    /**
     * TF卡实时视频回调
     * 
     * @param eventType ：事件类型
     * @param status ：事件值（注意：根据不同的事件类型，该字段的表示含义也不同）
     * @param width ：预留状态
     * @param height : 预留状态
     * @param value : 轨道索引
     * @param timestamp : 视频时间戳
     */
    void clientVideoPlayEventCB(int eventType,int status,int width,int height,int value,long timestamp);
}
