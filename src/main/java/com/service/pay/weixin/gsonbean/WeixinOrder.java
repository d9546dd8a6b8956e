/*
 * Serializable holder for an order result: a code, an id, a token and a nested WeixinOrderInfo.
 */
package com.service.pay.weixin.gsonbean;

import java.io.Serializable;

public class WeixinOrder implements Serializable{
    String code;
    int order_id;
    /**
     * Java serialization of this object fails with NotSerializableException if order_info is
     * non-null and its class does not implement Serializable.
     */
    WeixinOrderInfo order_info;
    String token;

    public String getCode() {
        return code;
    }

    public int getOrder_id() {
        return order_id;
    }

    public WeixinOrderInfo getOrder_info() {
        return order_info;
    }

    public String getToken() {
        return token;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setOrder_info(WeixinOrderInfo order_info) {
        this.order_info = order_info;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
