/*
 * Request carrying only the order id used to claim coupons.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_TryClaimCouponsRequest {//实时验证用户续费订单领券，如果有可领取的券则会立即创建优惠券，然后返回
    public String order_id;
}
