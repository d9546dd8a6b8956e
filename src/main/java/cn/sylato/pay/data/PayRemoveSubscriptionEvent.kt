/*
 * Immutable single-field value carrying a state string for subscription removal.
 */
package cn.sylato.pay.data

data class PayRemoveSubscriptionEvent(val state:String)
