package com.sylato.serverapi.type;

/**
 * package_id must be a standard package id.
 */
public class UbiaApiType_Card4gOrderCreateDevNoaddRequest {
    public String currency;    // 货币
    public String iccid;    // 卡片ICCID
    public String package_id;    // 套餐 ID:对应 标准套餐 ID
    public String uid;    // UID
}
