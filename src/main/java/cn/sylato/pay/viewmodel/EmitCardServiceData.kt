/*
 * Invoking pushes only the data field of a card-services BaseResponse, not the wrapper, onto the
 * view model's card service flow.
 */
package cn.sylato.pay.viewmodel

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData

class EmitCardServiceData(
    private val viewModel: PayHistoryViewModelV2,
    private val response: BaseResponse<UbiaApiType_CardServicesReplyData.Data>
) {

    suspend operator fun invoke() {
        viewModel.mutableCardServiceFlow.emit(response.data)
    }
}
