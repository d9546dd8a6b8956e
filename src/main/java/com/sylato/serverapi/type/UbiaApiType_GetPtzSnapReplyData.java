/*
 * Reply for PTZ snapshots, made of a status code, a message and a nested holder for the snapshot
 * list.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetPtzSnapReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public List<UbiaApiType_PtzSnap> ptz_snaps; //巡航点抓拍信息

    }
}
