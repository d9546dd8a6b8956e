/*
 * V2 share update keyed by share_id rather than id, with permissions and role_name.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceShareUpdateV2Request {

    public String share_id = null;
    public String permissions = null;
    public String role_name = null;
}
