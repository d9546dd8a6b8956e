package cn.sylato.pay.viewmodel

import com.sylato.serverapi.type.BaseResponse

class CreateOrderResultEmitter(
    private val model: PayAiCloudViewModel,
    private val response: BaseResponse
) {
    /**
     * Emits only the response data, not the whole response.
     */
    suspend fun run() {
        model._createOrderFlow.emit(response.data)
    }
}
