/*
 * Reply envelope whose data gives a video URL together with its guid, provider and an
 * expired_second Long.
 */
package com.sylato.serverapi.type;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetCloudVideoUrlReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public String guid;

        public String cloud_provider;

        public Long expired_second;

        public String video_url;
    }
}
