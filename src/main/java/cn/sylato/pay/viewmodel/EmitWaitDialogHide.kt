/*
 * Hides the wait dialog by emitting false on the view model's waitDialogFlow.
 */
package cn.sylato.pay.viewmodel

/**
 * 向 waitDialogFlow 发射 false，关闭等待框。
 */
internal class EmitWaitDialogHide(private val viewModel: PayMainViewModelV2) {
    suspend operator fun invoke() {
        viewModel.waitDialogFlow.emit(false)
    }
}
