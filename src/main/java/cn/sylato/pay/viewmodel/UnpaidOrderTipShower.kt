/*
 * Emits Unit on showUnpaidOrderTipFlow to trigger the unpaid-order tip.
 */
package cn.sylato.pay.viewmodel

class UnpaidOrderTipShower(
    private val model: PayAiCloudViewModel
) {
    suspend fun run() {
        model.showUnpaidOrderTipFlow.emit(Unit)
    }
}
