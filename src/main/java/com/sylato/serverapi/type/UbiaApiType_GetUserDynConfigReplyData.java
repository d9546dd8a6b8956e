/*
 * Reply with two per-user switches under Data; UbiaApiType_GetUserDynConfigReplyPlainData holds
 * the same two fields without the code and msg wrapper.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetUserDynConfigReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public Boolean qtrk_on; // 超级智能追踪开关: true(启用)、false(关闭)
        public Boolean is_support_google_play; // 是否支持Google Play支付: true(支持)、false(不支持)
    }
}
