/*
 * Drives the purchase screen for the Alexa service. loadPurchaseProductList fetches the
 * purchasable services, keeps only the products of the service whose ident matches ALEXA_IDENT,
 * selects the first one and asks for its first-charge price for the bottom bar. createOrder then
 * sends an order for the selected product, and the screen pays with the returned order id through
 * doAliPay, getPayPalUrl or goWeixinPay. RxJava calls run on the io scheduler and report on the
 * main thread. Their results are pushed into StateFlows (current values) or SharedFlows (one-off
 * events) through viewModelScope, all keyed on currentSelectProduct and the inherited mUid.
 */
package cn.sylato.pay.viewmodel

import android.annotation.SuppressLint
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
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeRequest
import com.sylato.serverapi.type.UbiaApiType_ProductDetailV3
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableReplyData
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.apache.http.Header
import org.json.JSONObject
import java.util.Locale
import kotlin.text.Charsets

/**
 * ViewModel for purchasing the Alexa service
 */
class PayAlexaMainViewModel(application: Application) : PayMainViewModelV2(application) {

    /**
     * Read from the "TOKEN" config once, on first use; doAliPay and getPayPalUrl send it, while
     * goWeixinPay's sign request carries only the order id.
     */
    private val token: String by lazy {
        ActivityHelper(application).getConfig("TOKEN")
    }

    // Alexa service ID
    companion object {
        const val ALEXA_IDENT = "Alexa"
        /**
         * The three values goToPayType can take; it starts as PAY_TYPE_WEB and is writable from
         * outside.
         */
        const val PAY_TYPE_WEB = 0
        const val PAY_TYPE_ALIPAY = 1
        const val PAY_TYPE_WECHAT = 2
    }

    // 当前选择的产品
    var currentSelectProduct: PayAlexaProductItem? = null
        /**
         * Set only by onProductClick and by a successful product load, which resets it to the
         * first item.
         */
        private set

    // 前往支付的类型
    var goToPayType: Int = PAY_TYPE_WEB

    // 产品可购买数据
    var productPurchasableData: UbiaApiType_ProductPurchasableReplyData.Data? = null
        /**
         * Holds the whole reply, including services other than Alexa, and is kept even when no
         * Alexa service is found.
         */
        private set

    // 产品列表
    private val _productList = MutableStateFlow<List<PayAlexaProductItem>>(emptyList())
    val productListFlow: StateFlow<List<PayAlexaProductItem>> = _productList.asStateFlow()

    // 加载产品完成事件
    private val _loadProductFinish = MutableSharedFlow<Unit>()
    /**
     * A SharedFlow with no replay: an event emitted while nothing collects is lost, so the screen
     * must be collecting before the load finishes.
     */
    val loadProductFinishFlow: SharedFlow<Unit> = _loadProductFinish.asSharedFlow()

    // 用户协议是否选择
    private val _agreementSelected = MutableStateFlow(false)
    val agreementSelectedFlow: StateFlow<Boolean> = _agreementSelected.asStateFlow()
    /**
     * Synchronous read of the flow's current value, for callers outside a coroutine.
     */
    val agreementSelected: Boolean get() = _agreementSelected.value

    // 底部价格显示
    private val _bottomPrice = MutableStateFlow("")
    val bottomPriceFlow: StateFlow<String> = _bottomPrice.asStateFlow()

    // 订单创建事件
    private val _createOrder = MutableSharedFlow<UbiaApiType_CreateOrderV2ReplyData.Data>()
    val createOrderFlow: SharedFlow<UbiaApiType_CreateOrderV2ReplyData.Data> = _createOrder.asSharedFlow()

    // 支付宝支付事件
    private val _aliPay = MutableSharedFlow<String>()
    val aliPayFlow: SharedFlow<String> = _aliPay.asSharedFlow()

    // 显示未支付订单提示
    private val _showUnpaidOrderTip = MutableSharedFlow<Unit>()
    val showUnpaidOrderTipFlow: SharedFlow<Unit> = _showUnpaidOrderTip.asSharedFlow()

    // 显示处理中提示
    private val _showProcessTip = MutableSharedFlow<Unit>()
    val showProcessTipFlow: SharedFlow<Unit> = _showProcessTip.asSharedFlow()

    /**
     * 获取当前选中产品的详情
     */
    private fun getCurrentProductDetail(): UbiaApiType_ProductDetailV3? {
        // Only the first product detail is used; null when nothing is selected or the details list
        // is missing or empty, which makes price and order calls return early.
        return currentSelectProduct?.product?.product_details?.getOrNull(0)
    }

