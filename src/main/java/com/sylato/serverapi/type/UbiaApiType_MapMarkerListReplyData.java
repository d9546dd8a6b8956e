/*
 * Reply wrapper for listing map markers, where Data holds the markers as MapMarkerListItem
 * entries.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_MapMarkerListReplyData {
    public Integer code;
    public String msg = "" ;
    public Data data = null ;
    public static class Data{
        public List<UbiaApiType_MapMarkerListItem> items;
    }

}
