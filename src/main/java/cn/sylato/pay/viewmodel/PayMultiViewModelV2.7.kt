package cn.sylato.pay.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.pay.BuildConfig
import cn.sylato.pay.R
import cn.sylato.pay.data.PayAiCloudProductItem
import cn.sylato.pay.data.PayMultiServiceItem
import cn.sylato.pay.repo.PayMultiRepo
import cn.sylato.pay.utils.WxModule
import cn.sylato.util.UbiaUtil
import cn.sylato.util.UserSpUtil
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.http.NewApiHttpClient
import com.http.PayHttpClient
import com.http.ServerApiClient
import com.loopj.android.http.JsonHttpResponseHandler
import com.service.pay.json.sign.PaySign
import com.service.pay.weixin.gsonbean.WeixinOrder
import com.tencent.mm.opensdk.modelpay.PayReq
import com.sylato.serverapi.type.UbiaApiType
import com.sylato.serverapi.type.UbiaApiType_CreateOrderDevice
import com.sylato.serverapi.type.UbiaApiType_DeviceService
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeRequest
import com.sylato.serverapi.type.UbiaApiType_GetMigrateProductReplyData
import com.sylato.serverapi.type.UbiaApiType_GetOrderSubscriptionReplyData
import com.sylato.serverapi.type.UbiaApiType_OrderCouponSelection
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableReplyData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONObject

class PayMultiViewModelV2 : BaseViewModel<PayMultiRepo>(){

    var isGooglePlayPaymentEnabled = false
        private set
    var isChinaMainLand = false
        private set

    private var initUid = ""
    /**
     * Product duration in days used to match prices: 0 in debug builds and 30 in release builds.
     */
    private var days = if(BuildConfig.DEBUG) 0 else 30
    var isSubscription = false//是否是订阅
        private set

    /**
     * Read from user storage on first access only; later changes to the stored token are not
     * picked up here.
     */
    internal val token: String by lazy { UserSpUtil.getInstance().token }

    private var dataService: UbiaApiType_DeviceServicesReplyData.Data? = null

    var migrateProducts: UbiaApiType_GetMigrateProductReplyData.Data? = null
        private set
    var orderSubscription: UbiaApiType_GetOrderSubscriptionReplyData.Data? = null
        private set
    var purchasableData: UbiaApiType_ProductPurchasableReplyData.Data? = null//直接查询可购买商品
        private set
    private var initAiCloudProductItem: PayAiCloudProductItem? = null

    private val chooseDeviceList: MutableList<UbiaApiType_CreateOrderDevice> = mutableListOf()
    private val upgradeDeviceList: MutableList<UbiaApiType_CreateOrderDevice> = mutableListOf()

    /**
     * Holds the numeric total together with its text form; starts at 0.0 with empty text.
     */
    private val totalPriceFlow: MutableStateFlow<Pair<Double, String>> = MutableStateFlow(Pair(0.0, ""))
    private val devicesInSubscriptionFlow: MutableStateFlow<MutableList<PayMultiServiceItem>> = MutableStateFlow(mutableListOf())
    private val waitDialogFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val showUpgradeSuccessTipFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    private val productDetailFlow: MutableStateFlow<UbiaApiType_GetFirstChargeReplyData.Data> =
        MutableStateFlow(UbiaApiType_GetFirstChargeReplyData.Data())

    private val showUnpaidOrderTipFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    private val showProcessTipFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    private val showTopIvQuestionFlow: MutableSharedFlow<Unit> = MutableSharedFlow() // 显示问号
    private val showSubscribeIvQuestionFlow: MutableSharedFlow<Unit> = MutableSharedFlow()

    private lateinit var ident: String

    fun getWaitDialogFlow(): SharedFlow<Boolean> {
        return waitDialogFlow.asSharedFlow()
    }

    fun getShowUpgradeSuccessTipFlow(): SharedFlow<Unit> {
        return showUpgradeSuccessTipFlow.asSharedFlow()
    }

    fun getProductDetailFlow(): SharedFlow<UbiaApiType_GetFirstChargeReplyData.Data> {
        return productDetailFlow.asSharedFlow()
    }

    fun getShowUnpaidOrderTipFlow(): SharedFlow<Unit> {
        return showUnpaidOrderTipFlow.asSharedFlow()
    }

    fun getShowProcessTipFlow(): SharedFlow<Unit> {
        return showProcessTipFlow.asSharedFlow()
    }

    fun getShowTopIvQuestionFlow(): SharedFlow<Unit> {
        return showTopIvQuestionFlow.asSharedFlow()
    }

    fun getShowSubscribeIvQuestionFlow(): SharedFlow<Unit> {
        return showSubscribeIvQuestionFlow.asSharedFlow()
    }

    fun getUpgradeLevelFromDevice(deviceId: String): String {
        // Outside subscription mode every device shares the single ident level. ident is lateinit,
        // so calling this before ident is assigned throws UninitializedPropertyAccessException.
        if (!isSubscription) return ident
        // In subscription mode the level comes from the matching device entry; an unknown deviceId
        // yields "".
        return devicesInSubscriptionFlow.value.find {
            it.deviceService.uid == deviceId
        }?.upgradeLevel ?: ""
    }

