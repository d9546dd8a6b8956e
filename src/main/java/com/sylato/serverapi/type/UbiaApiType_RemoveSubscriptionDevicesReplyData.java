package com.sylato.serverapi.type;

/**
 * Reply to removing devices from a subscription, which may need payment approval before it takes
 * effect.
 */
public class UbiaApiType_RemoveSubscriptionDevicesReplyData {
    public static class Data {
        /**
         * 是否需要订阅调整审批
         * 为 true 且带有 approval_url 时，客户端需要引导用户打开 approval_url 完成支付审批。
         */
        public Boolean approval_required;
        /**
         * 当 approval_required = true 时，用于引导用户打开并完成支付同意的地址；approval_required = false 时为空字符串。
         */
        public String approval_url;
        /**
         * 本次调整后的下期金额以及进行调整时的币种
         */
        public String next_cycle_amount;
        public String currency;
        /**
         * 本次订阅调整后生效时间的 Unix 时间戳（秒）
         */
        public Long effective_time_utc_sec;
    }
    public Integer code = null;
    public String msg = "";
    public Data data = null;
}
