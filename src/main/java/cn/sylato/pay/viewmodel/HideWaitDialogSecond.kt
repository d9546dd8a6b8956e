/*
 * When invoked, it emits false onto the view model's wait dialog flow.
 */
package cn.sylato.pay.viewmodel

class HideWaitDialogSecond(private val viewModel: PayHistoryViewModelV2) {
    suspend operator fun invoke() {
        viewModel.mutableWaitDialogFlow.emit(false)
    }
}
