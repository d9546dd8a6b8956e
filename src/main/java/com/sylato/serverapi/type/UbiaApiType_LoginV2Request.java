/*
 * Carries what a version-two login sends: account, password, app build, language, handset brand
 * and push tokens.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_LoginV2Request {
    public String hw_token;
    public String account;
    public String app_version;
    public String password;
    public String app;
    public String device_token;
    public Long device_type;
    public String lang;
    public String brand;
}
