/*
 * Enum of group kinds, each tied to a capitalized string that both accessors return. No method
 * here parses a string back into a constant, so matching a received value means comparing it with
 * Val() or getValue().
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_GroupTypeEnum {
    /**
     * 售后群
     */
    GroupType_AfterSales("AfterSales"),
    /**
     * 普通群（群聊用）
     */
    GroupType_Normal("Normal"),
    /**
     * 邀请评论单聊群
     */
    GroupType_InvitationComment("InvitationComment"),
    /**
     * 客服群（工作组）
     */
    GroupType_Support("Support"),
    /**
     * 匿名群
     */
    GroupType_Guest("Guest"),

    ;
    private String value;

    UbiaApiType_GroupTypeEnum(String v) {
        value = v;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
