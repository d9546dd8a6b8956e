package com.sylato.serverapi.type;

/**
 * Upgrade check request built from the running app's name, language, version and OS.
 */
public class UbiaApiType_AppVersionUpgradeCheckRequest {
    public String app;    // App
    public String app_lang;    // App 语言
    public String app_version;    // App 版本
    public String os;    // 系统类型
    public String os_version;    // 系统版本
}
