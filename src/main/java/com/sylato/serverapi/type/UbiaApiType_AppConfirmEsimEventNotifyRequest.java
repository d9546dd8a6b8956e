/*
 * Reports a device's eSIM event result: uid, EID, event id and type, success flag, error code and
 * carrier profile list.
 */
package com.sylato.serverapi.type;

import java.util.List;

public class UbiaApiType_AppConfirmEsimEventNotifyRequest {
    // 错误代码
    public String err_code;
    // eSIM卡EID
    public String esim_eid;
    // 事件ID
    public String event_id;
    // 事件类型
    public String event_type;
    // 设备执行是否成功
    public Boolean is_success;
    // 卡商信息列表
    public List<UbiaApiType_ConfirmEsimProfileItem> profile_list;
    // 设备UID
    public String uid;
}
