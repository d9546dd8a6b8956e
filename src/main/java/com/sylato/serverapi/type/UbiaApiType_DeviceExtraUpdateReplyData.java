/*
 * Reply envelope holding a numeric code, a message and a Data body that carries current and new
 * values for two settings.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceExtraUpdateReplyData {

    public Integer code = null;
    /**
     * msg starts as an empty string, while every other field here starts as null.
     */
    public String msg = "";
    public Data data = null;

    public static class Data {
        /**
         * Each setting has a _cur and a _new field, so the current and new values can differ in
         * one reply.
         */
        public Integer work_mode_cur = null;
        public Integer work_mode_new = null;
        public Integer img_video_cur = null;
        public Integer img_video_new = null;
    }
}
