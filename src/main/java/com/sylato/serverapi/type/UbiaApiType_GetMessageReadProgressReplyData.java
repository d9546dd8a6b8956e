/*
 * Reply envelope whose Data wraps a single message read progress object.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetMessageReadProgressReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        public UbiaApiType_MessageReadProgress read_progress;
    }
}
