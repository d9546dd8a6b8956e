/*
 * Emits a payload-free Unit signal on the unpaid order tip flow.
 */
package cn.sylato.pay.viewmodel

/**
 * 发送"显示未支付订单提示"事件
 */
class ShowUnpaidOrderTip(
    private val viewModel: PayMultiViewModelV2
) {
    suspend fun emit() {
        viewModel.showUnpaidOrderTipFlow.emit(Unit)
    }
}
