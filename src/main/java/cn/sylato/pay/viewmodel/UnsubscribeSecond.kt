/*
 * Same as UnsubscribeFirst: each invoke emits the stored topic to the unsubscribe flow.
 */
package cn.sylato.pay.viewmodel

class UnsubscribeSecond(
    private val viewModel: PayHistoryViewModelV2,
    private val topic: String
){
    suspend operator fun invoke() {
        viewModel.mutableUnsubscribeFlow.emit(topic)
    }
}
