/*
 * Request identifying a device by shape id, device id and serial, with a smart sentinel flag and a
 * list of model numbers.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 用于声明接口请求字段。
public class UbiaApiType_GetDeviceAddHelpDocRequest {
    public String device_shape_id;
    public Boolean is_smart_sentinel_camera;
    public String device_id;
    public String device_sn;
    public List<String> model_nums;
}
