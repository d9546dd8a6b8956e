/*
 * Request body naming a device by uid, with current and new values for two settings; the new work
 * mode is held in work_mode, which has no _new suffix.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceExtraUpdateRequest {
    public Long work_mode_cur = null;
    public Long img_video_cur = null;
    public Long work_mode = null;
    public Long img_video_new = null;
    public String device_uid = null;
}
