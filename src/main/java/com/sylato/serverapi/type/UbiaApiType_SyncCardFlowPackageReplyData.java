/*
 * Reply envelope whose Data reports a sync status string for one device and pay id. It also holds
 * target and current amounts, target and current attached-device counts sharing one currency
 * field, and an effective time in seconds. The status strings equal
 * SyncCardFlowPackageStatusEnum's values.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_SyncCardFlowPackageReplyData {
    public static class Data {
        /**
         * no_change：无需处理，直接返回
         * scheduled：套餐调整将在生效时间后完成，需轮询查询调整状态
         * upgrade_required：升级套餐才可以绑定这个设备，金额和币种在后面的字段里，需要用户在客户端同意后才能调整
         */
        public String status;
        public String device_id;
        public String ubia_pay_id;
        public String target_amount;
        public String current_amount;
        public Integer target_attached_device_count;
        public Integer current_attached_device_count;
        public String currency;
        public Long effective_time_utc_sec;
    }
    public Integer code = null;
    public String msg = "";
    public Data data = null;
}
