/*
 * Invoking pushes false onto the wait dialog flow of the view model.
 */
package cn.sylato.pay.viewmodel

class HideWaitDialogSixth(private val viewModel: PayHistoryViewModelV2) {
    suspend operator fun invoke() {
        viewModel.mutableWaitDialogFlow.emit(false)
    }
}
