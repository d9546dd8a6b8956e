/*
 * Holds a hotspot's SSID and password as two plain strings.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AccessPointInfo {
    // 密码
    public String password;
    // 热点名称
    public String ssid;
}
