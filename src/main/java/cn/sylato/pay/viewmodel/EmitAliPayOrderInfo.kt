package cn.sylato.pay.viewmodel

import com.service.pay.json.sign.PaySign

/**
 * The order info captured at construction is the value every call emits.
 */
class EmitAliPayOrderInfo(
    private val viewModel: PayHistoryViewModelV2,
    private val sign: PaySign
) {

    suspend operator fun invoke() {
        viewModel.aliPayFlow.emit(sign.orderInfo)
    }
}
