/*
 * One product a user can buy: its name, description, service identifier and its list of price
 * options in days or months.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_PurchasableProduct {
    public String desc;                                        //描述
    public String name;                                        //名称
    public List<UbiaApiType_ProductDetail> product_details;       //产品详情
    public String service_ident;                               //服务ident
}
