package com.sylato.serverapi.type;

/**
 * One app release entry; os is one of android, ios or pc.
 */
public class UbiaApiType_AppVersionItem {
    public String app_url;    // 安装下载 URL
    public String content_en;    // 升级说明内容（英文）
    public String content_zh;    // 升级说明内容（中文）
    public String os;    //使用改版本的设备类型：android,ios,pc
    public String version;    // 版本号
}
