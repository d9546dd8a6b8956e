/*
 * Signals the view model's subscribe question flow with Unit, carrying no payload.
 */
package cn.sylato.pay.viewmodel

/**
 * 发送 showSubscribeIvQuestionFlow 事件
 */
class ShowSubscribeIvQuestion(
    private val viewModel: PayMultiViewModelV2
) {
    suspend fun emit() {
        viewModel.showSubscribeIvQuestionFlow.emit(Unit)
    }
}
