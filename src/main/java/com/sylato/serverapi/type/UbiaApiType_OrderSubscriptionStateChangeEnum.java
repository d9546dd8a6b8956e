/*
 * Lists the actions that move a subscription between states, each mapped to a lowercase wire code
 * such as "pay_failed"; Val and getValue return the same code, so either accessor can be used.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_OrderSubscriptionStateChangeEnum {
    OrderSubscriptionStateChange_Create("create"),
    OrderSubscriptionStateChange_Pay("pay"),
    OrderSubscriptionStateChange_Activate("activate"),
    OrderSubscriptionStateChange_Suspend("suspend"),
    OrderSubscriptionStateChange_Cancel("cancel"),
    OrderSubscriptionStateChange_Expire("expire"),
    OrderSubscriptionStateChange_PayFail("pay_failed"),
    OrderSubscriptionStateChange_Refund("refund"),
    OrderSubscriptionStateChange_Review("review"),
;

    private String value;

    UbiaApiType_OrderSubscriptionStateChangeEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
