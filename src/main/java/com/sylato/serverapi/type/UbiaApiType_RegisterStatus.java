/*
 * Registration status record: email_auth and is_registered flags, plus app id, lbs code, source
 * and email.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_RegisterStatus {
    public Boolean email_auth;
    public Integer app_id;
    public String lbs_code;
    public Boolean is_registered;
    public String source;
    public String email;
}
