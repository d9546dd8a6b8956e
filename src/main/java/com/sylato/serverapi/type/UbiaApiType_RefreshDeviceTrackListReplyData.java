/*
 * Reply envelope whose Data holds an is_changed flag, an etag and a list of track items; code and
 * data start null, and msg starts empty.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_RefreshDeviceTrackListReplyData {
    public static class Data {
        public Boolean is_changed;
        public UbiaApiType_DeviceTrackListEtag etag;
        public List<UbiaApiType_DeviceTrackListItem> items;
    }
    public Integer code = null;
    public String msg = "";
    public Data data = null;
}
