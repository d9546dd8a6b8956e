/*
 * Drives a cloud-storage purchase screen, either for one device (uid set) or across the whole
 * device list (uid blank), and reports results to the UI only through flows.
 * loadPurchaseProductList fetches the purchasable catalogue into productPurchasableData and
 * signals loadProductFinishFlow. filterProductList and refreshProductListWithCoupons then combine
 * that catalogue with dataService, migrateProducts, PayConfig device sets and the coupon cache
 * into the visible list for currentIdent. The selected product and currentCouponId feed the price
 * preview (callGetFirstCharge) and getCreateOrder; the order is then paid through WeChat, Alipay
 * signing or a PayPal page URL. dataService, orderSubscription and migrateProducts are assigned
 * from outside and must be current before filtering, since nearly every eligibility check reads
 * them.
 */
package cn.sylato.pay.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import cn.sylato.bean.DeviceInfo
import cn.sylato.manager.UsableCouponCache
import cn.sylato.mv.utils.UbiaAppUtils
import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.pay.R
import cn.sylato.pay.data.PayAiCloudProductItem
import cn.sylato.pay.data.PayConfig
import cn.sylato.pay.repo.PayAiCloudRepo
import cn.sylato.pay.utils.PayTrackUtil
import cn.sylato.pay.utils.PayUtilsV2
import cn.sylato.pay.utils.WxModule
import cn.sylato.util.ActivityHelper
import cn.sylato.util.UbiaUtil
import com.cysatec.manager.DeviceManagerment
import com.blankj.utilcode.util.AppUtils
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
import com.sylato.serverapi.type.UbiaApiType_CreateOrderDevice
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2Request
import com.sylato.serverapi.type.UbiaApiType_DeviceService
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeRequest
import com.sylato.serverapi.type.UbiaApiType_GetMigrateProductReplyData
import com.sylato.serverapi.type.UbiaApiType_GetOrderSubscriptionReplyData
import com.sylato.serverapi.type.UbiaApiType_GetPurchaseExtraConditionRequest
import com.sylato.serverapi.type.UbiaApiType_OrderCouponSelection
import com.sylato.serverapi.type.UbiaApiType_ProductDetailV3
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableReplyData
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableRequest
import com.sylato.serverapi.type.UbiaApiType_UserCouponInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.apache.http.Header
import org.json.JSONObject
import java.util.Locale
import kotlin.text.Charsets

class PayAiCloudViewModel(application: Application) : BaseViewModel<PayAiCloudRepo>(application) {

    private val TAG = "PayAiCloudViewModel"

    /**
     * Level idents, matched against service_list.ident and CloudV2.service_ident; lowestLevel
     * treats them in the order Lite, Basic, Standard, Premium.
     */
    companion object {
        const val LITE_LEVEL = "Lite"
        const val BASIC_LEVEL = "Basic"
        const val STANDARD_LEVEL = "Standard"
        const val PREMIUM_LEVEL = "Premium"
    }

    /**
     * Target device id; a blank value switches the eligibility, coupon and month logic to
     * multi-device mode over DeviceManagerment.DeviceList and dataService.items.
     */
    var uid = ""

    // ICCID
    var iccId = ""

    // 名称
    var name = ""

    /**
     * Selected level tab; picks the service_list entry used to build products, gates
     * checkStandardBirdOrAnimal and forms the level segment of the benefits page paths.
     */
    var currentIdent = BASIC_LEVEL

    /**
     * Per-device service state; lookups find the item with a matching uid, and a missing item
     * counts as not subscribed in the extension checks below.
     */
    var dataService: UbiaApiType_DeviceServicesReplyData.Data? = null

    /**
     * Set only on a code 0 reply in loadPurchaseProductList; while null, both list builders return
     * early and canDirectPurchase returns false.
     */
    var productPurchasableData: UbiaApiType_ProductPurchasableReplyData.Data? = null

    /**
     * Read by canDirectPurchase to block a subscription whose cycle already has a cloudstorage
     * subscription with a non-blank service_ident.
     */
    var orderSubscription: UbiaApiType_GetOrderSubscriptionReplyData.Data? = null

    /**
     * Supplies the per-device carried amount that canServiceUpgrade adds to the possible saving.
     */
    var migrateProducts: UbiaApiType_GetMigrateProductReplyData.Data? = null

    /**
     * Read from the stored config on first access and then reused; doAliPay attaches it to the
     * sign request.
     */
    internal val token by lazy {
        return@lazy ActivityHelper(application).getConfig("TOKEN")
    }

    /**
     * When true, subscription products are always hidden and single-purchase products are never
     * hidden.
     */
    var isChinaMainLand = false
    /**
     * When true, single-purchase orders are created with pay_channel "googleplay".
     */
    var googlePlayPaymentEnabled: Boolean = false
    var goToPayType = 0

    /**
     * Third condition, with the GOOGLE_PLAY config and Google support, for hiding subscription
     * products.
     */
    var googlePlayBillingSupported: Boolean = false

    /**
     * These flags only add query parameters to the benefits URLs; hideAIAnalyse wins over
     * hideAIRecognition and hideShowBird over hideShowAnimal.
     */
    var hideAIAnalyse: Boolean = false
    var hideAIRecognition: Boolean = false
    var hideShowAnimal: Boolean = false
    var hideShowBird: Boolean = false

    /**
     * Coupon sent with price previews and orders; blank means none, and every product selection
     * resets it to that product's first usable coupon.
     */
    var currentCouponId = ""

    /**
     * Overwritten by loadPurchaseProductList when the device's active Ucloud service blocks buying
     * here.
     */
    var noProductTipText =
        application.getString(R.string.pay_tip)

    /** Where the level arrow points: x in window coordinates and the width of the item under it. */
    var arrowMarginPosition: Pair<Float, Int> = 0f to 0
        private set

    fun updateArrowMarginPosition(x: Float, itemWidth: Int) {
        arrowMarginPosition = x to itemWidth
    }

    /**
     * Maps a level ident to its display string; any other value yields an empty string.
     */
    fun getIdentText(ident: String) = when (ident) {
        LITE_LEVEL -> getApplication<Application>().getString(R.string.pay_lite)
        BASIC_LEVEL -> getApplication<Application>().getString(R.string.pay_basic)
        STANDARD_LEVEL -> getApplication<Application>().getString(R.string.pay_standard)
        PREMIUM_LEVEL -> getApplication<Application>().getString(R.string.pay_premium)
        else -> ""
    }

    /**
     * Each public flow wraps a private or internal MutableStateFlow, so a new collector gets the
     * current value at once and only changed values after that.
     */
    val agreementSelectFlow: SharedFlow<Boolean>
        get() = _agreementSelectFlow.asSharedFlow()

    /**
     * Starts unchecked and is flipped by onAgreementSelectClick; agreementSelect reads it
     * synchronously.
     */
    private val _agreementSelectFlow = MutableStateFlow(false)
    val agreementSelect: Boolean
        get() = _agreementSelectFlow.value

    // ai协议是否勾选
    val aiAgreementSelectFlow: SharedFlow<Boolean>
        get() = _aiAgreementSelectFlow.asSharedFlow()

    /**
     * Same toggle pattern for the AI agreement, flipped by onAiAgreementSelectClick.
     */
    private val _aiAgreementSelectFlow = MutableStateFlow(false)
    val aiAgreementSelect: Boolean
        get() = _aiAgreementSelectFlow.value

