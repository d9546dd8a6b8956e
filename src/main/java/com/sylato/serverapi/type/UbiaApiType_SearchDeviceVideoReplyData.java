/*
 * Reply envelope whose Data holds the search results as a list of searched-video records; code and
 * data start null.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_SearchDeviceVideoReplyData {
    public static class Data {

        public List<UbiaApiType_SearchedVideoInfo> video_list;
    }
    public Integer code = null;
    public String msg = "";
    public Data data = null;

}
