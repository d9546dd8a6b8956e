/*
 * Emits the same Unit on loadMigrateProductFinishFlow as EmitMigrateProductFinish, so both give
 * collectors an identical signal.
 */
package cn.sylato.pay.viewmodel

/**
 * 与 [EmitMigrateProductFinish] 相同：向 loadMigrateProductFinishFlow 发射无参信号。
 */
internal class EmitMigrateProductFinishAgain(private val viewModel: PayMainViewModelV2) {
    suspend operator fun invoke() {
        viewModel.loadMigrateProductFinishFlow.emit(Unit)
    }
}
