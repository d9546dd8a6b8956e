/*
 * Holds a key_id string with its Long ver.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetDeviceBucketKeyId {
    public String key_id;
    public Long ver;
}
