/*
 * Request for a user's orders, filtered by device uid, SIM ICC id or product category.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetUserOrdersRequest {
    public String device_uid; // 设备uid
    public String product_category; // 产品类型：空为全部，此时优先用icc_id查询，后用device_uid查询。可选：cloud-video
    public String icc_id; // sim卡的icc号
}
