/*
 * Pushes the created order's data to the view model's order flow, then reports a successful
 * create-order step with its order id and trade number.
 */
package cn.sylato.pay.viewmodel

import cn.sylato.pay.utils.PayTrackUtil
import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2ReplyData

/**
 * 发送"创建订单成功"事件
 * 
 * 通知UI层订单创建的结果，包含创建的订单信息
 */
class CreateOrderEmitter(
    private val viewModel: PayMultiViewModelV2,
    private val response: BaseResponse<UbiaApiType_CreateOrderV2ReplyData.Data>
) {
    /**
     * Reporting runs only after the suspending emit returns, and null data yields null ids in the
     * report.
     */
    suspend fun emit() {
        // 发送创建的订单数据到UI层
        viewModel.createOrderFlow.emit(response.data)
        
        // 上报订单创建成功
        val orderData = response.data as UbiaApiType_CreateOrderV2ReplyData.Data?
        PayTrackUtil.trackPayStepCreateOrder(
            "success",
            orderData?.order_id,
            orderData?.trade_no,
            null,
            null,
        )
    }
}
