/*
 * Groups an order's base information with its line items and the cloud-service products attached
 * to those line items, all as plain public fields.
 */
package com.sylato.serverapi.type;

import java.util.List;

/**
 * 订单信息
 */
public class UbiaApiType_OrderInfo {
    public UbiaApiType_OrderBaseInfo order_base_info;                               //订单基本信息
    public List<UbiaApiType_CloudServiceProductInfo> cloud_service_products;        //每个订单明细的云服务产品
    public List<UbiaApiType_OrderProductInfo> products;                             //订单明细
}
