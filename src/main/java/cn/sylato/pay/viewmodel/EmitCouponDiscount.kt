/*
 * Forwards the first-charge reply's data to the view model's coupon discount preview flow for the
 * UI.
 */
package cn.sylato.pay.viewmodel

import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData

/**
 * 发送"优惠券优惠预览"事件
 * 
 * 将接口返回的优惠预览数据发送到UI层
 */
class EmitCouponDiscount(
    private val viewModel: PayMultiViewModelV2,
    private val response: BaseResponse<UbiaApiType_GetFirstChargeReplyData.Data>
) {
    suspend fun emit() {
        // Passed on unchecked, so a null payload reaches collectors as is.
        val data = response.data
        
        // 发送优惠预览数据到UI层
        viewModel.couponDiscountPreviewFlow.emit(data)
    }
}
