/*
 * Sends false into waitDialogFlow, the same value and flow that DismissWaitDialogEmitter uses, so
 * the two calls act identically.
 */
package cn.sylato.pay.viewmodel

class ResetWaitDialogEmitter(private val viewModel: PayMainViewModelV2) {
    suspend fun emit() {
        viewModel.waitDialogFlow.emit(false)
    }
}