    // 是否显示请求中弹窗
    val waitDialogFlow: SharedFlow<Boolean>
        get() = _waitDialogFlow.asSharedFlow()

    /**
     * Raised by loadPurchaseProductList and getCreateOrder; lowered by filterProductList and by
     * both getCreateOrder callbacks.
     */
    internal val _waitDialogFlow = MutableStateFlow(false)

    //产品列表
    val productListFlow: SharedFlow<List<PayAiCloudProductItem>>
        get() = _productList.asSharedFlow()

    /**
     * Emitted directly by refreshProductListWithCoupons and patched in place by onProductClick;
     * filterProductList hands its list to ProductListUpdater instead.
     */
    internal val _productList = MutableStateFlow<List<PayAiCloudProductItem>>(emptyList())

    // 续费提示
    val renewTipsFlow: SharedFlow<String>
        get() = _renewTipsFlow.asSharedFlow()

    /**
     * Empty for single purchases; for subscriptions holds the formatted renewal text built by
     * changeRenewTips.
     */
    private val _renewTipsFlow = MutableStateFlow("")

    // 看下单赠送
    val firstChargeFlow: SharedFlow<Pair<Boolean, String>>
        get() = _firstChargeFlow.asSharedFlow()

    /**
     * Becomes (true, "amount currency") after a successful price preview; stays at the last value
     * when a preview fails.
     */
    internal val _firstChargeFlow = MutableStateFlow(Pair(false, ""))

    /**
     * Full reply of the last successful price preview; currentFirstCharge reads it synchronously.
     */
    internal val _firstChargeDetailFlow =
        MutableStateFlow<UbiaApiType_GetFirstChargeReplyData.Data?>(null)

    // firestCharge详细Flow
    val firstChargeDetailFlow: SharedFlow<UbiaApiType_GetFirstChargeReplyData.Data?>
        get() = _firstChargeDetailFlow.asSharedFlow()

    /**
     * Holds the last created order; as a StateFlow it hands that order again to any collector that
     * starts later.
     */
    internal val _createOrderFlow = MutableStateFlow<UbiaApiType_CreateOrderV2ReplyData.Data?>(null)

    // 下单结果FLow
    val createOrderFlow: SharedFlow<UbiaApiType_CreateOrderV2ReplyData.Data?>
        get() = _createOrderFlow.asSharedFlow()

    // 无产品提示Flow
    val needToShowNoProductFlow: SharedFlow<Boolean>
        get() = _needToShowNoProductTipFlow.asSharedFlow()

    /**
     * Once set to true it stays true for this view model; it is the only output when the device
     * cannot buy here.
     */
    internal val _needToShowNoProductTipFlow = MutableStateFlow(false)

    // 商品价格显示Flow
    val showBottomPriceFlow: SharedFlow<Boolean>
        get() = _canShowBottomPriceFlow.asSharedFlow()

    /**
     * Set from canDirectPurchase each time a product is clicked.
     */
    internal val _canShowBottomPriceFlow = MutableStateFlow(false)

    // 未完成订单弹窗Flow
    internal val showUnpaidOrderTipFlow = MutableSharedFlow<Unit>()
    fun getShowUnpaidOrderTipFlow(): SharedFlow<Unit> = showUnpaidOrderTipFlow.asSharedFlow()

    // 下单流程中的弹窗
    internal val showProcessTipFlow = MutableSharedFlow<Unit>()
    fun getShowProcessTipFlow(): SharedFlow<Unit> = showProcessTipFlow.asSharedFlow()

    /**
     * Carries the signed Alipay order string; an identical string emitted twice reaches collectors
     * only once.
     */
    internal val aliPayFlow = MutableStateFlow("")

    fun getAliPayFlow(): SharedFlow<String> = aliPayFlow.asSharedFlow()

    /**
     * Emitted after every catalogue load, whether it succeeded, returned an error code or threw.
     */
    internal val loadProductFinishFlow = MutableSharedFlow<Unit>()
    fun getLoadProductFinishFlow(): SharedFlow<Unit> = loadProductFinishFlow.asSharedFlow()

    /**
     * Emitted only after a code 0 extra-condition reply has been stored and the list rebuilt.
     */
    internal val purchaseExtraConditionUpdatedFlow = MutableSharedFlow<Unit>()
    fun getPurchaseExtraConditionUpdatedFlow(): SharedFlow<Unit> =
        purchaseExtraConditionUpdatedFlow.asSharedFlow()

    /**
     * Discount preview for a tentative coupon choice; emitting here changes neither
     * currentCouponId nor the bottom price flows.
     */
    internal val couponDiscountPreviewFlow = MutableSharedFlow<UbiaApiType_GetFirstChargeReplyData.Data>()
    fun getCouponDiscountPreviewFlow(): SharedFlow<UbiaApiType_GetFirstChargeReplyData.Data> =
        couponDiscountPreviewFlow.asSharedFlow()

    /**
     * Selected list entry; the order request, the price preview, the coupon lookup and
     * canDirectPurchase all read it, so it must be set before those run.
     */
    var currentSelectProduct: PayAiCloudProductItem? = null

    val currentFirstCharge: UbiaApiType_GetFirstChargeReplyData.Data?
        get() = _firstChargeDetailFlow.value

    /**
     * Coupons usable for uid's device alone, keyed by cycle in months as days / 30: 365 days gives
     * "12", 30 gives "1", no selection gives "0".
     */
    val currentChooseDeviceUsableCoupon: List<UbiaApiType_UserCouponInfo>
        get() {
            val device =
                DeviceManagerment.getDevice(uid)
            val devices = listOfNotNull(device?.deviceInfo)
            return UsableCouponCache.getSortedUsableCoupons(
                "cloudstorage",
                devices,
                ((currentSelectProduct?.days ?: 0) / 30).toString()
            )
        }

    /**
     * Lowest level the user already holds. In single-device mode it is the device's active
     * non-Trial CloudV2 ident, else Lite (also when that ident is null). In multi-device mode, any
     * device without an active non-Trial service or any Lite device gives Lite; otherwise the
     * lowest ident found wins, e.g. Standard plus Premium gives Standard.
     */
    val lowestLevel: String
        get() = if (isSingleDevice()) {
            val level = dataService?.items?.find {
                it.uid == uid
            }?.services?.CloudV2
            if (level != null && level.status == 1 && level.service_package != "Trial") {
                level.service_ident ?: LITE_LEVEL
            } else LITE_LEVEL
        } else {
            val itemList = arrayListOf<String>()
            dataService?.items?.forEach {
                val service = it.services.CloudV2 ?: return@forEach
                if (service.status != 1) return@forEach
                if (it.services.CloudV2?.service_package != "Trial")
                    itemList.add(it.services.CloudV2.service_ident)
            }
            // itemList is shorter than items exactly when some device was skipped for lacking an
            // active non-Trial CloudV2 service.
            if (itemList.size < (dataService?.items?.size ?: 0) || itemList.contains(
                    LITE_LEVEL
                )
            )
                LITE_LEVEL
            else if (itemList.contains(BASIC_LEVEL))
                BASIC_LEVEL
            else if (itemList.contains(STANDARD_LEVEL))
                STANDARD_LEVEL
            else PREMIUM_LEVEL
        }

    override fun registerRxBus() {
        super.registerRxBus()
    }

