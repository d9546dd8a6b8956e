/*
 * Reply envelope for share info. Moshi's @Json binds the JSON key id to f_id, while uuid, to_uuid,
 * the login fields, status, role_name and permissions map by their field names.
 */
package com.sylato.serverapi.type;

import com.squareup.moshi.Json;

public class UbiaApiType_ShareInfoReplyData {
    public static class Data {
        @Json(name = "id")
        public Long f_id;
        public String uuid;
        public String to_uuid;
        public String login_id;
        public String login_pwd;
        public Long status;
        public String role_name;
        public String permissions;
    }
    public Integer code = null;
    public String msg = "";
    public Data data = null;
}
