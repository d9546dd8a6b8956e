/*
 * Pushes a first-charge purchase outcome into two flows owned by a PayAiCloudViewModel.
 */
package cn.sylato.pay.viewmodel

import cn.sylato.pay.data.PayAiCloudProductItem
import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData

class PurchaseResultEmitter(
    private val viewModel: PayAiCloudViewModel,
    private val plan: PayAiCloudProductItem,
    private val message: String,
    private val result: BaseResponse<UbiaApiType_GetFirstChargeReplyData.Data>
) {
    /**
     * The emits run in sequence, so the subscription flag and message go out before the response
     * data.
     */
    suspend fun emit() {
        viewModel._firstChargeFlow.emit(Pair(plan.productDetail.is_subscription, message))
        viewModel._firstChargeDetailFlow.emit(result.data)
    }
}
