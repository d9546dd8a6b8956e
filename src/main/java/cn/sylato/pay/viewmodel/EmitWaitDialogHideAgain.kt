package cn.sylato.pay.viewmodel

/**
 * 与 [EmitWaitDialogHide] 相同副作用：向 waitDialogFlow 发射 false。
 */
internal class EmitWaitDialogHideAgain(private val viewModel: PayMainViewModelV2) {
    /**
     * Emits the same false as EmitWaitDialogHide, so the two are indistinguishable downstream.
     */
    suspend operator fun invoke() {
        viewModel.waitDialogFlow.emit(false)
    }
}
