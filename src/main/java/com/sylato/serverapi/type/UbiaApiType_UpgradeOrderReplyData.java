/*
 * Reply envelope for an order upgrade: code, msg defaulting to "" and data that stays null until
 * filled. Data carries the order's fields, with amounts as Double in two currencies and createtime
 * as a Long.
 */
package com.sylato.serverapi.type;

import com.squareup.moshi.Json;

import java.util.List;

public class UbiaApiType_UpgradeOrderReplyData {
    public Integer   code;
    public String   msg ="";
    public Data data = null;

    static public class Data{
        public String  aid;
        /**
         * Moshi reads and writes this field under the JSON key "id", not "f_id".
         */
        @Json(name= "id")
        public Integer  f_id;
        public Double  amount_usd;
        public Integer app;
        public List<String> pay_way;// google gpay_paypal alipay paypal mycard.
        public String currency;// USD
        public String ps_name;//月保套餐 支持50个设备
        public String subject;//月保套餐 支持50个设备
        public List<UbiaApiType_OrderDetail> details;
        public Integer is_upgrade;//0-新增,1-升级
        public Long createtime;
        public Double  amount_cny;
        public Integer pay_type;
        public String state;//StatePay StateFree
        public String order_id;
        public String trade_no;
        public String uid;
        public String user_uuid;
        public String uuid;
        public String product_category;//空或soho/home
        public Integer os_type;//0-Android,1-Apple
    }
}
