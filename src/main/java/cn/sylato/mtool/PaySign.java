/*
 * Serializable holder for an order's id, info string and token, read and written through plain
 * getters and setters with no validation.
 */
package cn.sylato.mtool;

import java.io.Serializable;

public class PaySign implements Serializable {

    String order_id;
    String order_info;
    String token;

    /**
     * The accessor names for order_info are camelCase, while the order_id accessors keep the
     * underscored field name.
     */
    public String getOrderInfo() {
        return order_info;
    }

    public void setOrderInfo(String order_info) {
        this.order_info = order_info;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }



}
