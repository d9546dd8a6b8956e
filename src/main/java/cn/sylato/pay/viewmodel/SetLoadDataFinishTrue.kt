/*
 * Despite the Set in its name, this emits true on loadDataFinishFlow instead of assigning any
 * field.
 */
package cn.sylato.pay.viewmodel

/**
 * 向 loadDataFinishFlow 发射 true。
 */
internal class SetLoadDataFinishTrue(private val viewModel: PayMainViewModelV2) {
    suspend operator fun invoke() {
        viewModel.loadDataFinishFlow.emit(true)
    }
}
