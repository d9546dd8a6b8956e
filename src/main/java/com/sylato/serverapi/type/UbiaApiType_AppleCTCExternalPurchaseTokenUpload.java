/*
 * Upload payload of a raw purchase token, its source tag and storefront code.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AppleCTCExternalPurchaseTokenUpload {
    public String rawToken;    // 苹果动态获取的token结构体
    public String source;    // token保存时当数据(create_order | auto_sync_service)
    public String storefront;    // 苹果2位地区商店码
}
