/*
 * Emits the same Unit on loadDeviceInfoFinishFlow as EmitDeviceInfoFinish, so collectors cannot
 * tell the two apart.
 */
package cn.sylato.pay.viewmodel

/**
 * 与 [EmitDeviceInfoFinish] 相同：向 loadDeviceInfoFinishFlow 发射无参信号。
 */
internal class EmitDeviceInfoFinishAgain(private val viewModel: PayMainViewModelV2) {
    suspend operator fun invoke() {
        viewModel.loadDeviceInfoFinishFlow.emit(Unit)
    }
}
