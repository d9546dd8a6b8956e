/*
 * Serializable holder for order data and a token. Its getters and setters copy fields directly,
 * without checks.
 */
package com.service.pay.json.sign;

import java.io.Serializable;

public class PaySign implements Serializable {
    String order_info;
    /**
     * Being an int, order_id reads as 0 when never set, whereas order_id_v2 and the other strings
     * read as null.
     */
    int order_id;
    String order_id_v2;
    String token;

    /**
     * The accessor name is camel case, but the field it reads is order_info.
     */
    public String getOrderInfo() {
        return order_info;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_id_v2() {
        return order_id_v2;
    }

    public String getToken() {
        return token;
    }

    public void setOrderInfo(String order_info) {
        this.order_info = order_info;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setOrder_id_v2(String order_id_v2) {
        this.order_id_v2 = order_id_v2;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