    /**
     * Decides whether the price preview runs and whether the bottom price shows. It is only true
     * in single-device mode, with the catalogue loaded and a service item for uid, and when none
     * of the level, trial, same-level and same-cycle rules below block the selected product.
     */
    fun canDirectPurchase(): Boolean {
        if (!isSingleDevice())
            return false
        val deviceDataService =
            dataService?.items?.find { it.uid == uid } ?: return false // 设备信息
        if (productPurchasableData == null)
            return false

        // A device on the Lite-disabled list may only buy Lite while it already has paid Lite.
        if (currentIdent == LITE_LEVEL && !canPurchaseLite(deviceDataService)) {
            return false
        }
        val service = deviceDataService.services.CloudV2              //设备服务
        // With a CloudV2 trial and no active Ucloud service, Lite is never bought directly, and
        // Basic is blocked as well when Lite is disabled without paid Lite.
        if (service.has_trial && deviceDataService.services.Ucloud.status == 0) {
            if (currentIdent == LITE_LEVEL) {
                return false
            }
            if (currentIdent == BASIC_LEVEL && isLiteDisabledWithoutPaidLite(deviceDataService)) {
                return false
            }
        }

        // A single purchase must match the level of an already active CloudV2 service; e.g. active
        // Standard with the Premium tab gives false.
        val isSpSingle = currentSelectProduct?.productDetail?.is_subscription == false
        if (isSpSingle) {
            val deviceServicesItem = dataService?.items?.find {
                it.uid == uid
            }
            if (deviceServicesItem != null
                && deviceServicesItem.services.CloudV2.status == 1
            ) {

                if (deviceServicesItem.services.CloudV2.service_ident != currentIdent) {
                    return false
                }
            }
        }
        // Scans every listed device, not only uid; an eligible, already subscribed device whose
        // cycle month times 30 equals the selected days blocks the purchase, e.g. a 12-month cycle
        // blocks a 360-day product.
        val isSpSub = currentSelectProduct?.productDetail?.is_subscription == true
        if (isSpSub) {
            DeviceManagerment.DeviceList.forEach {
                val deviceSub = dataService?.items?.find { deviceSub ->
                    deviceSub.uid == it.uid
                }

                if (deviceSub != null && deviceSub.uid.canPurchaseSubscribeProduct()
                    && deviceSub.isServiceBeenSubscribed()
                ) {
                    val subMonth = getDeviceServiceSubscribeMonth(deviceSub)
                    if (subMonth * 30 == currentSelectProduct?.days)
                        return false
                }
            }
            // Only the first cloudstorage subscription with a matching cycle is checked; any of
            // its details carrying a service_ident blocks the purchase.
            if (orderSubscription?.list?.find { subscription ->
                    subscription.product_category == "cloudstorage" &&
                            currentSelectProduct?.let {
                                subscription.subscribe_cycle_month * 30 == it.days.toLong()
                            } == true
                }
                    ?.details.orEmpty()
                    .any {
                        it.service_ident.isNotBlank()
                    }
            ) return false
        }
        return true
    }

    /**
     * Subscription products get a tip with "amount currency" and the literal "1";
     * subscription_month 1 selects the monthly text and any other value the yearly text.
     */
    private fun changeRenewTips(month: PayAiCloudProductItem) {
        _renewTipsFlow.value = if (month.productDetail.is_subscription) {
            String.format(
                getApplication<Application>().getString(
                    if (month.productDetail.subscription_month == 1)
                        R.string.pay_renew_monthly_tip
                    else R.string.pay_renew_year_tip
                ),
                "${month.productDetail.amount} ${month.productDetail.currency}",
                "1"
            )
        } else ""
    }

