/*
 * Carries what a version-three login sends: credentials, app and language, handset details in
 * mobile_info, and push tokens both as separate fields and as a list of channel tokens.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_LoginV3Request {
    public String regid_vivo;
    public String regid_xm;
    public String regid_jg;
    public String hw_token;
    public String account;
    public String app_version;
    public String password;
    public String app;
    public String device_token;
    public Long device_type;
    public UbiaApiType_MobileInfo mobile_info;
    public List<UbiaApiType_PushChannelToken> push_channel_tokens;
    public String lang;
    public String brand;
}
