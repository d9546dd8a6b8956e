/*
 * Signals that the migrate product has finished loading by emitting Unit on the view model's
 * loadMigrateProductFinishFlow.
 */
package cn.sylato.pay.viewmodel

/**
 * 向 loadMigrateProductFinishFlow 发射无参信号。
 */
internal class EmitMigrateProductFinish(private val viewModel: PayMainViewModelV2) {
    suspend operator fun invoke() {
        viewModel.loadMigrateProductFinishFlow.emit(Unit)
    }
}
