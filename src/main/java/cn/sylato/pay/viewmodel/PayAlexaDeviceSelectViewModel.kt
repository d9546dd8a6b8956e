/*
 * Drives a device-selection payment screen: it holds the chosen product and device, asks the
 * server for the first-charge price and creates an order, then starts a web, Alipay or WeChat
 * payment for that order. Call initProduct first, because the price lookup and order creation both
 * stop early when no product detail is set. Server calls run on the IO scheduler and their results
 * arrive on the main thread. One-off results are pushed into SharedFlows from viewModelScope, and
 * UI state lives in StateFlows. The RxJava error handlers are empty, so a failed request emits
 * nothing.
 */
package cn.sylato.pay.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.viewModelScope
import cn.sylato.pay.R
import cn.sylato.pay.data.PayAlexaProductItem
import cn.sylato.pay.utils.PayUtilsV2
import cn.sylato.pay.utils.WxModule
import cn.sylato.util.ActivityHelper
import cn.sylato.util.UbiaUtil
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.http.NewApiHttpClient
import com.http.PayHttpClient
import com.http.ServerApiClient
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.JsonHttpResponseHandler
import com.service.pay.json.sign.PaySign
import com.service.pay.weixin.gsonbean.WeixinOrder
import com.tencent.mm.opensdk.modelpay.PayReq
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2Request
import com.sylato.serverapi.type.UbiaApiType_DeviceService
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesRequest
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeRequest
import com.sylato.serverapi.type.UbiaApiType_ProductDetailV3
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import org.apache.http.Header
import org.json.JSONObject

class PayAlexaDeviceSelectViewModel(app: Application) : PayMainViewModelV2(app) {

    /**
     * Values for goToPayType; this class stores the choice but never branches on it.
     */
    companion object {
        const val PAY_TYPE_WEB = 0
        const val PAY_TYPE_ALIPAY = 1
        const val PAY_TYPE_WECHAT = 2
    }

    /**
     * Keeps the uid the order was created for, because the selection can change before the UI
     * handles the order.
     */
    data class CreatedOrder(
        val order: UbiaApiType_CreateOrderV2ReplyData.Data,
        val uid: String
    )

    /**
     * The agreement starts out accepted; onAgreementClick toggles it.
     */
    private val agreementSelectedMutable = MutableStateFlow(true)
    private val selectedUidMutable = MutableStateFlow("")
    /**
     * Stays empty until initProduct sets a zero price.
     */
    private val totalPriceMutable = MutableStateFlow("")
    /**
     * These SharedFlows have no replay, so a value emitted while nothing is collecting is dropped.
     */
    private val createOrderMutable = MutableSharedFlow<CreatedOrder>()
    private val aliPayMutable = MutableSharedFlow<String>()
    private val showUnpaidOrderTipMutable = MutableSharedFlow<Unit>()
    private val showProcessTipMutable = MutableSharedFlow<Unit>()
    private val refreshDeviceServiceMutable = MutableSharedFlow<UbiaApiType_DeviceService>()

