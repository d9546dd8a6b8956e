/*
 * Per-device entry pairing a uid with a flag for hiding the cloud video expiry indicator.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_CloudListDeviceItem {
    public String uid;
    public Boolean hide_cloud_video_expire;
}
