/*
 * Reacts to an Alipay PayResult by showing a toast and tracking the outcome. On success it may
 * also report the order to the server behind a wait dialog, then posts a sticky refresh event.
 * PayUtilsV2 supplies the order id and the optional report request, and these are read at the
 * moment notifyResult runs. Only the status "9000" counts as success; every other status,
 * including null, takes the failure branch.
 */
package cn.sylato.pay.activity

import cn.sylato.mv.data.busevent.ConstantsEvent
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.pay.R
import cn.sylato.pay.utils.PayTrackUtil
import cn.sylato.pay.utils.PayUtilsV2
import cn.sylato.widget.CommToastUtil

import com.http.ServerApiClient
import com.service.pay.alipay.util.PayResult
import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_NotifyOrderPayResultReplyData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PayResultNotifier(
    private val result: PayResult,
    private val v: PayMultiActivityV2
) {
    fun notifyResult() {
        if (result.resultStatus == "9000") {
            CommToastUtil.showToast(v, R.string.my_cloud_pay_success, 2)
            PayTrackUtil.trackPayResult(
                "success",
                PayUtilsV2.orderId,
                "alipay"
            )
            // When a report request exists, the refresh event is posted only after the server call
            // finishes, whether it succeeds or fails, and the wait dialog closes at the same time.
            PayUtilsV2.postPayResult?.let { req ->
                v.showWaitDialog()
                ServerApiClient.getApiService().callAppEventOrderPayResul(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { onPayOrderSuccess(v, it) },
                        { onPayOrderError(v, it) }
                    ) ?: RxBus.getDefault()
                    .postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS)
            } ?: run {
                RxBus.getDefault()
                    .postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS)
            }
        } else {
            // The failure path posts no refresh event and makes no server call.
            v.showToast(R.string.my_cloud_pay_fail)
            PayTrackUtil.trackPayResult(
                "fail",
                PayUtilsV2.orderId,
                "alipay"
            )
        }
    }

    private fun onPayOrderSuccess(
        v: PayMultiActivityV2,
        response: BaseResponse<UbiaApiType_NotifyOrderPayResultReplyData.Data>
    ) {
        RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS)
        v.dismissWaitDialog()
    }

    /**
     * Errors get the same handling as success, so the list still refreshes and the dialog never
     * stays open.
     */
    private fun onPayOrderError(v: PayMultiActivityV2, e: Throwable) {
        RxBus.getDefault().postSticky(ConstantsEvent.LIVECLOUDLIST_REFRESH_EVENT_PAY_SUCCESS)
        v.dismissWaitDialog()
    }
}
