/*
 * Reply envelope for one activity message on a device: its uid, message id and Long status, the
 * cloud list item, and three media objects for the image, the video and the HD image.
 */
package com.sylato.serverapi.type;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetDeviceActivityDetailReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public String device_uid;

        public String message_id;

        public Long status;

        public UbiaApiType_CloudListV2Item cloud_item;

        public UbiaApiType_DeviceActivityMedia image;

        public UbiaApiType_DeviceActivityMedia video;

        public UbiaApiType_DeviceActivityMedia hd_image;
    }
}
