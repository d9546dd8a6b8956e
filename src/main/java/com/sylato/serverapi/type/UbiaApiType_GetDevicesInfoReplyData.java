/*
 * Reply envelope whose Data carries a list of device info items and a boxed is_reach_limit flag
 * that may be null.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetDevicesInfoReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        public List<UbiaApiType_DeviceInfoV2> items;
        public Boolean is_reach_limit;
    }
}