    fun getLevelProductOriginPrice(level: String): String {
        purchasableData?.let {
            val serviceList = it.service_list
            val service = serviceList.find { it1 -> it1.ident == level }
            val products = service?.products ?: emptyList()
            // Matches only a product whose duration equals days: 30 in release builds, 0 in debug
            // builds, so one product list can yield different prices per build type.
            val product = products.find { it4 -> it4.days == days }
            // Among that product's details, picks the one whose subscription flag matches the
            // current mode; returns "" when any step finds nothing or purchasableData is null.
            val productDetail = product?.product_details?.find { it2 -> it2.is_subscription == isSubscription }
            return productDetail?.amount ?: ""
        }
        return ""
    }

    fun getTotalPrice(): Pair<Double, String> {
        return totalPriceFlow.value
    }

    fun getTotalPriceFlow(): SharedFlow<Pair<Double, String>> {
        return totalPriceFlow.asSharedFlow()
    }

    fun isSingleDeviceSubscribed(): Boolean {
        // With no initUid there is no single device to check, so the answer is false rather than a
        // lookup on an empty id.
        if(this.initUid.isNotEmpty()){
            return isServiceBeenSubscribed(dataService?.items?.find { it.uid == initUid })
        }
        return false
    }

    fun isV1ServiceBeenSubscribed(service: UbiaApiType_DeviceService?): Boolean {
        val cloudService = service?.services?.Ucloud
        val autoSubscribe = cloudService?.auto_subscribe
        // Missing cloud data or a missing auto_subscribe list counts as not subscribed.
        if (cloudService == null || autoSubscribe == null) return false
        if (autoSubscribe.isNotEmpty()) {
            // Only the last auto_subscribe entry is checked, so an older activated entry followed
            // by a non-activated one counts as not subscribed.
            val subscription = autoSubscribe.lastOrNull()
            if (subscription?.state == "3_activated") {
                val activate = cloudService.status
                // Active means status equals 1 and has_migrated is explicitly false; a null
                // has_migrated also fails this check. toInt() throws if status is not numeric
                // text.
                if (activate != null && activate.toInt() == 1 && cloudService.has_migrated == false) {
                    return true
                }
            }
        }
        return false
    }

    fun loadData() {
        loadAvailableData()
    }

    @SuppressLint
    fun getPreviewCouponDiscount(tempCouponList: List<UbiaApiType_OrderCouponSelection>){
        // Nothing is chosen or upgraded, so there is no order to preview and no request is sent.
        if (chooseDeviceList.isEmpty() && upgradeDeviceList.isEmpty())
            return

        val request = UbiaApiType_GetFirstChargeRequest()
        // Preview covers new purchases and upgrades in one request; plus builds a new list, so the
        // two source lists stay unchanged.
        request.create_order_devices = chooseDeviceList.plus(upgradeDeviceList)
        // Currency comes from the initial product and is sent as null if that product was never
        // set.
        request.currency = initAiCloudProductItem?.productDetail?.currency
        request.store_country_region_code = UbiaUtil.getRegionCode()
        request.coupons = tempCouponList
        ServerApiClient.getApiService().callGetFirstCharge(request).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { response ->
                if (!response.success()) {
                    showToast(when(response.code){
                        // An invalid-data code and an expired coupon show the same "not available"
                        // tip.
                        UbiaApiType.RepoState.DATA_INVALID -> StringUtils.getString(R.string.coupon_not_available_tip)
                        UbiaApiType.RepoState.COUPON_EXPIRED -> StringUtils.getString(R.string.coupon_not_available_tip)
                        UbiaApiType.RepoState.USER_COUPON_NOT_ACTIVE -> StringUtils.getString(R.string.coupon_not_activated_tip)
                        UbiaApiType.RepoState.USER_COUPON_REACH_LIMIT -> StringUtils.getString(R.string.coupon_already_used)
                        UbiaApiType.RepoState.USER_COUPON_NOT_MATCHING_DATA_TYPE -> StringUtils.getString(R.string.coupon_not_match_data_tip)
                        UbiaApiType.RepoState.USER_COUPON_NOT_EXISTED -> StringUtils.getString(R.string.coupon_not_exists)
                        UbiaApiType.RepoState.USER_COUPON_NOT_MATCHING_DEVICE -> StringUtils.getString(R.string.coupon_not_match_device)
                        else -> StringUtils.getString(R.string.errcode) + "  " + response.code
                    })
                }
            }
    }

