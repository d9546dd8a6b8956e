/*
 * Lists the connection problem statuses that a help doc entry's status field can hold. Each status
 * is a wire string returned unchanged by Val and getValue.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_DiagHelpDocStatusEnum {

    /**
     * Each string starts with a digit and a dash, but five of them share the prefix 0-, so the
     * prefix alone cannot tell them apart. Compare the full string exactly; the last two use
     * dashes where the others use underscores.
     */
    DiagHelpDocStatus_Other("0-other"),    // 其他
    DiagHelpDocStatus_BatteryLow("1-battery_low"),    // 电池不足
    DiagHelpDocStatus_SignalWeak("2-signal_weak"),    // 信号微弱
    DiagHelpDocStatus_CellDataOut("3-cell_data_out"),    // 4G流量卡过期
    DiagHelpDocStatus_DashCamObd("4-dash_cam_obd"),    // 车载OBD
    DiagHelpDocStatus_OtherWifi("0-other_wifi"),    // 其他，WiFi机型
    DiagHelpDocStatus_Other4GUbia("0-other_4g_ubia"),    // 其他，4G机型-ubia卡
    DiagHelpDocStatus_Other4GCardPreinstall("0-other-4g-card-preinstall"),    // 4G机型，预装卡
    DiagHelpDocStatus_Other4GEsimNoSimSlot("0-other-4g-esim-no-sim-slot");    // 4G机型，esim无实体卡槽

    // 定义一个私有变量
    private String value;

    // 构造函数，枚举类型只能为私有
    UbiaApiType_DiagHelpDocStatusEnum(String value) {
        this.value = value;
    }

    public String Val() {
       return value;
    }
    public String getValue() {
        return value;
    }
}
