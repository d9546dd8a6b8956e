/*
 * Query for the products a user can buy, narrowed by country or region, language and product type,
 * with flags for iOS, Apple in-app purchase and pro app service.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ProductPurchasableRequest {
    public String country_region_code;          //国家地区码
    public Boolean is_apple_in_app;             //是否为苹果内购
    public Boolean is_ios;                      //是否为iOS
    public Boolean is_pro_app_service;          //是否为pro app服务
    public String lang;                         //语言
    public String product_type;                 //产品类型
    public String uid;                          //用户的uid
}
