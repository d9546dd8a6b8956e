/*
 * Reply envelope for a created card order: Data gives a Double amount with its currency, order and
 * trade ids, the subject, the user and a creation timestamp.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_Card4gOrderCreateDevNoaddReplyData {
    public Integer code=null;
    public String msg="";
    public Data data=null;
    public static class Data {
        public Double amount;    // 订单金额
        public Long create_utc;    // 创建时间戳
        public String currency;    // 货币单位
        public String order_id;    // 订单ID
        public String subject;    // 主题信息
        public String trade_no;    // 交易ID
        public String uid;    // 用户ID
    }
}
