/*
 * Reply envelope whose data holds a list of latest coupon info items.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 用于声明接口响应数据结构。
public class UbiaApiType_GetCouponInfosReplyData {

    public Integer code;

    public String msg = "";

    public Data data = null;

    public static class Data {

        public List<UbiaApiType_CouponLatestInfo> list;
    }
}
