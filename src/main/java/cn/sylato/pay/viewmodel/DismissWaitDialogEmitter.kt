/*
 * Sends false into the given view model's waitDialogFlow; emit suspends, so callers must be in a
 * coroutine.
 */
package cn.sylato.pay.viewmodel

class DismissWaitDialogEmitter(private val viewModel: PayMainViewModelV2) {
    suspend fun emit() {
        viewModel.waitDialogFlow.emit(false)
    }
}
