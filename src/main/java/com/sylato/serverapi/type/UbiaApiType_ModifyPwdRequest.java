/*
 * Sends the old and new password for a password change.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ModifyPwdRequest {
    public String pwd_new;
    public String pwd_old;
}
