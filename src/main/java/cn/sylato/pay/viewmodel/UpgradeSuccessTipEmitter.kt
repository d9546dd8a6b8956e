/*
 * Sends Unit into showUpgradeSuccessTipFlow, so each emission carries no data and only signals
 * that the event happened.
 */
package cn.sylato.pay.viewmodel

class UpgradeSuccessTipEmitter(private val viewModel: PayMainViewModelV2) {
    suspend fun emit() {
        viewModel.showUpgradeSuccessTipFlow.emit(Unit)
    }
}
