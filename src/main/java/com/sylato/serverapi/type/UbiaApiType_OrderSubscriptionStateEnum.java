/*
 * Lists the subscription states as wire codes prefixed with their position from 1 to 10; these are
 * the strings that UbiaApiType_OrderSubscription.state holds, and Val and getValue return the same
 * code.
 */
package com.sylato.serverapi.type;

public enum UbiaApiType_OrderSubscriptionStateEnum {
    OrderSubscriptionState_Created("1_created"),
    OrderSubscriptionState_Activating("2_activating"),
    OrderSubscriptionState_Activated("3_activated"),
    OrderSubscriptionState_Suspending("4_suspending"),
    OrderSubscriptionState_Suspended("5_suspended"),
    OrderSubscriptionState_Cancelling("6_cancelling"),
    OrderSubscriptionState_Cancelled("7_cancelled"),
    OrderSubscriptionState_Expired("8_expired"),
    OrderSubscriptionState_Review("9_review"),
    /**
     * This prefix has two digits, so sorting the codes as strings puts "10_processing" before
     * "1_created" and does not follow declaration order.
     */
    OrderSubscriptionState_Processing("10_processing"),
;

    private String value;

    UbiaApiType_OrderSubscriptionStateEnum(String value) {
        this.value = value;
    }

    public String Val() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
