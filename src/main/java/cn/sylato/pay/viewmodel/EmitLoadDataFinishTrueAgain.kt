package cn.sylato.pay.viewmodel

/**
 * 与 [EmitLoadDataFinishTrue] 相同：向 loadDataFinishFlow 发射 true。
 */
internal class EmitLoadDataFinishTrueAgain(private val viewModel: PayMainViewModelV2) {
    /**
     * Emits the same true as EmitLoadDataFinishTrue, so collectors cannot tell them apart.
     */
    suspend operator fun invoke() {
        viewModel.loadDataFinishFlow.emit(true)
    }
}
