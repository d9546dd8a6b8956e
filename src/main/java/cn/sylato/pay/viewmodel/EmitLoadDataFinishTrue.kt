/*
 * Emits true on the view model's loadDataFinishFlow; invoke is a suspend function, so call it from
 * a coroutine.
 */
package cn.sylato.pay.viewmodel

/**
 * 向 loadDataFinishFlow 发射 true，通知“数据加载完成”。
 */
internal class EmitLoadDataFinishTrue(private val viewModel: PayMainViewModelV2) {
    suspend operator fun invoke() {
        viewModel.loadDataFinishFlow.emit(true)
    }
}
