/*
 * Reply envelope whose Data gives an order id with two boxed flags, payment attempted and paid.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetOrderPaymentStatusReplyData {
    public Integer code;
    public String msg = "";

    public Data data = null;

    public static class Data {
        public String order_id;

        public Boolean has_attempted_payment;

        public Boolean is_paid;
    }
}
