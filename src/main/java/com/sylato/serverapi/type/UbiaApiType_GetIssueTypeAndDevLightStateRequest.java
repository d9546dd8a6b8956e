/*
 * Request describing a device by model type, model number, device id and network type, plus a
 * video-state flag.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetIssueTypeAndDevLightStateRequest {
    public Long model_dev_type;
    public Integer model_num;
    public Boolean is_show_video_state;
    public String device_id;
    public String net_type;
}
