/*
 * Each invoke sends false on the view model's wait dialog flow.
 */
package cn.sylato.pay.viewmodel

class HideWaitDialogFirst(private val viewModel: PayHistoryViewModelV2) {

    suspend operator fun invoke() {
        viewModel.mutableWaitDialogFlow.emit(false)
    }
}
