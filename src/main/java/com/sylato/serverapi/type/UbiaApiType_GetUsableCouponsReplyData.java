/*
 * Usable-coupon reply; the data field names its nested Data by its full path, which is the same
 * class as a plain Data.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_GetUsableCouponsReplyData {
    public Integer code;
    public String msg = "";
    public UbiaApiType_GetUsableCouponsReplyData.Data data = null;

    public static class Data {
        public List<UbiaApiType_UserCouponInfo> list; // 可用的优惠券列表

    }
}
