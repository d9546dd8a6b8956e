/*
 * Reply envelope with a field-less Data, so callers read only code and msg.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AlexaAccountStatusReplyData {
        public static class Data {
    }

    // 错误码
    public Integer code;

    // 错误信息
    public String msg = "";

    // 返回数据
    public Data data = null;
}
