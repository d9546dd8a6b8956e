/*
 * Forwards the data of one 4G card-info response to the view model's showCardInfoFlow when invoked
 * from a coroutine.
 */
package cn.sylato.pay.viewmodel

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_Card4gInfoReplyData

/**
 * 将响应数据发射到 showCardInfoFlow。
 */
internal class EmitShowCardInfo(
    private val viewModel: PayMainViewModelV2,
    private val response: BaseResponse<UbiaApiType_Card4gInfoReplyData.Data>
) {
    suspend operator fun invoke() {
        // The payload is emitted unchanged, without checks.
        val data = response.data
        viewModel.showCardInfoFlow.emit(data)
    }
}
