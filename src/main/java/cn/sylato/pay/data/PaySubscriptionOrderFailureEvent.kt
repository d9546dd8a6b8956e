/*
 * Immutable value holding a cloud flag, a day count and a currency.
 */
package cn.sylato.pay.data

data class PaySubscriptionOrderFailureEvent(
    val isCloud: Boolean,
    val days: Int,
    val currency: String
)
