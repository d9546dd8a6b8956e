/*
 * Enum of group lifecycle states, each mapped to a lowercase string; Val() and getValue() return
 * the same value.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_GroupStateEnum {
    /**
     * 已创建
     */
    GroupState_Created("created"),
    /**
     * 服务中
     */
    GroupState_Service_In_Progress("service_in_progress"),
    /**
     * 已关闭
     */
    GroupState_Closed("closed"),
    /**
     * 已清理
     */
    GroupState_Cleared("cleared"),
    ;

    /**
     * Each constant passes its string here, and the value does not change afterward.
     */
    UbiaApiType_GroupStateEnum(String v) {
        value = v;
    }

    private String value;

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
