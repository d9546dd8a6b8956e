/*
 * Emits a payload-free Unit signal on the process tip flow.
 */
package cn.sylato.pay.viewmodel

/**
 * 发送"显示处理中提示"事件
 */
class ShowProcessTip(
    private val viewModel: PayMultiViewModelV2
) {
    suspend fun emit() {
        viewModel.showProcessTipFlow.emit(Unit)
    }
}
