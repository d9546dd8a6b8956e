/*
 * Request for the coupons usable with one package id and product category.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetUsableCouponsRequest {
    public Long pid; // “我的优惠券”界面选择的套餐的套餐ID。
    public String product_category; // 产品类型,与套餐保持一致
}
