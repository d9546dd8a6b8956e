package com.sylato.serverapi.type;

/**
 * SIM binding info; is_embedded_esim decides whether the eSIM fields or the physical-card iccids
 * apply.
 */
public class UbiaApiType_AppUpdateDeviceSimInfo {
    public String esim_eid;    // esim eid
    public String iccid;    // eSIM: 写入初始 Iccid，如果为空则会返回默认的数据
    public String iccid_1;    // SIM Card1 iccid
    public String iccid_2;    // SIM Card2 iccid
    public Boolean is_embedded_esim;    // 绑定的是否是内嵌 esim/true == 用户绑定的是 esim/false == 用户绑定的是 物理卡
    /**
     * Physical cards use 255 here, so 255 does not denote a real eSIM slot.
     */
    public Long sim_slot_id;    // eSIM: SlotId, 物理卡默认为 255
}
