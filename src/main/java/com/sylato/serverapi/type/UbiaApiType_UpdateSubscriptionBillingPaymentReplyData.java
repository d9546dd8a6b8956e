/*
 * Reply envelope whose Data reports amount, currency and order id, all as strings, so amounts
 * arrive unparsed; data starts null.
 */
package com.sylato.serverapi.type;

//UpdateSubscriptionBillingPayment 更新订单的支付类型,（web only）
public class UbiaApiType_UpdateSubscriptionBillingPaymentReplyData {

    public Integer   code;
    public String   msg ="";
    public Data data = null;
    static public class Data
    {
        public String  amount;
        public String  currency;
        public String  order_id;
    }

}
