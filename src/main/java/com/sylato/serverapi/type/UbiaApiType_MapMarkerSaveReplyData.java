/*
 * Reply wrapper for saving map markers, where Data returns the saved markers as MapMarkerInfo
 * entries.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_MapMarkerSaveReplyData {
    public Integer code;
    public String msg = "" ;
    public Data data = null ;
    public static class Data{
        public List<UbiaApiType_MapMarkerInfo> markers;
    }

}
