/*
 * Keeps payment state for the pay screens in process-wide fields: the last pay method, order and
 * vendor, a list of order uids and a success-tip flag. updatePayType must run before
 * postPayResult, which stays null until all three pay fields are non-blank. The object also
 * decides which of two cloud services to show first, refreshes the usable coupon cache from the
 * server, and looks up a stored order by id.
 */
package cn.sylato.pay.utils

import android.annotation.SuppressLint
import android.util.Log

import cn.sylato.manager.UsableCouponCache
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.pay.data.PayCouponChangeEvent

import com.http.ServerApiClient
import com.sylato.serverapi.type.UbiaApiType_CloudService
import com.sylato.serverapi.type.UbiaApiType_GetUsableCouponsRequest
import com.sylato.serverapi.type.UbiaApiType_NotifyOrderPayResultReq

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object PayUtilsV2 {

    /** Result code of a pay request that failed (trial, order). */
    const val ON_ERROR = -1

    /**
     * These three fields are filled only by updatePayType. Until then they are empty, which
     * postPayResult treats as no pending result.
     */
    private var app_method: String = ""
    private var order_id: String = ""
    private var pay_sdk_vendor: String = ""

    /**
     * Read-only view of order_id as last set by updatePayType.
     */
    val orderId: String
        get() = order_id

    var isNeedToShowPaySuccessTip = false
    /**
     * Replaced as a whole by updateOrderUids. lastOrderUids returns this live list, so a later
     * update changes what earlier callers see.
     */
    private val orderUids: MutableList<String> = ArrayList()

    val lastOrderUids: List<String>
        get() = orderUids

    fun updateOrderUids(list: List<String>) {
        orderUids.clear()
        orderUids.addAll(list)
    }

    //判断是否优先显示v1的云服务
    fun isShowV1Cloud(
        v1: UbiaApiType_CloudService?,
        v2: UbiaApiType_CloudService?
    ): Boolean {

        // Checks run in priority order: a missing v1 loses, a missing v2 wins, v2 with status 1
        // beats anything, and then v1 with status 1 wins. For example, when both have status 1 the
        // result is false, because v2 is tested first.
        if (v1 == null) {
            return false
        } else if (v2 == null) {
            return true
        }

        val status = v1.status
        val status1 = v2.status

        if (status1 != null && status1 == 1) {
            return false
        }

        if (status != null && status == 1) {
            return true
        }

        if (status != null && status == 2 && status1 != null && status1 == 2) {
            // When both have status 2, the service_end strings are compared by character, with
            // null treated as empty and ties going to v1. An empty end sorts before any non-empty
            // one, so a service without an end loses unless both lack one.
            if ((v1.service_end ?: "") >= (v2.service_end ?: "")) {
                return true
            }
            return false
        }

        // v1 with status 2 against v2 with status 0 picks v1. Every other pair, such as v1 0 with
        // v2 2 or any null or unlisted status, falls through to false.
        if (status != null && status == 2 && status1 != null && status1 == 0) {
            return true
        }

        return false

    }

    /**
     * Built fresh on each read from the fields that updatePayType set. is_pay_success is always
     * true and platform_os is always android, so this request only ever reports success.
     */
    val postPayResult: UbiaApiType_NotifyOrderPayResultReq?
        get() {
        if (app_method.isBlank() || order_id.isBlank() || pay_sdk_vendor.isBlank()) return null
        val postPayResultRequest = UbiaApiType_NotifyOrderPayResultReq()
        postPayResultRequest.app_method = app_method
        postPayResultRequest.is_pay_success = true
        postPayResultRequest.order_id = order_id
        postPayResultRequest.pay_sdk_vendor = pay_sdk_vendor
        postPayResultRequest.platform_os = "android"
        return postPayResultRequest
        }

    /**
     * Maps payType 0 to the web H5 method and 1 to 3 to the native SDK method, each with its own
     * vendor string. Any other payType changes nothing, so the previous order and vendor stay in
     * place and postPayResult keeps returning them.
     */
    fun updatePayType(payType: Int, orderId: String) {
        when (payType) {
            0 -> {
                app_method = "web_h5"
                order_id = orderId
                pay_sdk_vendor = "paypal"
            }

            1 -> {
                app_method = "native_pay_sdk"
                order_id = orderId
                pay_sdk_vendor = "ali_pay"

            }

            2 -> {
                app_method = "native_pay_sdk"
                order_id = orderId
                pay_sdk_vendor = "wechat_pay"
            }

            3 -> {
                app_method = "native_pay_sdk"
                order_id = orderId
                pay_sdk_vendor = "google_play"
            }
        }
        // Logs the orderId argument, which for an unmatched payType is not the stored order_id.
        Log.d(
            "PayUtilsV2",
            "updatePayType app_method: $app_method order_id: $orderId pay_sdk_vendor: $pay_sdk_vendor"
        )
    }

    /**
     * Lint's CheckResult warning is suppressed because the Disposable returned by subscribe is
     * dropped.
     */
    @SuppressLint("CheckResult")
    fun queryAvailableCoupons() {
        val request = UbiaApiType_GetUsableCouponsRequest()
        request.product_category = ""
        // Runs the request on the io scheduler and delivers the result on the main thread, so
        // cache updates and the event post happen there.
        ServerApiClient.getApiService()
            .callGetUsableCoupons(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response == null) return@subscribe
                // A null response leaves the cache unchanged. A non-zero code, a missing list or a
                // failed call all clear it to null.
                if (response.code == 0) {
                    val coupons = response.data?.list
                    if (coupons != null) {
                        UsableCouponCache.setCoupons(coupons)
                        // Only a received list posts the sticky change event, so listeners are not
                        // notified when the cache is cleared.
                        RxBus.getDefault().postSticky(PayCouponChangeEvent())
                    } else {
                        UsableCouponCache.setCoupons(null)
                    }
                } else {
                    UsableCouponCache.setCoupons(null)
                }
            }, {
                UsableCouponCache.setCoupons(null)
            })
    }

    /** A kept order taken off the order display: its Google account id and device uid. */
    class ShowOrder(val gUid: String?, val deviceUid: String?)

    /**
     * Takes the order [orderId] off the order display and returns what was kept for it, or null
     * when this phone keeps no such order (the Google Play order table).
     */
    fun clearShowOrder(context: android.content.Context, orderId: String): ShowOrder? {
        /**
         * Looks the order up by id. A missing row ends the call with null; otherwise the row's
         * first and second values become gUid and deviceUid.
         */
        val row = cn.sylato.pay.activity.AppDatabaseHelper.instance.getGooglePayOrderDao().findByOrderId(orderId)
            ?: return null
        Log.d("PayUtilsV2", "clearShowOrder $orderId")
        return ShowOrder(row.first, row.second)
    }
}
