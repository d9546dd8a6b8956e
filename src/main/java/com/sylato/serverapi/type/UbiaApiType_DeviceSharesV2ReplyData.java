/*
 * Reply envelope for listing device shares; Data holds the share entries.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_DeviceSharesV2ReplyData {
    public Integer code = null;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public List<UbiaApiType_DeviceShareInfo> items = null;
    }
}
