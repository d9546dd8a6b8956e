/*
 * Invoking emits the topic fixed at construction onto the view model's unsubscribe flow.
 */
package cn.sylato.pay.viewmodel

class UnsubscribeFirst(
    private val viewModel: PayHistoryViewModelV2,
    private val topic: String
){
    suspend operator fun invoke() {
        viewModel.mutableUnsubscribeFlow.emit(topic)
    }
}
