/*
 * Reply listing the user's coupons under Data, beside code and msg.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_ListUserCouponsReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public List<UbiaApiType_UserCouponInfo> list; // 优惠券列表

    }
}
