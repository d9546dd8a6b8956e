/*
 * Pairs a package length in days and a hot flag with its list of V3 price options.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_ProductV3 {
    public Integer days;                                //套餐天数
    public Boolean is_hot;                              //是否为热门
    public List<UbiaApiType_ProductDetailV3> product_details;  //产品详情
}