    /**
     * Read from the "TOKEN" config the first time doAliPay or getPayPalUrl needs it, then cached
     * for the life of the view model.
     */
    private val token: String by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityHelper(app).getConfig("TOKEN")
    }

    val agreementSelectedFlow: StateFlow<Boolean> = agreementSelectedMutable.asStateFlow()
    val totalPriceFlow: StateFlow<String> = totalPriceMutable.asStateFlow()
    val createOrderFlow: SharedFlow<CreatedOrder> = createOrderMutable.asSharedFlow()
    val aliPayFlow: SharedFlow<String> = aliPayMutable.asSharedFlow()
    val showUnpaidOrderTipFlow: SharedFlow<Unit> = showUnpaidOrderTipMutable.asSharedFlow()
    val showProcessTipFlow: SharedFlow<Unit> = showProcessTipMutable.asSharedFlow()
    val refreshDeviceServiceFlow: SharedFlow<UbiaApiType_DeviceService> =
        refreshDeviceServiceMutable.asSharedFlow()

    /**
     * The payment method set by the UI; it defaults to the web page.
     */
    var goToPayType: Int = PAY_TYPE_WEB

    /**
     * The setter is private, so initProduct is the only way to change this.
     */
    var product: PayAlexaProductItem? = null
        private set

    val agreementSelected: Boolean
        get() = agreementSelectedMutable.value

    val selectedUid: String
        get() = selectedUidMutable.value

    /**
     * Only the first detail is used; this is null when the product, its inner product or the
     * details list is null or empty.
     */
    private val productDetail: UbiaApiType_ProductDetailV3?
        get() = (product?.product?.product_details)?.firstOrNull()

    fun initProduct(product: PayAlexaProductItem?) {
        this.product = product
        // A currency of "USD" gives "0 USD"; with no detail, "0 " is trimmed to "0".
        totalPriceMutable.value = "0 ${productDetail?.currency ?: ""}".trim()
    }

    fun onDeviceSelected(uid: String) {
        // Picking the same device again sends no second price request.
        if (selectedUidMutable.value == uid) {
            return
        }
        // The new uid is stored before the request, so that loadFirstCharge's staleness check
        // compares against the latest selection.
        selectedUidMutable.value = uid
        loadFirstCharge(uid)
    }

    fun onAgreementClick() {
        agreementSelectedMutable.value = !agreementSelectedMutable.value
    }

    /**
     * This asks the server about one uid and emits only the matching item. A blank uid, a non-zero
     * code or a reply without that uid emits nothing.
     */
    fun refreshDataService(uid: String) {
        if (uid.isBlank()) {
            return
        }
        val request = UbiaApiType_DeviceServicesRequest().apply {
            uids = listOf(uid)
        }
        ServerApiClient
            .getApiService()
            .callGetDeviceServices(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code != 0) {
                    return@subscribe
                }
                // The cast assumes the reply data is always of this type; any other type throws
                // inside the success handler.
                val data = response.data as UbiaApiType_DeviceServicesReplyData.Data
                val service = data.items.find { it.uid == uid } ?: return@subscribe
                // emit suspends, so it is launched in viewModelScope rather than called from the
                // Rx callback.
                viewModelScope.launch {
                    refreshDeviceServiceMutable.emit(service)
                }
            }, {})
    }

    /**
     * With no product detail no request is sent. If the detail id is not numeric, sp_id is sent as
     * null.
     */
    private fun loadFirstCharge(uid: String) {
        val detail = productDetail ?: return
        val request = UbiaApiType_GetFirstChargeRequest().apply {
            sp_id = detail.id?.toLongOrNull()
            uids = listOf(uid)
            currency = detail.currency
            store_country_region_code = UbiaUtil.getRegionCode()
        }
        ServerApiClient
            .getApiService()
            .callGetFirstCharge(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code != 0 || response.data == null) {
                    return@subscribe
                }
                if (selectedUidMutable.value != uid) {
                    // Ignore, this response is non-valid as the selection updated.
                    return@subscribe
                }
                val data = response.data as UbiaApiType_GetFirstChargeReplyData.Data
                // For example, amount 9.9 with currency CNY shows "9.9 CNY".
                totalPriceMutable.value = "${data.amount} ${data.currency}"
            }, {})
    }

    /**
     * This needs both a product detail and a non-blank selected uid. The uid is captured now, so
     * the emitted CreatedOrder carries the device chosen at the time of the call.
     */
    fun createOrder() {
        val uid = selectedUidMutable.value
        val detail = productDetail ?: return
        if (uid.isBlank()) {
            return
        }
        val request = UbiaApiType_CreateOrderV2Request().apply {
            sp_id = detail.id?.toLongOrNull()
            uids = listOf(uid)
            currency = detail.currency
            country_region_code = UbiaUtil.getRegionCode()
        }
        // This runs before the network call, so it happens even when order creation then fails.
        PayUtilsV2.updateOrderUids(request.uids)
        ServerApiClient
            .getApiService()
            .callCreateOrderV2(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when {
                    // Success requires both code 0 and non-null data; code 0 without data emits
                    // nothing.
                    response.code == 0 && response.data != null -> {
                        viewModelScope.launch {
                            val data = response.data as UbiaApiType_CreateOrderV2ReplyData.Data
                            val item = CreatedOrder(data, uid)
                            createOrderMutable.emit(item)
                        }
                    }
                    // Code 50008 only emits the unpaid-order tip, code 50009 only the process tip,
                    // and any other code emits nothing.
                    response.code == 50008 -> {
                        viewModelScope.launch { showUnpaidOrderTipMutable.emit(Unit) }
                    }
                    response.code == 50009 -> {
                        viewModelScope.launch { showProcessTipMutable.emit(Unit) }
                    }
                }
            }, {})
    }

    /**
     * This sends the order id and token to be signed. On success the body is parsed as PaySign
     * JSON and its orderInfo is emitted on aliPayFlow for the UI; on failure it is only logged.
     */
    fun doAliPay(orderId: String?) {
        PayHttpClient.getInstance().signOrder(
            getApplication(),
            object : AsyncHttpResponseHandler() {
                override fun onSuccess(statusCode: Int, headers: Array<out Header>, responseBody: ByteArray) {
                    // A body that is not valid PaySign JSON throws here, before anything is
                    // emitted.
                    val sign = Gson().fromJson(String(responseBody), PaySign::class.java)
                    viewModelScope.launch {
                        val orderInfo = sign.orderInfo
                        aliPayMutable.emit(orderInfo)
                    }
                }

                override fun onFailure(
                    statusCode: Int,
                    headers: Array<out Header>?,
                    responseBody: ByteArray?,
                    error: Throwable
                ) {
                    LogUtils.dTag("PayAlexaDeviceSelect", "signOrder fail=${error.message}")
                }
            },
            PaySign().apply {
                this.order_id_v2 = orderId
                this.token = this@PayAlexaDeviceSelectViewModel.token
            }
        )
    }

    /**
     * This builds the web payment URL from the base URL, token, order id, app version and a region
     * code, with each value URI-encoded.
     */
    fun getPayPalUrl(orderId: String?): String {
        val language = LanguageUtils.getSystemLanguage().toString()
        // The region is the part of the system locale after the first underscore: "zh_CN" gives
        // "CN", and a locale without an underscore, such as "en", gives "US".
        val country = language.substringAfter("_", "US")
        val version = UbiaUtil.getLocalVersionName(getApplication())
        return String.format(
            "%s?token=%s&order_id_v2=%s&app=uboxpro&system=android&ver=%s&pay_ver=2&rg=%s&sub=0",
            NewApiHttpClient.WP_URL,
            Uri.encode(token),
            Uri.encode(orderId),
            Uri.encode(version),
            Uri.encode(country)
        )
    }

    /**
     * The order is signed through signWxOrder, and the signed fields are passed to WxModule to
     * start the payment.
     */
    fun goWeixinPay(orderId: String?) {
        PayHttpClient.getInstance().signWxOrder(
            getApplication(),
            object : JsonHttpResponseHandler() {
                override fun onSuccess(jsonObject: JSONObject) {
                    // A non-zero reply code and WeChat not being installed both show the same
                    // failure toast, and no request is sent.
                    if (jsonObject.optInt("code") != 0 || !WxModule.getInstance().isInstalled) {
                        showToast(R.string.my_cloud_pay_fail)
                        return
                    }
                    val weixinOrder = Gson().fromJson(jsonObject.toString(), WeixinOrder::class.java)
                    // Each field of the PayReq is copied one for one from order_info in the signed
                    // reply.
                    WxModule.getInstance().sendPayReq(PayReq().apply {
                        appId = weixinOrder.order_info.appid
                        partnerId = weixinOrder.order_info.partnerid
                        prepayId = weixinOrder.order_info.prepayid
                        packageValue = weixinOrder.order_info.pkg
                        nonceStr = weixinOrder.order_info.noncestr
                        timeStamp = weixinOrder.order_info.timestamp
                        sign = weixinOrder.order_info.sign
                    })
                }
            },
            PaySign().apply {
                order_id_v2 = orderId
            })
    }


}
