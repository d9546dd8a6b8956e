/*
 * Coupon claim reply; when data is present, it holds the claimed user coupon info.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ClaimCouponReplyData {
    public Integer code;
    public String msg = "";
    public Data data = null;

    public static class Data {
        public UbiaApiType_UserCouponInfo coupon;
    }
}
