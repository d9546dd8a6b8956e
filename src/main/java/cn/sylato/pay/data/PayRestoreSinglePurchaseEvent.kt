/*
 * Immutable value pairing a cloud flag with a list of device IDs.
 */
package cn.sylato.pay.data

data class PayRestoreSinglePurchaseEvent(
    val isCloud: Boolean,
    val deviceIds: List<String>
)
