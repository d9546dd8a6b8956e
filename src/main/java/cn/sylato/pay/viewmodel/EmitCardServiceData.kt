package cn.sylato.pay.viewmodel

import com.sylato.serverapi.type.BaseResponse

/**
 * Emits response.data as captured at construction, possibly null.
 */
class EmitCardServiceData(
    private val viewModel: PayHistoryViewModelV2,
    private val response: BaseResponse
) {

    suspend operator fun invoke() {
        viewModel.cardServiceFlow.emit(response.data)
    }
}
