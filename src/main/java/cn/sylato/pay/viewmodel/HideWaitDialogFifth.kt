/*
 * Invoking emits false to the view model's wait dialog flow.
 */
package cn.sylato.pay.viewmodel

class HideWaitDialogFifth(private val viewModel: PayHistoryViewModelV2) {
    suspend operator fun invoke() {
        viewModel.mutableWaitDialogFlow.emit(false)
    }
}
