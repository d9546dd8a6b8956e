/*
 * Forwards only the data payload of a first-charge reply to the model's couponDiscountPreviewFlow,
 * not the BaseResponse wrapper.
 */
package cn.sylato.pay.viewmodel

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData

class CouponDiscountPreviewEmitter(
    private val model: PayAiCloudViewModel,
    private val response: BaseResponse<UbiaApiType_GetFirstChargeReplyData.Data>
) {
    suspend fun run() {
        model.couponDiscountPreviewFlow.emit(response.data)
    }
}