    /**
     * Stops with the no-product tip when the device cannot buy here; otherwise raises the wait
     * dialog and requests the full catalogue. The wait dialog is not lowered in these callbacks;
     * filterProductList does that. A failed load keeps any earlier productPurchasableData.
     */
    @SuppressLint("CheckResult")
    fun loadPurchaseProductList() {
        if (uid.isNotBlank()) {
            // Active Ucloud service on a device not owned here (owner != 1) and not yet migrated:
            // the tip text is replaced with the app-specific message before the flag is raised.
            if (dataService?.items?.find { it.uid == uid }?.services?.Ucloud?.status == 1
                && DeviceManagerment.getDevice(uid).deviceInfo.owner != 1
                && dataService?.items?.find { it.uid == uid }?.services?.Ucloud?.has_migrated == false
            ) {
                noProductTipText = getApplication<Application>().getString(
                    R.string.player_the_service_purchased_for_the_device_on_ubox_is_still_valid,
                    AppUtils.getAppName()
                )
                viewModelScope.launch {
                    _needToShowNoProductTipFlow.emit(
                        true
                    )
                }
                return
            }
        }
        // Devices whose active subscription was made through Apple Pay get the no-product tip with
        // the default text.
        if (uid.checkDeviceIsApplePay()) {
            viewModelScope.launch {
                _needToShowNoProductTipFlow.emit(
                    true
                )
            }
            return
        }
        viewModelScope.launch {
            _waitDialogFlow.emit(true)
        }
        val productPurchasableRequest = UbiaApiType_ProductPurchasableRequest()
        productPurchasableRequest.product_type = "all"
        productPurchasableRequest.is_pro_app_service = true
        productPurchasableRequest.is_ios = false
        productPurchasableRequest.country_region_code = UbiaUtil.getRegionCode()
        productPurchasableRequest.lang = Locale.getDefault().language
        if (uid.isNotBlank())
            productPurchasableRequest.uid = uid
        // Chinese is split by country: a country containing hk, tw or hant (e.g. zh_TW) sends
        // "zht"; any other Chinese locale, e.g. zh_CN, sends "zhs".
        val snc = Locale.getDefault().country.lowercase(Locale.getDefault())
        if (productPurchasableRequest.lang == "zh") {
            if (snc.contains("hk") || snc.contains("tw") || snc.contains("hant"))
                productPurchasableRequest.lang = "zht"
            else
                productPurchasableRequest.lang = "zhs"
        }
        ServerApiClient.getApiService().callGetProductPurchasable(productPurchasableRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0) {
                    // Stored as a nullable cast, so a code 0 reply without data clears the
                    // catalogue and makes both list builders return early.
                    productPurchasableData = it.data as UbiaApiType_ProductPurchasableReplyData.Data?
                    PayTrackUtil.trackPayStepLoadCloudProducts(
                        result = "success",
                        serviceCount = productPurchasableData?.service_list?.size,
                        errorCode = null,
                        errorMsg = null
                    )
                } else {
                    PayTrackUtil.trackPayStepLoadCloudProducts(
                        result = "fail",
                        serviceCount = null,
                        errorCode = it.code,
                        errorMsg = it.msg
                    )
                }
                viewModelScope.launch {
                    loadProductFinishFlow.emit(Unit)
                }
            }) {
                PayTrackUtil.trackPayStepLoadCloudProducts(
                    result = "fail",
                    serviceCount = null,
                    errorCode = null,
                    errorMsg = it.message
                )
                viewModelScope.launch {
                    loadProductFinishFlow.emit(Unit)
                }
            }
    }

    /**
     * On code 0 stores whichever of the two device-id lists the reply contains in PayConfig,
     * rebuilds the list with the current selection kept, then notifies. A non-zero code does
     * nothing and a thrown error is only logged.
     */
    @SuppressLint("CheckResult")
    fun loadSubscriptionOnlyDevices() {
        ServerApiClient.getApiService()
            .callGetPurchaseExtraCondition(UbiaApiType_GetPurchaseExtraConditionRequest())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code == 0) {
                    response.data?.subscription_only_device_ids?.let {
                        PayConfig.get().setSubscriptionOnlyDeviceIds(it)
                    }
                    response.data?.lite_cloud_disabled_device_ids?.let {
                        PayConfig.get().setLiteCloudDisabledDeviceIds(it)
                    }
                    refreshProductListWithCoupons()
                    viewModelScope.launch {
                        purchaseExtraConditionUpdatedFlow.emit(Unit)
                    }
                }
            }) {
                LogUtils.wTag(TAG, "loadSubscriptionOnlyDevices failed: ${it.message}")
            }
    }

    /**
     * Removes the given ids from the subscription-only set, so after the rebuild
     * shouldHideSinglePurchaseProducts can show single purchases for them again.
     */
    fun restoreSinglePurchaseAfterSubscriptionFailure(deviceIds: List<String>) {
        PayConfig.get().removeSubscriptionOnlyDeviceIds(deviceIds)
        refreshProductListWithCoupons()
    }

    /**
     * Decides whether the Lite tab is offered. In single-device mode it defers to canPurchaseLite
     * for uid's item, which is true when the item is missing. In multi-device mode an empty list
     * gives false, and otherwise any device not marked no_cloud == 1 that may buy Lite gives true.
     */
    fun shouldShowLiteLevel(): Boolean {
        return if (uid.isNotBlank()) {
            canPurchaseLite(dataService?.items?.find { it.uid == uid })
        } else {
            val deviceList = DeviceManagerment.DeviceList
            if (deviceList.isEmpty()) {
                return false
            }
            deviceList.any { device ->
                device.deviceInfo.no_cloud != 1 && canPurchaseLite(
                    dataService?.items?.find { it.uid == device.uid }
                )
            }
        }
    }

    /**
     * Prices the given product for uid with the current coupon through the first-charge endpoint.
     * The guard reads currentSelectProduct, not item, so callers set the selection first. A
     * non-numeric product id sends a null sp_id.
     */
    @SuppressLint("CheckResult")
    private fun updateBottomPrice(item: PayAiCloudProductItem) {
        if (!canDirectPurchase())
            return
        //通过下单api获取优惠金额
        val getFirstChargeRequest = UbiaApiType_GetFirstChargeRequest()
        val device = UbiaApiType_CreateOrderDevice()
        device.device_id = uid
        device.sp_id = item.productDetail.id?.toLongOrNull()
        getFirstChargeRequest.create_order_devices = listOf(device)
        getFirstChargeRequest.currency = item.productDetail.currency
        getFirstChargeRequest.store_country_region_code = UbiaUtil.getRegionCode()
        currentCouponId.takeIf { it.isNotBlank() }?.let { couponId ->
            val coupon = UbiaApiType_OrderCouponSelection()
            coupon.coupon_id = couponId
            coupon.device_id = uid
            getFirstChargeRequest.coupons = listOf(coupon)
        }
        ServerApiClient.getApiService().callGetFirstCharge(getFirstChargeRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A non-zero code or a failed request leaves the last shown price in place.
                if (it.code == 0) {
                    val data = it.data as UbiaApiType_GetFirstChargeReplyData.Data
                    val standardAmount = "${data.amount} ${data.currency}"
                    viewModelScope.launch {
                        _firstChargeFlow.emit(Pair(true, standardAmount))
                        _firstChargeDetailFlow.emit(data)
                    }
                }
            }) {
                LogUtils.wTag(TAG, "updateBottomPrice failed: ${it.message}")
            }
    }

    /**
     * Only the selection for uid is kept; when the list has none for it the coupon is cleared, and
     * then the selected product is priced again.
     */
    fun applyCouponChanges(tempCouponList: List<UbiaApiType_OrderCouponSelection>) {
        val currentDeviceCoupon = tempCouponList.find {
            it.device_id == uid
        }
        currentCouponId = currentDeviceCoupon?.coupon_id ?: ""
        currentSelectProduct?.let {
            updateBottomPrice(it)
        }
    }

    /**
     * Cycle month of the last auto_subscribe entry, or 0 when there is none; the parameter shadows
     * the dataService field.
     */
    private fun getDeviceServiceSubscribeMonth(dataService: UbiaApiType_DeviceService?): Int =
        dataService?.services?.CloudV2?.auto_subscribe?.lastOrNull()?.cycle_month?.toInt() ?: 0

    /**
     * A device not on the Lite-disabled list, or a null item, may always buy Lite; a listed device
     * only when its CloudV2 service is active, Lite and not Trial.
     */
    fun canPurchaseLite(deviceService: UbiaApiType_DeviceService?): Boolean {
        if (deviceService == null || !PayConfig.get()
                .isLiteCloudDisabledDevice(deviceService.uid)
        ) {
            return true
        }
        val cloudService = deviceService.services.CloudV2
        return cloudService.status == 1
                && cloudService.service_ident == LITE_LEVEL
                && cloudService.service_package != "Trial"
    }

    /**
     * True only for a listed device that lacks an active paid Lite service; a null item gives
     * false.
     */
    fun isLiteDisabledWithoutPaidLite(deviceService: UbiaApiType_DeviceService?): Boolean {
        return deviceService != null
                && PayConfig.get().isLiteCloudDisabledDevice(deviceService.uid)
                && !canPurchaseLite(deviceService)
    }

    fun isSingleDevice() = uid.isBlank().not()

    /**
     * True when uid's item has an activated v1 or v2 subscription; blank uid or a missing item
     * gives false.
     */
    fun isSingleDeviceSubscribed(): Boolean {
        if (uid.isNotEmpty()) {
            val deviceDataService = dataService?.items?.find {
                it.uid == uid
            }
            return deviceDataService.isServiceBeenSubscribed()
        }
        return false
    }

    /**
     * Mainland always hides subscriptions; elsewhere all three Google conditions must hold.
     */
    private fun shouldHideSubscriptionProducts(): Boolean {
        if (isChinaMainLand) return true
        val app = getApplication<Application>()
        return ActivityHelper(app).getBooleanConfig("GOOGLE_PLAY", false)
                && UbiaAppUtils.isSupportGoogle(app)
                && googlePlayBillingSupported
    }

    /**
     * Never hides on mainland. Otherwise it hides only when every target device is
     * subscription-only: with two devices and one listed, single purchases stay. No usable ids
     * also means no hiding.
     */
    private fun shouldHideSinglePurchaseProducts(): Boolean {
        if (isChinaMainLand) return false
        val deviceIds = if (uid.isNotEmpty()) {
            listOf(uid)
        } else {
            DeviceManagerment.DeviceList.mapNotNull { device ->
                device.uid?.takeIf { it.isNotEmpty() }
            }
        }
        if (deviceIds.isEmpty()) return false
        return deviceIds.all { deviceId ->
            PayConfig.get().isSubscriptionOnlyDevice(deviceId)
        }
    }

    /**
     * Rebuilds the list for currentIdent and selects its first entry. The wait dialog is lowered
     * before the null check, so it closes even without a catalogue. Each product detail can yield
     * a subscription entry, a single-purchase entry, or neither, depending on the flags from
     * getHasSubscribeAndSingleProduct, the allowed cycle months and the upgrade and bird checks.
     */
    fun filterProductList() {
        viewModelScope.launch {
            _waitDialogFlow.emit(false)
        }
        val productPurchasableData = productPurchasableData ?: return
        val items = mutableListOf<PayAiCloudProductItem>()
        val productList =
            productPurchasableData.service_list.find { it.ident == currentIdent }?.products
                ?: arrayListOf()
        val (hasSubscribe, singleProduct) = getHasSubscribeAndSingleProduct()
        var singleProductItems: MutableList<PayAiCloudProductItem> = arrayListOf()
        val hideSinglePurchaseProducts = shouldHideSinglePurchaseProducts()
        val couponDevices = getCouponPreviewDevices()
        // Every product carries its days; days / 30 is the cycle in months matched against coupons
        // and subscribeMonth, e.g. 365 gives 12.
        productList.forEach { productItem ->
            productItem.product_details.forEach { detail ->
                val upgradeEnable =
                    productPurchasableData.subscription_with_1stcycle_discount.find { discount ->
                        discount.product_type == "cloud_service_v2"
                    }?.device_ids.let { devices ->
                        if (devices?.isNotEmpty() == true && devices.contains(uid)) {
                            val cloudService =
                                dataService?.items?.find { it.uid == uid }?.services?.Ucloud
                            return@let cloudService?.status == 0
                        } else {
                            return@let false
                        }
                    }
                // First usable coupon for this cycle across the preview devices; several entries
                // with the same cycle get the same coupon.
                val couponItem = UsableCouponCache.getSortedUsableCoupons(
                    "cloudstorage",
                    couponDevices,
                    (productItem.days / 30).toString()
                ).firstOrNull()
                val subscribeMonth = getServiceSubscribeMonth()
                if (hasSubscribe && detail.is_subscription
                    && subscribeMonth.contains(productItem.days / 30)
                ) {
                    if (canServiceUpgrade(detail, upgradeEnable) && checkStandardBirdOrAnimal(
                            detail
                        )
                    ) {
                        PayAiCloudProductItem(
                            detail,
                            productItem.days,
                            false,
                            upgradeEnable,
                            couponItem
                        ).let { items.add(it) }
                    }
                }
                if (singleProduct && !hideSinglePurchaseProducts && !detail.is_subscription) {
                    if (canServiceUpgrade(detail, false) && checkStandardBirdOrAnimal(detail)) {
                        PayAiCloudProductItem(
                            detail,
                            productItem.days,
                            false,
                            false,
                            couponItem
                        ).let { singleProductItems.add(it) }
                    }
                }
            }
        }
        // Subscriptions come before single purchases; when subscriptions must be hidden only the
        // single-purchase entries remain.
        if (!shouldHideSubscriptionProducts()) {
            items += singleProductItems
        } else {
            items.clear()
            items += singleProductItems
        }
        // The first entry becomes selected, and selection, coupon, renewal tip and price are reset
        // to it before the list is published.
        val result = items.mapIndexed { index, item ->
            if (index == 0) {
                item.copy(isSelect = true)
            } else {
                item
            }
        }
        // 找到第一个选中的产品
        val firstSelectedProduct = result.find { it.isSelect }
        currentSelectProduct = firstSelectedProduct
        currentCouponId = firstSelectedProduct?.couponInfo?.coupon_id ?: ""
        firstSelectedProduct?.let { firstItem ->
            changeRenewTips(firstItem)
            updateBottomPrice(firstItem)
        }
        viewModelScope.launch {
            ProductListUpdater(this@PayAiCloudViewModel, result).run()
        }
    }

    /**
     * Same build as filterProductList, but it keeps the previous selection when an entry with the
     * same product id and days still exists, leaves the wait dialog alone, and emits to
     * _productList directly.
     */
    fun refreshProductListWithCoupons() {
        val selectedId = currentSelectProduct?.productDetail?.id
        val selectedDays = currentSelectProduct?.days
        val productPurchasableData = productPurchasableData ?: return
        val items = mutableListOf<PayAiCloudProductItem>()
        val productList =
            productPurchasableData.service_list.find { it.ident == currentIdent }?.products
                ?: arrayListOf()
        val (hasSubscribe, singleProduct) = getHasSubscribeAndSingleProduct()
        val singleProductItems: MutableList<PayAiCloudProductItem> = arrayListOf()
        val hideSinglePurchaseProducts = shouldHideSinglePurchaseProducts()
        val couponDevices = getCouponPreviewDevices()
        productList.forEach { productItem ->
            productItem.product_details.forEach { detail ->
                val upgradeEnable =
                    productPurchasableData.subscription_with_1stcycle_discount.find { discount ->
                        discount.product_type == "cloud_service_v2"
                    }?.device_ids.let { devices ->
                        if (devices?.isNotEmpty() == true && devices.contains(uid)) {
                            val cloudService =
                                dataService?.items?.find { it.uid == uid }?.services?.Ucloud
                            return@let cloudService?.status == 0
                        } else {
                            return@let false
                        }
                    }
                val couponItem = UsableCouponCache.getSortedUsableCoupons(
                    "cloudstorage",
                    couponDevices,
                    (productItem.days / 30).toString()
                ).firstOrNull()
                val subscribeMonth = getServiceSubscribeMonth()
                if (hasSubscribe && detail.is_subscription
                    && subscribeMonth.contains(productItem.days / 30)
                ) {
                    if (canServiceUpgrade(detail, upgradeEnable) && checkStandardBirdOrAnimal(detail)) {
                        PayAiCloudProductItem(
                            detail,
                            productItem.days,
                            false,
                            upgradeEnable,
                            couponItem
                        ).let { items.add(it) }
                    }
                }
                if (singleProduct && !hideSinglePurchaseProducts && !detail.is_subscription) {
                    if (canServiceUpgrade(detail, false) && checkStandardBirdOrAnimal(detail)) {
                        PayAiCloudProductItem(
                            detail,
                            productItem.days,
                            false,
                            false,
                            couponItem
                        ).let { singleProductItems.add(it) }
                    }
                }
            }
        }
        if (!shouldHideSubscriptionProducts()) {
            items += singleProductItems
        } else {
            items.clear()
            items += singleProductItems
        }
        // 保留之前选中的产品，否则默认选中第一个
        val result = items.map {
            // Both id and days must match, so an entry at another length is not taken for the old
            // selection.
            it.copy(isSelect = it.productDetail.id == selectedId && it.days == selectedDays)
        }.toMutableList()
        // When the old selection has gone, the first entry is selected; an empty list leaves
        // currentSelectProduct null and skips pricing.
        if (result.isNotEmpty() && result.none { it.isSelect }) {
            result[0] = result[0].copy(isSelect = true)
        }
        val selectedProduct = result.find { it.isSelect }
        currentSelectProduct = selectedProduct
        currentCouponId = selectedProduct?.couponInfo?.coupon_id ?: ""
        viewModelScope.launch {
            _productList.emit(result)
            selectedProduct?.let {
                updateBottomPrice(it)
                changeRenewTips(it)
            }
        }
    }

    /**
     * Only on the Standard tab: a product's is_standard_bird must equal whether uid's device has
     * bird or animal set to at least 1. A missing device counts as neither, so only non-bird
     * products pass.
     */
    private fun checkStandardBirdOrAnimal(productItem: UbiaApiType_ProductDetailV3): Boolean {
        if (currentIdent != "Standard") return true
        val deviceInfo = DeviceManagerment.getDevice(uid)
        val birdOrAnimal = if (deviceInfo != null && (deviceInfo.deviceInfo.bird >= 1 || deviceInfo.deviceInfo.animal >= 1)) {
            true
        } else {
            false
        }
        return productItem.is_standard_bird == birdOrAnimal
    }

    /**
     * Creates the order for uid and the selected product, with the chosen coupon and, for single
     * purchases with the flag set, pay_channel "googleplay". The wait dialog is lowered in both
     * callbacks. Code 0 publishes the order and refreshes coupons; codes 50008 and 50009 raise
     * their own prompts; every non-zero code is tracked as a failure.
     */
    @SuppressLint("CheckResult")
    fun getCreateOrder() {
        // 显示加载对话框
        viewModelScope.launch {
            _waitDialogFlow.emit(true)
        }
        val createOrderRequest = UbiaApiType_CreateOrderV2Request()
        val device = UbiaApiType_CreateOrderDevice()
        device.device_id = uid
        device.sp_id = currentSelectProduct?.productDetail?.id?.toLongOrNull()
        createOrderRequest.create_order_devices = listOf(device)
        createOrderRequest.currency = currentSelectProduct?.productDetail?.currency
        createOrderRequest.country_region_code = UbiaUtil.getRegionCode()
        val isSpSingle = currentSelectProduct?.productDetail?.is_subscription == false
        if (isSpSingle && googlePlayPaymentEnabled) {
            createOrderRequest.pay_channel = "googleplay"
        }
        currentCouponId.takeIf { it.isNotBlank() }?.let { couponId ->
            val coupon = UbiaApiType_OrderCouponSelection()
            coupon.coupon_id = couponId
            coupon.device_id = uid
            createOrderRequest.coupons = listOf(coupon)
        }
        // The order uids are handed to PayUtilsV2 before the request is sent; here the list always
        // holds the single uid entry.
        val uidList = arrayListOf<String>()
        createOrderRequest.create_order_devices.forEach { orderDevice ->
            uidList.add(orderDevice.device_id)
        }
        PayUtilsV2.updateOrderUids(uidList)
        PayTrackUtil.trackPayStepCreateOrder(
            "start",
            null,
            null,
            null,
            null
        )
        ServerApiClient.getApiService().callCreateOrderV2(createOrderRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // 关闭加载对话框
                viewModelScope.launch {
                    _waitDialogFlow.emit(false)
                }
                if (it.code == 0) {
                    viewModelScope.launch {
                        _createOrderFlow.emit(it.data as UbiaApiType_CreateOrderV2ReplyData.Data)
                    }
                    PayUtilsV2.queryAvailableCoupons()
                    val responseData = it.data as UbiaApiType_CreateOrderV2ReplyData.Data?
                    PayTrackUtil.trackPayStepCreateOrder(
                        result = "success",
                        orderId = responseData?.order_id,
                        tradeNo = responseData?.trade_no,
                        errorCode = null,
                        errorMsg = null
                    )
                } else if (it.code == 50008) {
                    viewModelScope.launch {
                        showUnpaidOrderTipFlow.emit(Unit)
                    }
                    PayTrackUtil.trackPayActionClickPayBlocked("unpaid_order")
                } else if (it.code == 50009) {
                    viewModelScope.launch {
                        showProcessTipFlow.emit(Unit)
                    }
                    PayTrackUtil.trackPayActionClickPayBlocked("cloud_subscription_review")
                }
                if (it.code != 0) {
                    PayTrackUtil.trackPayStepCreateOrder(
                        result = "fail",
                        orderId = null,
                        tradeNo = null,
                        errorCode = it.code,
                        errorMsg = it.msg
                    )
                }
            }) {
                PayTrackUtil.trackPayStepCreateOrder(
                    result = "fail",
                    orderId = null,
                    tradeNo = null,
                    errorCode = null,
                    errorMsg = it.message
                )
                viewModelScope.launch {
                    _waitDialogFlow.emit(false)
                }
            }
    }

    /**
     * Signs a WeChat order for the order id. A non-zero code, or WeChat not installed, shows the
     * failure toast and stops. Otherwise the whole reply is parsed as WeixinOrder, its order_info
     * fields are copied into a PayReq, and the request is sent through WxModule. A failed signing
     * is only logged.
     */
    fun goWeixinPay(orderId: String?) {
        val paySign = PaySign().also { it.setOrder_id_v2(orderId) }
        PayHttpClient.getInstance().signWxOrder(getApplication(),
            object : JsonHttpResponseHandler() {
                override fun onSuccess(response: JSONObject) {
                    if (response.optInt("code") != 0 || !WxModule.getInstance().isInstalled) {
                        showToast(R.string.my_cloud_pay_fail)
                        super.onSuccess(response)
                        return
                    }
                    val weixinOrder =
                        Gson().fromJson(response.toString(), WeixinOrder::class.java)
                    val req = PayReq()
                    req.appId = weixinOrder.getOrder_info().getAppid()
                    LogUtils.dTag("dev..payWeixin", "appId=" + weixinOrder.getOrder_info().getAppid() + " #############")
                    req.partnerId = weixinOrder.getOrder_info().getPartnerid()
                    LogUtils.dTag("dev..payWeixin", "partnerId=" + weixinOrder.getOrder_info().getPartnerid() + " #############")
                    req.prepayId = weixinOrder.getOrder_info().getPrepayid()
                    LogUtils.dTag("dev..payWeixin", "prepayId=" + weixinOrder.getOrder_info().getPrepayid() + " #############")
                    req.packageValue = weixinOrder.getOrder_info().getPkg()
                    LogUtils.dTag("dev..payWeixin", "packageValue=" + weixinOrder.getOrder_info().getPkg() + " #############")
                    req.nonceStr = weixinOrder.getOrder_info().getNoncestr()
                    LogUtils.dTag("dev..payWeixin", "nonceStr=" + weixinOrder.getOrder_info().getNoncestr() + " #############")
                    req.timeStamp = weixinOrder.getOrder_info().getTimestamp()
                    LogUtils.dTag("dev..payWeixin", "timeStamp=" + weixinOrder.getOrder_info().getTimestamp() + " #############")
                    req.sign = weixinOrder.getOrder_info().getSign()
                    LogUtils.dTag("dev..payWeixin", "sign=" + weixinOrder.getOrder_info().getSign())
                    WxModule.getInstance().sendPayReq(req)
                    super.onSuccess(response)
                }

                override fun onFailure(e: Throwable, errorResponse: JSONObject) {
                    super.onFailure(e, errorResponse)
                    LogUtils.dTag("dev..signWxOrder", "fail=$e")
                }
            }, paySign)
    }

    /**
     * Signs the order for Alipay with the order id and token, parses the UTF-8 reply body as
     * PaySign and publishes its orderInfo on aliPayFlow; a failed signing is only logged.
     */
    fun doAliPay(order_id: String?) {
        val paySign = PaySign()
        paySign.setOrder_id_v2(order_id)
        paySign.setToken(token)
        PayHttpClient.getInstance().signOrder(getApplication(),
            object : AsyncHttpResponseHandler() {
                override fun onSuccess(statusCode: Int, headers: Array<out Header>, responseBody: ByteArray) {
                    super.onSuccess(statusCode, headers, responseBody)
                    val result = String(responseBody, Charsets.UTF_8)
                    val signResult = Gson().fromJson(result, PaySign::class.java)
                    viewModelScope.launch {
                        aliPayFlow.emit(signResult.orderInfo)
                    }
                }

                override fun onFailure(
                    statusCode: Int,
                    headers: Array<out Header>?,
                    responseBody: ByteArray?,
                    error: Throwable
                ) {
                    super.onFailure(statusCode, headers, responseBody, error)
                    LogUtils.dTag(TAG, "signOrder fail=" + error.message)
                }
            }, paySign)
    }

    /**
     * Builds the PayPal page URL. rg is everything after the first underscore of the system locale
     * string, so "en_GB" gives "GB"; without an underscore it stays "US". Token, order id, version
     * and region are URI-encoded, and sub is 1 for subscriptions and 0 otherwise.
     */
    fun getPayPalUrl(token: String?, oid: String?, isSub: Boolean): String {
        var rg = "US"
        val language: String = LanguageUtils.getSystemLanguage().toString()
        val underscoreIndex = language.indexOf("_")
        if (underscoreIndex >= 0) {
            try {
                rg = language.substring(underscoreIndex + 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val version: String = UbiaUtil.getLocalVersionName(getApplication())
        val sub = if(isSub) 1 else 0
        return String.format("%s?token=%s&order_id_v2=%s&app=%s&system=android&ver=%s&pay_ver=2&rg=%s&sub=%s",
            NewApiHttpClient.WP_URL, Uri.encode(token), Uri.encode(oid), "uboxpro", Uri.encode(version), Uri.encode(rg), sub)
    }

    /**
     * Benefits comparison page: the host depends on whether the region code is CN (any case), the
     * app name on the first matching flavour check, and the path on getLocalLanguage and the
     * lower-cased current level, ending in the grid view.
     */
    fun getCompareBenefitsUrl(isDark: Boolean): String {
        var url =
            if (UbiaUtil.getRegionCode().equals("CN", ignoreCase = true)) "https://cn.portal.example/h5page/"
            else "https://global.portal.example/h5page/"
        val appName = when  {
            UbiaAppUtils.isXegaPro() -> "xegapro"
            UbiaAppUtils.isUCon() -> "uconpro"
            UbiaAppUtils.isSoliomPlus() -> "soliomplus"
            else -> "uboxpro"
        }
        val hideAIService = when {
            hideAIAnalyse -> "&hideAIService=hideAIAnalyse"
            hideAIRecognition -> "&hideAIService=hideAIRecognition"
            else -> ""
        }
        val showBirdOrAnimalService = when {
            hideShowBird -> "&showBirdOrAnimal=showAnimal"
            hideShowAnimal -> "&showBirdOrAnimal=showBird"
            else -> ""
        }
        url += "${getLocalLanguage()}/purchasable-services/level/${currentIdent.lowercase(Locale.ROOT)}/grid?theme=light&app=$appName${hideAIService}${showBirdOrAnimalService}"
        return url
    }

    /**
     * Same URL as getCompareBenefitsUrl except the path ends in the list view.
     */
    fun getBenefitsInfoUrl(isDark: Boolean): String {
        var url =
            if (UbiaUtil.getRegionCode().equals("CN", ignoreCase = true)) "https://cn.portal.example/h5page/"
            else "https://global.portal.example/h5page/"
        val appName = when  {
            UbiaAppUtils.isXegaPro() -> "xegapro"
            UbiaAppUtils.isUCon() -> "uconpro"
            UbiaAppUtils.isSoliomPlus() -> "soliomplus"
            else -> "uboxpro"
        }
        val hideAIService = when {
            hideAIAnalyse -> "&hideAIService=hideAIAnalyse"
            hideAIRecognition -> "&hideAIService=hideAIRecognition"
            else -> ""
        }
        val showBirdOrAnimalService = when {
            hideShowBird -> "&showBirdOrAnimal=showAnimal"
            hideShowAnimal -> "&showBirdOrAnimal=showBird"
            else -> ""
        }
        url += "${getLocalLanguage()}/purchasable-services/level/${currentIdent.lowercase(Locale.ROOT)}/list?theme=light&app=$appName${hideAIService}${showBirdOrAnimalService}"
        return url
    }

    /**
     * Previews the discount for a tentative coupon list for uid's selected product, without the
     * canDirectPurchase guard; currency is empty when nothing is selected. Only a code 0 reply
     * with data is published, and failures are only logged.
     */
    @SuppressLint("CheckResult")
    fun getPreviewCouponDiscount(tempCouponList: List<UbiaApiType_OrderCouponSelection>) {
        val request = UbiaApiType_GetFirstChargeRequest().apply {
            create_order_devices = listOf(
                UbiaApiType_CreateOrderDevice().apply {
                    device_id = uid
                    sp_id = currentSelectProduct?.productDetail?.id?.toLongOrNull()
                }
            )
            currency = currentSelectProduct?.productDetail?.currency ?: ""
            store_country_region_code = UbiaUtil.getRegionCode()
            coupons = tempCouponList
        }
        ServerApiClient.getApiService().callGetFirstCharge(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code == 0 && response.data != null) {
                    viewModelScope.launch {
                        couponDiscountPreviewFlow.emit(response.data as UbiaApiType_GetFirstChargeReplyData.Data)
                    }
                }
            }) {
                LogUtils.wTag(TAG, "getPreviewCouponDiscount failed: ${it.message}")
            }
    }

    /**
     * Selects item and its first coupon, then updates the price visibility, the price, the list
     * selection flag and the renewal tip. Selection is set first because canDirectPurchase and
     * updateBottomPrice read currentSelectProduct.
     */
    fun onProductClick(item: PayAiCloudProductItem) {
        currentSelectProduct = item
        currentCouponId = item?.couponInfo?.coupon_id ?: ""

        viewModelScope.launch {
            _canShowBottomPriceFlow.emit(canDirectPurchase())
        }
        updateBottomPrice(item)

        // Marks as selected only the entries equal to item and clears the flag on all others.
        _productList.update { list ->
            list.map { it.copy(isSelect = it == item) }
        }

        changeRenewTips(item)

        PayTrackUtil.trackPayActionClickCloudProduct(item, currentIdent)
    }

    fun onAgreementSelectClick() {
        _agreementSelectFlow.update {
            !it
        }
    }

    fun onAiAgreementSelectClick() {
        _aiAgreementSelectFlow.update {
            !it
        }
    }

    /**
     * Switching tabs rebuilds the list from scratch, so the selection and coupon go back to the
     * new tab's first product.
     */
    fun onLevelTabClick(level: String) {
        currentIdent = level
        filterProductList()
    }

    /**
     * First: whether any target device may take a subscription (Apple Pay devices are skipped in
     * multi-device mode). Second: whether any target device is unsubscribed and so may take a
     * single purchase; devices missing from dataService count as unsubscribed.
     */
    private fun getHasSubscribeAndSingleProduct(): Pair<Boolean, Boolean> {
        var hasSubscribe = false
        var singleProduct = false

        if (isSingleDevice()) {
            hasSubscribe = uid.canPurchaseSubscribeProduct()
            val dataItem = dataService?.items?.find { it.uid == uid }
            singleProduct = !dataItem.isServiceBeenSubscribed()
        } else {
            DeviceManagerment.DeviceList.forEach {
                if (it.uid.canPurchaseSubscribeProduct() && !it.uid.checkDeviceIsApplePay()) {
                    hasSubscribe = true
                }
                val deviceDataService = dataService?.items?.find { deviceServiceItem ->
                    deviceServiceItem.uid == it.uid
                }
                if(!deviceDataService.isServiceBeenSubscribed()) {
                    singleProduct = true
                }
            }
        }

        return Pair(hasSubscribe, singleProduct)
    }

    /**
     * Cycle months that subscription products may have. Without an active v2 subscription 1 and 12
     * are allowed. The last auto_subscribe cycle is also added, 12 when it has no month: an active
     * 3-month plan gives {3}.
     */
    private fun getServiceSubscribeMonth(): Set<Int> {
        val subscribeMonth = mutableSetOf<Int>()
        if (isSingleDevice()) {
            val deviceDataService =
                dataService?.items?.find { it.uid == uid }
            if(!deviceDataService.isV2ServiceBeenSubscribed()) {
                subscribeMonth.add(1)
                subscribeMonth.add(12)
            }
            val autoSubscribeItem = deviceDataService?.services?.CloudV2?.auto_subscribe
            if (!autoSubscribeItem.isNullOrEmpty()) {
                val maxMonth = autoSubscribeItem.lastOrNull()?.cycle_month?.toInt() ?: 12
                subscribeMonth.add(maxMonth)
            }
        } else {
            // Multi-device: an unsubscribed non-Apple-Pay device adds 1 and 12 and skips its
            // history; any other device adds its last cycle unless that entry used applepay.
            dataService?.items?.forEach {
                if (!it.isV2ServiceBeenSubscribed() && !it.uid.checkDeviceIsApplePay()) {
                    subscribeMonth.add(1)
                    subscribeMonth.add(12)
                    return@forEach
                }
                val autoSubscribeItem = it.services?.CloudV2?.auto_subscribe
                if (!autoSubscribeItem.isNullOrEmpty()) {
                    val maxItem = autoSubscribeItem.lastOrNull()
                    if (maxItem?.channel != "applepay") {
                        subscribeMonth.add(maxItem?.cycle_month?.toInt() ?: 12)
                    }
                }
            }
        }
        return subscribeMonth
    }

    /**
     * Device id receiver: a device missing from dataService is never eligible, an unsubscribed one
     * always is, and a subscribed one only when the last entry of an active v2 or v1 service is
     * activated and marked is_owner.
     */
    private fun String.canPurchaseSubscribeProduct(): Boolean {
        val deviceDataService = dataService?.items?.find {
            it.uid == this
        } ?: return false
        if (!deviceDataService.isServiceBeenSubscribed())
            return true
        val v2 = deviceDataService.services?.CloudV2
        val v2Max = v2?.auto_subscribe?.lastOrNull()
        if (v2?.status == 1 && v2Max?.state == "3_activated" && v2Max?.is_owner == true)
            return true
        val v1 = deviceDataService.services?.Ucloud
        val v1Max = v1?.auto_subscribe?.lastOrNull()
        return v1?.status == 1 && v1Max?.state == "3_activated" && v1Max?.is_owner == true
    }

    /**
     * Null receiver gives false through both checks.
     */
    private fun UbiaApiType_DeviceService?.isServiceBeenSubscribed(): Boolean {
        return this.isV2ServiceBeenSubscribed() || this.isV1ServiceBeenSubscribed()
    }

    private fun isUidDeviceOwner(itemUid: String?): Boolean {
        if (TextUtils.isEmpty(itemUid)) {
            return false
        }
        val device = DeviceManagerment.getDevice(itemUid)
        return device?.deviceInfo != null && device.deviceInfo.owner == 1
    }

    /**
     * Active v2 subscription: non-empty auto_subscribe whose last entry is "3_activated" and
     * service status 1.
     */
    private fun UbiaApiType_DeviceService?.isV2ServiceBeenSubscribed(): Boolean {
        val service = this?.services?.CloudV2 ?: return false
        val subsList = service.auto_subscribe
        return !subsList.isNullOrEmpty() &&
                subsList.lastOrNull()?.state == "3_activated" &&
                service.status == 1
    }

    /**
     * Same as v2 but also requires has_migrated to be false, so migrated or unknown v1 services
     * never count.
     */
    private fun UbiaApiType_DeviceService?.isV1ServiceBeenSubscribed(): Boolean {
        val service = this?.services?.Ucloud ?: return false
        val subs = service.auto_subscribe
        return !subs.isNullOrEmpty()
                && subs.lastOrNull()?.state == "3_activated"
                && service.status == 1
                && service.has_migrated == false
    }

    /**
     * True when the last entry of an active v1 or v2 service is activated on the applepay channel;
     * v1 is checked first.
     */
    private fun String.checkDeviceIsApplePay(): Boolean {
        val dataItem = dataService?.items?.find {
            it.uid == this
        } ?: return false
        val services = dataItem.services ?: return false
        val v1 = services.Ucloud.auto_subscribe?.lastOrNull()
        if (services.Ucloud.status == 1 && v1?.state == "3_activated" && v1?.channel == "applepay")
            return true
        val v2 = services.CloudV2.auto_subscribe?.lastOrNull()
        return services.CloudV2.status == 1 && v2?.state == "3_activated" && v2?.channel == "applepay"
    }

    /**
     * Coupon scope: every listed device in multi-device mode, otherwise only uid's device, or none
     * when it is not found.
     */
    private fun getCouponPreviewDevices(): List<DeviceInfo> {
        if (uid.isEmpty()) {
            return DeviceManagerment.DeviceList.mapNotNull { it.deviceInfo }
        }

        return listOfNotNull(
            DeviceManagerment.getDevice(uid)?.deviceInfo
        )
    }

    /**
     * Hides subscription products the device cannot move to. Blank uid, single purchases and an
     * active v2 subscription already at this level always pass. Otherwise the migrated amount plus
     * the saving (only when upgradeEnable) must not exceed the price: carry 20, saving 5 and
     * amount 30 pass; amount 24 fails. Unparseable amounts count as 0.
     */
    private fun canServiceUpgrade(detail: UbiaApiType_ProductDetailV3, upgradeEnable: Boolean): Boolean {
        if (uid.isBlank()) return true // 如果uid为空，则返回true
        if (!detail.is_subscription) return true // 如果detail.is_subscription为false，则返回true
        val cloudStorageServices =
            dataService?.items?.find { it.uid == uid } // 从DataService(即DeviceServicesReplyData)中找到对应的uid的云存储服务
        val v2 = cloudStorageServices.isV2ServiceBeenSubscribed()
        if (v2 && cloudStorageServices?.services?.CloudV2?.service_ident == currentIdent) return true

        val migrateProduct =
            migrateProducts?.migrate_products?.find { it.device_id == uid } // 对应uid的迁移产品信息
        val canSave = if (upgradeEnable)
            detail.amount_can_save_per_dev?.toDoubleOrNull() ?: 0.0
        else 0.0
        val carry = migrateProduct?.amount?.toDoubleOrNull() ?: 0.0

        // 判断是否可以升级
        if ((carry + canSave) <= (detail.amount?.toDoubleOrNull() ?: 0.0)) return true

        return false

    }

    /**
     * Page language code: Chinese becomes "zh-Hant" for hk, tw or hant countries and "zh-Hans"
     * otherwise; other languages keep their bare code, e.g. "en".
     */
    private fun getLocalLanguage():String{
        var language = Locale.getDefault().language
        var locCountry = Locale.getDefault().country.lowercase(Locale.getDefault())
        if(language == "zh"){
            if (locCountry.contains("tw") || locCountry.contains("hk") || locCountry.contains("hant")) {
                language = "zh-Hant"
            } else {
                language = "zh-Hans"
            }
        }
        return language
    }
}
