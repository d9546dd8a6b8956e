/*
 * Updates a share by id with new permissions and role_name strings.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceShareUpdateRequest {
    public String id = null;
    public String permissions = null;
    public String role_name = null;
}
