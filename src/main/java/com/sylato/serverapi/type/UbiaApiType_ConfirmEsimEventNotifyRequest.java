/*
 * Confirmation of an eSIM event notification: event id and type, EID, device uid, success flag,
 * profile list and error code.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_ConfirmEsimEventNotifyRequest {
    public String event_id; //event_id
    public String event_type; //事件类型
    public String esim_eid;
    public String uid;
    public Boolean is_success; //是否成功，默认成功为true，失败false
    public List<UbiaApiType_ConfirmEsimProfileItem> profile_list;
    public String err_code; //错误码

}
