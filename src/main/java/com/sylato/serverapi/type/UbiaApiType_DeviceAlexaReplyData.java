/*
 * Wraps an Alexa reply as a code, a message and an optional data block. If they are not set, msg
 * stays empty and data stays null.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceAlexaReplyData {
    public Integer code;

    public String msg = "";

    public UbiaApiType_DeviceAlexaReplyData.Data data = null;

    public static class Data {
        public String uid;

        public String alexa_id;

        public Boolean alexa_is_bound;

        public Long status;

        public Long timestamp_end;
    }
}
