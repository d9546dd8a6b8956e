/*
 * Enum of subscription change kinds (downgrade, upgrade, cancelling a pending downgrade, switching
 * service, or none), each tied to a wire string that both Val() and getValue() return.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_IapChangeSubscriptionTypeEnum {
    /**
     * 空字符串
     */
    IapChangeSubscriptionNone(""),
    /**
     * 降级
     */
    IapChangeSubscriptionDowngrade("downgrade"),
    /**
     * 升级
     */
    IapChangeSubscriptionUpgrade("upgrade"),
    /**
     * 取消降级；取消未生效的降级
     */
    IapChangeSubscriptionCancelDowngrade("cancel_downgrade"),
    /**
     * 切换产品；更换套餐
     */
    IapChangeSubscriptionChangeService("change_service"),

    ;
    private String value;

    UbiaApiType_IapChangeSubscriptionTypeEnum(String v) {
        value = v;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
