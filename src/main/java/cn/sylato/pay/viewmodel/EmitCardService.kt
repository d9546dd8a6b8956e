/*
 * Forwards the data of one card-services response to the view model's cardServiceFlow when invoked
 * from a coroutine.
 */
package cn.sylato.pay.viewmodel

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData

/**
 * 将响应数据发射到 cardServiceFlow。
 */
internal class EmitCardService(
    private val viewModel: PayMainViewModelV2,
    private val response: BaseResponse<UbiaApiType_CardServicesReplyData.Data>
) {
    suspend operator fun invoke() {
        // The payload is emitted unchanged, without checks.
        val data = response.data
        viewModel.cardServiceFlow.emit(data)
    }
}
