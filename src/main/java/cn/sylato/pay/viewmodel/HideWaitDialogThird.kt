/*
 * Emits false to the wait dialog flow whenever this object is invoked.
 */
package cn.sylato.pay.viewmodel

class HideWaitDialogThird(private val viewModel: PayHistoryViewModelV2) {

    suspend operator fun invoke() {
        viewModel.mutableWaitDialogFlow.emit(false)
    }
}
