/*
 * Reply envelope for adding a location; data, null until set, holds the family id, location id and
 * zone id.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AddLocationReplyData {
        public static class Data {
        // 区域id
        public String family_id;
        // 位置id, 即场景id
        public Long location_id;
        // 时区id
        public Integer zone_id;
    }

    // 错误码
    public Integer code;

    // 错误信息
    public String msg = "";

    // 返回数据
    public Data data = null;
}
