package com.sylato.serverapi.type;

public class UbiaApiType_SystemNotificationShareInfo {
    public String  from_name;
    public String  from_user_id;
    public String share_id;
    /**
     * Null for every message type other than share_request.
     */
    public UbiaApiType_MessageDeviceInfo device;//only exist for share_request
    public String  status;//only exist for share_request,"waiting_accept"/"accepted"/"denied"
    public Boolean is_device_deleted;
}
