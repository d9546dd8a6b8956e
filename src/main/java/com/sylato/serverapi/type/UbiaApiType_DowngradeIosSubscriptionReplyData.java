/*
 * Reply envelope for an iOS subscription downgrade. It has a code and a message, and its Data body
 * declares no fields.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DowngradeIosSubscriptionReplyData {

    public Integer           code;
        //返回码

    public String            msg;
        //返回消息描述

    public Data              data;
        //返回数据的字段

    public static class Data {
    }

    public UbiaApiType_DowngradeIosSubscriptionReplyData() {
        msg = "";

        data = null;
    }

}
