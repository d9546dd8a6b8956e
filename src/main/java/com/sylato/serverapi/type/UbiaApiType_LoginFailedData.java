/*
 * Login-failure reply giving the failed count, the allowed tries and the retry wait, wrapped with
 * code and msg.
 */
package com.sylato.serverapi.type;

/**
 * 登录失败重试限制部分参数
 */
public class UbiaApiType_LoginFailedData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public Integer failed_count; // 已失败的次数
        public Integer allow_try_count; // 允许多少次以内视为可以再次尝试
        /**
         * Example: 30 means the next attempt must wait 30 seconds, while 0 means no wait applies.
         */
        public Integer deny_retry_in_seconds; // 再次尝试的间隔时间(秒)；该字段大于0为受限制的情况，否则为非限制
    }
}
