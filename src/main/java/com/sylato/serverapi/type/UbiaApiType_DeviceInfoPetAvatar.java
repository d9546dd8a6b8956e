/*
 * Points to a stored avatar object by cloud_provider, bucket and obj_key, with a get_url and an
 * expired_at value.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_DeviceInfoPetAvatar {
    public Long cloud_provider = null;
    public String bucket = null;
    public String obj_key = null;
    public String get_url = null;
    public Long expired_at = null;
}
