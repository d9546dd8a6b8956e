/*
 * Holds the version-two notice setting for a device, with set_all, notice and pause_seconds.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_NoticeSettingV2Request {
    public String set_all;
    public String notice;
    public String device_uid;
    public Long pause_seconds;
}
