/*
 * Passes the data of a create-order reply into the model's _createOrderFlow and drops the rest of
 * the BaseResponse wrapper.
 */
package cn.sylato.pay.viewmodel

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2ReplyData

class CreateOrderResultEmitter(
    private val model: PayAiCloudViewModel,
    private val response: BaseResponse<UbiaApiType_CreateOrderV2ReplyData.Data>
) {
    suspend fun run() {
        model._createOrderFlow.emit(response.data)
    }
}
