/*
 * Reply envelope with a status code, a message and an optional Data holding per-device card
 * states, dynamic states and app config.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetDevicesDynamicInfoReplyData {
    public Integer code;
    public String msg = "";

    /**
     * Null on a new instance, so check it before reading any list.
     */
    public Data data = null;

    public static class Data {
        public String app_config;
        public List<UbiaApiType_DeviceDynamicCardInfo> card_states;
        public List<UbiaApiType_DeviceDynamicInfo> dynamic_states;
        public Boolean ticket_new_reply;
    }
}
