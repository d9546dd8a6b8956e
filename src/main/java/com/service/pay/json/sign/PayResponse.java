/*
 * Holds the ten string fields of a payment response, each with a plain getter and setter and no
 * validation or conversion, so values such as total_amount and timestamp stay as text exactly as
 * they were set.
 */
package com.service.pay.json.sign;

public class PayResponse {
    /**
     * Fields are package-private, so code in the same package can read or assign them without the
     * accessors. Each stays null until it is set.
     */
    String app_id;
    String auth_app_id;
    String charset;
    String code;
    String msg;
    String out_trade_no;
    String seller_id;
    String timestamp;
    String total_amount;
    String trade_no;

    public String getApp_id() {
        return app_id;
    }

    public String getAuth_app_id() {
        return auth_app_id;
    }

    public String getCharset() {
        return charset;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the amount as a string. Callers must parse it themselves and handle null when it was
     * never set.
     */
    public String getTotal_amount() {
        return total_amount;
    }

    public String getTrade_no() {
        return trade_no;
    }



    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setAuth_app_id(String auth_app_id) {
        this.auth_app_id = auth_app_id;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }
}
