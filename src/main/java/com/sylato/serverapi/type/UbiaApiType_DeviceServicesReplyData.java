/*
 * Reply envelope for device services: per-uid service entries in items, plus an is_reach_limit
 * flag.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceServicesReplyData {

    public Integer code = null;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public List<UbiaApiType_DeviceService> items = null;
		public Boolean is_reach_limit = null;
    }
}
