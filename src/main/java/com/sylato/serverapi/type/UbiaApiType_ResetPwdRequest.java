/*
 * Password reset request carrying an account, an app, a numeric Long type and a password string.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ResetPwdRequest {
    
    public String account;
    public String app;
    public Long type;
    public String password;
}
