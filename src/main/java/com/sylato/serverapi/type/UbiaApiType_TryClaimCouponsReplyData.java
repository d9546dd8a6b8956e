/*
 * Reply envelope whose data, null until set, carries a list of user coupon info entries.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_TryClaimCouponsReplyData {//实时验证用户续费订单领券，如果有可领取的券则会立即创建优惠券，然后返回
    public Integer   code;
    public String   msg ="";
    public Data data = null;
    static public class Data{
        public List<UbiaApiType_UserCouponInfo> coupons;
    }
}
