package com.sylato.serverapi.type;

/**
 * name is the key that the URL is registered under.
 */
public class UbiaApiType_ImgUrlItem {
    public String name; // 名称； URL 注册关键字
    public String url; // 图片 URL 地址
}
