/*
 * Emits Unit on purchaseExtraConditionUpdatedFlow to signal that extra purchase conditions
 * changed.
 */
package cn.sylato.pay.viewmodel

class PurchaseExtraConditionEmitter(
    private val model: PayAiCloudViewModel
) {
    suspend fun run() {
        model.purchaseExtraConditionUpdatedFlow.emit(Unit)
    }
}