    @SuppressLint
    fun loadInSubscriptionFirstCharge(list: List<UbiaApiType_CreateOrderDevice>) {
        val request = UbiaApiType_GetFirstChargeRequest()
        request.create_order_devices = list
        request.currency = initAiCloudProductItem?.productDetail?.currency
        request.store_country_region_code = UbiaUtil.getRegionCode()
        ServerApiClient.getApiService().callGetFirstCharge(request).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe { response ->
                if (response.success()) {
                    showToast(StringUtils.getString(R.string.my_cloud_waiting_device_renew))
                } else {
                    val code = response.code
                    // A MissingCallbackState payload ends handling without any toast.
                    if (response.data is UbiaApiType.MissingCallbackState) {
                        return@subscribe
                    }

                    var tipStr = when(code) {
                        UbiaApiType.RepoState.PAYMENT_ORDER_DATA_IS_ALREADY_PAID -> {//已付款
                            StringUtils.getString(R.string.cannot_renew_already_paid)
                        }
                        UbiaApiType.RepoState.PAYMENT_ORDER_PRODUCT_NOT_AVAILABLE -> {
                            StringUtils.getString(R.string.my_cloud_not_available)
                        }
                        UbiaApiType.RepoState.PAYMENT_ORDER_DEVICE_NOT_MATCHING_PRODUCT -> {
                            StringUtils.getString(R.string.my_cloud_not_service)
                        }
                        else -> {
                            // Unmapped failures also append the server message, unlike the coupon
                            // preview toast.
                            StringUtils.getString(R.string.errcode) + "  " + code + "  " + response.message
                        }
                    }
                    showToast(tipStr)
                }
            }
    }

    fun goWeixinPay(orderId: String?) {//微信支付接口
        val paySign = PaySign()
        paySign.order_id_v2 = orderId
        PayHttpClient.getInstance().signWxOrder(getApplication<Application>(), object : JsonHttpResponseHandler() {
            override fun onSuccess(response: JSONObject) {
                // The WeChat request is built only when the sign call returns code 0 and WeChat is
                // installed; otherwise the payment-failed toast is shown.
                if (response.optInt("code") == 0 && WxModule.getInstance().isInstalled()) {
                    // The whole response JSON is parsed into WeixinOrder, and its order_info
                    // fields are copied one by one into the PayReq.
                    val weixinOrder: WeixinOrder = Gson().fromJson(response.toString(), WeixinOrder::class.java)
                    val req = PayReq()
                    req.appId = weixinOrder.order_info.appid
                    LogUtils.dTag("guo..payWeixin", "appId=" + weixinOrder.order_info.appid + " #############")
                    req.partnerId = weixinOrder.order_info.partnerid
                    LogUtils.dTag("guo..payWeixin", "partnerId=" + weixinOrder.order_info.partnerid + " #############")
                    req.prepayId = weixinOrder.order_info.prepayid
                    LogUtils.dTag("guo..payWeixin", "prepayId=" + weixinOrder.order_info.prepayid + " #############")
                    req.packageValue = weixinOrder.order_info.pkg
                    LogUtils.dTag("guo..payWeixin", "packageValue=" + weixinOrder.order_info.pkg + " #############")
                    req.nonceStr = weixinOrder.order_info.noncestr
                    LogUtils.dTag("guo..payWeixin", "nonceStr=" + weixinOrder.order_info.noncestr + " #############")
                    req.timeStamp = weixinOrder.order_info.timestamp
                    LogUtils.dTag("guo..payWeixin", "timeStamp=" + weixinOrder.order_info.timestamp + " #############")
                    req.sign = weixinOrder.order_info.sign
                    LogUtils.dTag("guo..payWeixin", "sign=" + weixinOrder.order_info.sign)
                    WxModule.getInstance().sendPayReq(req)
                } else {
                    showToast(R.string.my_cloud_pay_fail)
                }
                // The base handler is still called after local handling, on both the success and
                // failure paths.
                super.onSuccess(response)
            }

            override fun onFailure(e: Throwable, errorResponse: JSONObject) {
                super.onFailure(e, errorResponse)
                LogUtils.dTag("guo..signWxOrder", "fail=$e")
            }
        }, paySign)
    }

    fun getPayPalUrl(token: String?, oid: String?, isSub: Boolean): String {
        // The system locale string is expected to look like "en_US"; the text after the first
        // underscore becomes the region, so "en_US" gives "US".
        val language = LanguageUtils.getSystemLanguage().toString()
        val idx = language.indexOf("_")
        // With no underscore, as in "en", the region falls back to "US".
        var countryCode = "US"
        if (idx >= 0) {
            val idx2 = idx + 1
            try {
                // substring(idx + 1) on "en_" gives an empty region rather than throwing.
                countryCode = language.substring(idx2)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        val appVersion = UbiaUtil.getLocalVersionName(getApplication<Application>())
        // Values are inserted as they are without URL encoding, and a null token or oid appears as
        // the text "null". sub is "1" for subscription orders, otherwise "0".
        return String.format("%s?token=%s&order_id_v2=%s&app=%s&system=android&ver=%s&pay_ver=2&rg=%s&sub=%s",
            NewApiHttpClient.WP_URL, token, oid, "uboxpro", appVersion, countryCode, if (isSub) "1" else "0")
    }

    /**
     * True when at least one new purchase or one upgrade is selected, the same condition
     * getPreviewCouponDiscount uses before sending a request.
     */
    fun hasChooseDevicesToBuy(): Boolean {
        return this.chooseDeviceList.isNotEmpty() || this.upgradeDeviceList.isNotEmpty()
    }
}
