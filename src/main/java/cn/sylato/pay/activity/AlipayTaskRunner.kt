/*
 * Starts an Alipay payment for a non-blank order string, wraps the raw result map in PayResult,
 * then hands it to PayResultNotifier on the main dispatcher so toasts and dialogs run on the UI
 * thread.
 */
package cn.sylato.pay.activity

import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.LogUtils
import com.service.pay.alipay.util.PayResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlipayTaskRunner(
    private val payInfo: String,
    private val v: PayMultiActivityV2
) {
    operator fun invoke(scope: CoroutineScope) {
        // A blank order string does nothing: no SDK call and no notification.
        if (payInfo.isNotBlank()) {
            LogUtils.dTag(v.TAG, "result.toString()=$payInfo")
            val alipay = PayTask(v)
            val result = PayResult(alipay.payV2(payInfo, true))
            scope.launch(Dispatchers.Main) {
                PayResultNotifier(result, v).notifyResult()
            }
        }
    }
}
