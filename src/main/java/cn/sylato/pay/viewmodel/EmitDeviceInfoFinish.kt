/*
 * Signals that device info has finished loading by emitting Unit on the view model's
 * loadDeviceInfoFinishFlow.
 */
package cn.sylato.pay.viewmodel

/**
 * 向 loadDeviceInfoFinishFlow 发射无参信号。
 */
internal class EmitDeviceInfoFinish(private val viewModel: PayMainViewModelV2) {
    suspend operator fun invoke() {
        viewModel.loadDeviceInfoFinishFlow.emit(Unit)
    }
}
