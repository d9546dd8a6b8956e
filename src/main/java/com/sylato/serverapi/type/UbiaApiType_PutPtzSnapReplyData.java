/*
 * Reply envelope whose Data returns a list of PTZ snapshot records.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_PutPtzSnapReplyData {
    public Integer code;                           //错误码  0表示成功，非零表示错误
    public String msg = "";                         //错误时描述
    public Data data = null;
    public static class Data {
        public List<UbiaApiType_PtzSnap> ptz_snaps;
    }
}
