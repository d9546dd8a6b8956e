/*
 * Reply carrying one text value under data, beside the usual code and msg.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetResourceTextReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public String text; // 文本
    }
}
