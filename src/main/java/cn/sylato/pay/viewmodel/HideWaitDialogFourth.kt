/*
 * Emits false on the wait dialog flow, same as its sibling classes.
 */
package cn.sylato.pay.viewmodel

class HideWaitDialogFourth(private val viewModel: PayHistoryViewModelV2) {

    suspend operator fun invoke() {
        viewModel.mutableWaitDialogFlow.emit(false)
    }
}
