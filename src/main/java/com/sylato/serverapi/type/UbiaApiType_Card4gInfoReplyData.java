package com.sylato.serverapi.type;

import com.squareup.moshi.Json;

/**
 * 4G card status reply envelope; every Data field may be null if the server omits it.
 */
public class UbiaApiType_Card4gInfoReplyData {
    public Integer code=null;
    public String msg="";
    public Data data=null;
    public static class Data {
        /**
         * Date fields are YYYY-MM-DD strings, while expired_at_utc holds the same expiry in UTC
         * seconds.
         */
        public String activated_at;    // 卡片激活时间(日期YYYY-MM-DD)
        public String batch;    // 批次
        public String card_pkg_expire_status;    // 实卡流量包到期状态, 枚举值说明: normal/soon_to_expire/expired
        public String card_pkg_flow_status;    // 卡流量状态, 枚举值说明: normal/low/run_out
        public String card_suit_id;    // SKU ID
        /**
         * Flow amounts are in MB, so for example data_total 1024.0 with data_used 256.0 leaves
         * data_left 768.0.
         */
        public Double data_left;    // 剩余流量, 单位: MB
        public Double data_total;    // 总流量, 单位: MB
        public Double data_used;    // 已用流量, 单位: MB
        public String effective_at;    // 生效时间(日期YYYY-MM-DD)
        public UbiaApiType_EsimInfo esim_info;    // eSIM 信息（通过 esim_eid 查询的 eSIM 时，此项有值）
        public String expired_at;    // 到期时间(日期YYYY-MM-DD)
        public Long expired_at_utc;    // 到期时间(UTC时间戳,秒)
        /**
         * Mapped from the JSON key "operator"; it only has a value while a flow order is active.
         */
        @Json(name = "operator") public String f_operator;    // 在有效期有流量订单时，才有运营商
        public Boolean flow_unlimit;    // 是否无限量
        public String icc_id;    // 实卡对应的 ICCID
        public Boolean is_lifetime_plan;    // 是否终身无流量套餐
        public Boolean is_live_control;    // 是否已设置 LiveControl
        public Boolean is_pkg_bound_on_user;    // 是否有包且已绑定用户
        public Boolean is_unlimitmode_card;    // 是否是 按天 流量模式?
        /**
         * Only meaningful when is_live_control is true.
         */
        public Long live_keep_seconds;    // 已设置 live control 启用，剩余可用时间(秒)
        public Boolean only_free;
        public Boolean only_has_trial;    // 是否只有一个免费套餐
        public Integer state;    // 状态: 1=正常, 0=不正常,已过期？
        public String status;    // 状态文字描述
        /**
         * A value of 0 marks a physical custom SIM card.
         */
        public Integer supplier;    // 卡供应方; 0 表示为物理 定制 SIM 卡
    }
}
