/*
 * Reply envelope describing a share. Moshi's @Json maps the JSON key id onto f_id, so renaming
 * f_id keeps the wire name id; device_id stays a separate field.
 */
package com.sylato.serverapi.type;

import com.squareup.moshi.Json;

public class UbiaApiType_ShareDeviceReplyData {
    public static class Data {
        public String device_uid;
        public String account;
        @Json(name = "id")
        public Long f_id;
        public Long device_id;
        public String permissions;
        public Long status;
    }
    public Integer code = null;
    public String msg = "";
    public Data data = null;

}
