/*
 * Send-code request: account, app, a numeric type and mode, a token and a mobile string.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_SendCodeRequest {
    
    public String account;
    public String app;
    public Long type;
    public String token;
    public Long mode = null;
    public String mobile;
}
