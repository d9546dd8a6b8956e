/*
 * Request carrying a list of coupon id strings; both null and an empty list can be sent.
 */
package com.sylato.serverapi.type;

import java.util.List;

// 用于声明接口请求字段。
public class UbiaApiType_GetCouponInfosRequest {
    public List<String> coupon_ids;
}
