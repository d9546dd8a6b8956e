/*
 * Pushes a PaySign's orderInfo two ways: a callable class emitting on PayHistoryViewModelV2's
 * mutable flow, and an extension on PayMultiViewModelV2.
 */
package cn.sylato.pay.viewmodel

import com.service.pay.json.sign.PaySign

class EmitAliPayOrderInfo(
    private val viewModel: PayHistoryViewModelV2,
    private val sign: PaySign
) {

    suspend operator fun invoke() {
        viewModel.mutableAliPayFlow.emit(sign.orderInfo)
    }
}

/**
 * 把签名中的支付宝 orderInfo 发送到 aliPayFlow。
 */
internal suspend fun PayMultiViewModelV2.emitAliPayOrderInfo(sign: PaySign) {
    aliPayFlow.emit(sign.orderInfo)
}
