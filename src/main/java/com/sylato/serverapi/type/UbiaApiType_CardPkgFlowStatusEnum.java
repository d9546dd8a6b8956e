/*
 * Enum of the three flow states of a card package, each holding the lowercase string seen in
 * card_pkg_flow_status; Val and getValue return it.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_CardPkgFlowStatusEnum {
   CardPkgFlowStatus_Normal("normal"),   // 默认且正常状态
   CardPkgFlowStatus_Low("low"),   // 流量偏低
   CardPkgFlowStatus_RunOut("run_out");   // 已经用完

    private String value;
    UbiaApiType_CardPkgFlowStatusEnum(String value) {
        this.value = value;
    }
    public String Val() {
        return value;
    }
    
    public String getValue() {
        return value;
    }
}
