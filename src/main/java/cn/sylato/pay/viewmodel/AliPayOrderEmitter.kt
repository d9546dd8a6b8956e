/*
 * Emits the sign's orderInfo into the model's aliPayFlow from a coroutine.
 */
package cn.sylato.pay.viewmodel

import com.service.pay.json.sign.PaySign

class AliPayOrderEmitter(
    private val model: PayAiCloudViewModel,
    private val sign: PaySign
) {
    suspend fun run() {
        model.aliPayFlow.emit(sign.orderInfo)
    }
}
