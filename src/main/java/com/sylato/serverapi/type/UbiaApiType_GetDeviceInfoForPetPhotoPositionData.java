/*
 * Photo position data: two nullable Boolean flags, has_svc and is_svc_opened, and Long days and
 * count values.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_GetDeviceInfoForPetPhotoPositionData {
    public Boolean has_svc;
    public Boolean is_svc_opened;
    public Long days;
    public Long count;
}
