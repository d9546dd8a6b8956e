/*
 * Confirms an eSIM ICCID switch with device uid, EID, event id, execution status and error code.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_AppConfirmEsimSwitchIccidParams {
    // 错误代码
    public String err_code;
    // eSIM卡EID
    public String esim_eid;
    // 事件ID
    public String event_id;
    // 设备执行状态
    public String status;
    // 设备UID
    public String uid;
}
