package com.service.pay.weixin.gsonbean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed WeChat Pay order of a WeixinOrder reply: the fields a WeChat PayReq is filled with.
 */
public class WeixinOrderInfo implements Serializable {
    String appid;
    String partnerid;
    String prepayid;
    @SerializedName("package")
    String pkg;
    String noncestr;
    String timestamp;
    String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPkg() {
        return pkg;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
