/*
 * Request identifying the subscription whose payment is updated, by subscribe_id alone.
 */
package com.sylato.serverapi.type;

//UpdateSubscriptionBillingPayment 更新订单的支付类型,（web only）
public class UbiaApiType_UpdateSubscriptionBillingPaymentRequest {
    public String  subscribe_id;
}
