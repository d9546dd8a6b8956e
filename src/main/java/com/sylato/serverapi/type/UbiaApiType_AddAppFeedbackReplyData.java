/*
 * Reply envelope whose Data has no fields, so only code and msg report results.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AddAppFeedbackReplyData {
        public static class Data {
    }

    // 错误码
    public Integer code;

    // 错误信息
    public String msg = "";

    // 返回数据
    public Data data = null;
}
