package com.sylato.serverapi.type;

/**
 * state takes one of "unused", "used" or "expired".
 */
public class UbiaApiType_ListUserCouponsRequest {
    public String state; // 查找的优惠券的状态（优先等于）枚举 "unused" "used" "expired"
    public String product_category; // 产品类型
}