    /**
     * 切换协议选择状态
     */
    fun onAgreementClick() {
        _agreementSelected.value = !_agreementSelected.value
    }

    /**
     * 选择产品
     */
    fun onProductClick(productItem: PayAlexaProductItem) {
        currentSelectProduct = productItem
        // Every click starts a new price request, even for the product already selected.
        updateBottomPrice()
    }

    /**
     * 更新底部价格
     */
    @SuppressLint("CheckResult")
    private fun updateBottomPrice() {
        // Without a detail or a non-blank uid, nothing is requested and the bottom price keeps its
        // previous text.
        val detail = getCurrentProductDetail() ?: return
        val uid = mUid.takeIf { it.isNotBlank() } ?: return
        // Kept so a late reply can be recognised: if the user picks A then B and A's reply arrives
        // last, the selected id is now B's and A's price is dropped.
        val oldId = detail.id
        val request = UbiaApiType_GetFirstChargeRequest().apply {
            // A non-numeric or missing id becomes a null sp_id instead of throwing.
            sp_id = detail.id?.toLongOrNull()
            uids = listOf(uid)
            currency = detail.currency
            store_country_region_code = UbiaUtil.getRegionCode()
        }
        // A non-zero code and any error are both ignored, leaving the old price on screen.
        ServerApiClient.getApiService().callGetFirstCharge(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ x ->
                if (x.code == 0) {
                    val detail = getCurrentProductDetail()
                    if (detail?.id == oldId && x.data != null) {
                        val data = x.data
                        // For example amount 9.99 with currency USD shows "9.99 USD".
                        _bottomPrice.value = "${data.amount} ${data.currency}"
                    }
                }
            }, { })
    }

    /**
     * 创建订单
     */
    @SuppressLint("CheckResult")
    fun createOrder() {
        // Same guards as updateBottomPrice: no product detail or a blank uid means no order and no
        // event.
        val detail = getCurrentProductDetail() ?: return
        val uid = mUid.takeIf { it.isNotBlank() } ?: return
        val request = UbiaApiType_CreateOrderV2Request().apply {
            sp_id = detail.id?.toLongOrNull()
            uids = listOf(uid)
            currency = detail.currency
            country_region_code = UbiaUtil.getRegionCode()
        }
        // The uid list is handed to PayUtilsV2 before the request is sent, whatever its outcome.
        PayUtilsV2.updateOrderUids(request.uids)
        // Code 0 with data emits the order, 50008 emits the unpaid-order tip and 50009 the
        // processing tip; any other code or an error emits nothing.
        ServerApiClient.getApiService().callCreateOrderV2(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ x ->
                if (x.code == 0 && x.data != null) {
                    // emit suspends, so each event is sent from a coroutine in viewModelScope
                    // rather than from the Rx callback.
                    viewModelScope.launch {
                        _createOrder.emit(x.data)
                    }
                } else if (x.code == 50008) {
                    viewModelScope.launch {
                        _showUnpaidOrderTip.emit(Unit)
                    }
                } else if (x.code == 50009) {
                    viewModelScope.launch {
                        _showProcessTip.emit(Unit)
                    }
                }
            }, { })
    }

    /**
     * 执行支付宝支付
     */
    fun doAliPay(orderId: String?) {
        // The server signs the order from its id and the token; the reply body is read as UTF-8
        // JSON into PaySign, and its orderInfo goes out on aliPayFlow.
        val payHttpClient = PayHttpClient.getInstance()
        payHttpClient.signOrder(getApplication(), object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>, responseBody: ByteArray) {
                val paySign = Gson().fromJson(String(responseBody, Charsets.UTF_8), PaySign::class.java)
                viewModelScope.launch {
                    _aliPay.emit(paySign.orderInfo)
                }
            }

            // A failed signing is only logged; no event is emitted, so the screen gets no signal.
            override fun onFailure(
                statusCode: Int,
                headers: Array<out Header>?,
                responseBody: ByteArray?,
                error: Throwable
            ) {
                LogUtils.dTag("PayAlexaMain", "signOrder fail=" + error.message)
            }
        }, PaySign().apply {
            setOrder_id_v2(orderId)
            setToken(token)
        })
    }

    /**
     * 获取 PayPal 支付 URL
     */
    fun getPayPalUrl(orderId: String?): String {
        // The system locale string, such as "de_DE", gives "DE" as the region; a string with no
        // underscore, such as "en", falls back to "US".
        val language = LanguageUtils.getSystemLanguage().toString()
        val country = language.substringAfter("_", "US")
        val version = UbiaUtil.getLocalVersionName(getApplication())
        // Builds the web payment URL on WP_URL with the token, order id, version and region each
        // Uri-encoded; app, system, pay_ver and sub are fixed values.
        return String.format(
            "%s?token=%s&order_id_v2=%s&app=%s&system=android&ver=%s&pay_ver=2&rg=%s&sub=0",
            NewApiHttpClient.WP_URL,
            Uri.encode(token),
            Uri.encode(orderId),
            "uboxpro",
            Uri.encode(version),
            Uri.encode(country)
        )
    }

    /**
     * 执行微信支付
     */
    fun goWeixinPay(orderId: String?) {
        val payHttpClient = PayHttpClient.getInstance()
        payHttpClient.signWxOrder(getApplication(), object : JsonHttpResponseHandler() {
            override fun onSuccess(json: JSONObject) {
                // A PayReq is sent only when the code is 0 and WxModule reports the app installed;
                // the whole reply is parsed as WeixinOrder and its order_info fields are copied
                // into the request.
                if (json.optInt("code") == 0) {
                    if (WxModule.getInstance().isInstalled) {
                        val weixinOrder = Gson().fromJson(json.toString(), WeixinOrder::class.java)
                        val request = PayReq().apply {
                            appId = weixinOrder.order_info.appid
                            partnerId = weixinOrder.order_info.partnerid
                            prepayId = weixinOrder.order_info.prepayid
                            packageValue = weixinOrder.order_info.pkg
                            nonceStr = weixinOrder.order_info.noncestr
                            timeStamp = weixinOrder.order_info.timestamp
                            sign = weixinOrder.order_info.sign
                        }
                        WxModule.getInstance().sendPayReq(request)
                        return
                    }
                }
                // Reached when the code is non-zero or the app is not installed.
                showToast(R.string.my_cloud_pay_fail)
            }
        }, PaySign().apply {
            setOrder_id_v2(orderId)
        })
    }

    /**
     * 加载产品购买列表
     */
    @SuppressLint("CheckResult")
    fun loadPurchaseProductList() {
        // Asks for all product types of the pro app service, as a non-iOS client, for the current
        // region.
        val request = UbiaApiType_ProductPurchasableRequest().apply {
            product_type = "all"
            is_pro_app_service = true
            is_ios = false
            country_region_code = UbiaUtil.getRegionCode()

            // Starts as the bare language code of the default locale, such as "en" or "zh".
            lang = Locale.getDefault().language

            // The uid is added only when one is set, so a blank mUid still loads products.
            if (mUid.isNotBlank()) {
                uid = mUid
            }

            val tempLang = Locale.getDefault().country.lowercase(Locale.getDefault())

            // Chinese is split by the locale's country: "zh" with TW or HK becomes "zht", while
            // "zh" with CN becomes "zhs".
            if (lang == "zh") {
                lang = if (tempLang.contains("tw") || tempLang.contains("hk") || tempLang.contains("hant")) {
                    // 使用繁体
                    "zht"
                } else {
                    // 使用简体
                    "zhs"
                }
            }
        }

        ServerApiClient.getApiService().callGetProductPurchasable(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ x ->
                if (x.code == 0) {
                    val data = x.data
                    productPurchasableData = data

                    // The first service whose ident equals "Alexa", ignoring case; an empty list
                    // results when none matches.
                    val targetServiceList = data?.service_list
                        ?.firstOrNull { it.ident.equals(ALEXA_IDENT, ignoreCase = true) }

                    val newList = if (targetServiceList != null) {
                        targetServiceList.products?.map {
                            // Each product is wrapped with the service description, or an empty
                            // string when it has none.
                            PayAlexaProductItem(it, targetServiceList.desc ?: "")
                        } ?: emptyList()
                    } else {
                        emptyList()
                    }

                    _productList.value = newList
                    // Selection resets to the first product (null for an empty list);
                    // updateBottomPrice then returns early when nothing is selected.
                    currentSelectProduct = _productList.value.firstOrNull()
                    updateBottomPrice()
                }
                // The finish event fires for every code as well as on error below, so the screen
                // always learns the load ended, even when the list did not change.
                viewModelScope.launch {
                    _loadProductFinish.emit(Unit)
                }
            }, {
                viewModelScope.launch {
                    _loadProductFinish.emit(Unit)
                }
            })
    }
}
