/*
 * Reply envelope for prepaid activation; data, null until set, holds service days and identifier.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ActivatePrepaidServiceReplyData {
        public static class Data {
        public Integer service_days;
        public String service_ident;
    }

    // 状态码
    public Integer code;

    // 错误码对应的文本
    public String msg = "";

    // Data
    public Data data = null;
}
