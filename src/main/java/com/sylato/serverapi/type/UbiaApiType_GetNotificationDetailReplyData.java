/*
 * Reply envelope whose Data returns detail items and, separately, a list of share details.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetNotificationDetailReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        public List<UbiaApiType_GetNotificationDetailItem> items;

        public List<UbiaApiType_DeviceShareEventDetail> share_details;
    }
}
