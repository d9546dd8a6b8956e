/*
 * Request holding a group id, a message id, a feedback type and a feedback reason id, all as
 * strings.
 */
package com.sylato.serverapi.type;

public class UbiaApiType_RateCustomerServiceResponseRequest {
    public String group_id;
    public String message_id;
    /**
     * liked：满意
     * disliked：不太满意
     */
    public String feedback_type;
    public String feedback_reason_id;
}
