/*
 * Share request with a device uid, account, login id and password, role name, permissions, token
 * and user id, all strings.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_ShareDeviceRequest {
    
    public String device_uid;
    public String account;
    public String login_id;
    public String login_pwd;
    public String role_name;
    public String permissions;
    public String token;
    public String user_id;
}
