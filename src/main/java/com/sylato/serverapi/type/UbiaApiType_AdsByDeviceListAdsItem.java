/*
 * Holds one ad's id, impression id, image address and click target.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AdsByDeviceListAdsItem {
    // 广告Id
    public String ad_id;
    // 点击的链接
    public String click_url;
    // 广告图片地址
    public String image_url;
    // 展现的广告ID
    public String pid;
}
