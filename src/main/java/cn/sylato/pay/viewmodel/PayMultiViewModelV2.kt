/*
 * Drives a multi-device cloud-storage purchase screen. From purchasable products, device service
 * states and subscription orders, it decides which devices can be added to an order and which
 * already sit in a matching subscription, then tracks the chosen devices and their coupons. The
 * caller sets ident, days, isSubscription and the data fields, then calls loadData, which builds
 * both lists, auto-selects devices, binds coupons and fetches a first-charge quote.
 * chooseDeviceList, upgradeDeviceList and couponList form the shared order state: each selection,
 * level or coupon change edits them and re-quotes, and getCreateOrder submits them.
 */
package cn.sylato.pay.viewmodel

import android.app.Application
import android.net.Uri
import cn.sylato.manager.UsableCouponCache
import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.pay.data.PayAiCloudProductItem
import cn.sylato.pay.data.PayConfig
import cn.sylato.pay.data.PayMultiServiceItem
import cn.sylato.pay.repo.PayMultiRepo
import com.cysatec.manager.DeviceManagerment
import com.sylato.serverapi.type.UbiaApiType_CloudService
import com.sylato.serverapi.type.UbiaApiType_CreateOrderDevice
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceService
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData
import com.sylato.serverapi.type.UbiaApiType_GetMigrateProductReplyData
import com.sylato.serverapi.type.UbiaApiType_GetOrderSubscriptionReplyData
import com.sylato.serverapi.type.UbiaApiType_OrderCouponSelection
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableReplyData
import com.sylato.serverapi.type.UbiaApiType_UserCouponInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import cn.sylato.util.UbiaUtil
import com.http.ServerApiClient
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_Services
import cn.sylato.mv.data.busevent.RefreshServicesEvent
import cn.sylato.mvvm.bus.RxBus
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesRequest
import cn.sylato.util.ActivityHelper
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.http.PayHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import com.service.pay.json.sign.PaySign
import org.apache.http.Header
import cn.sylato.pay.R
import cn.sylato.pay.utils.PayTrackUtil
import cn.sylato.pay.utils.PayUtilsV2
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2Request
import com.sylato.serverapi.type.UbiaApiType_ServiceTrialRequest
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import cn.sylato.pay.BuildConfig
import cn.sylato.pay.utils.WxModule
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.StringUtils
import com.http.NewApiHttpClient
import com.loopj.android.http.JsonHttpResponseHandler
import com.service.pay.weixin.gsonbean.WeixinOrder
import com.tencent.mm.opensdk.modelpay.PayReq
import org.json.JSONObject
import com.blankj.utilcode.util.GsonUtils
import io.reactivex.functions.Consumer
import com.sylato.serverapi.type.UbiaApiType_MigrateCloudServiceProductRequest
import com.sylato.serverapi.type.UbiaApiType_MigrateDeviceIdent

/**
 * Order state lives in plain lists, and the flows only mirror it for the UI. The lists are edited
 * from Rx callbacks observed on the main thread and from viewModelScope coroutines, which run on
 * the main dispatcher, so these edits all happen on the main thread.
 */
class PayMultiViewModelV2(application: Application): BaseViewModel<PayMultiRepo>(application) {
    private val TAG = "PayMultiViewModelV2"

    //初始化时选中的设备
    /**
     * 初始化uid
     */
    var initUid: String = ""

    //选中的套餐
    /**
     * 当前选择的方案标识符，如果为Lite则为轻享方案
     */
    var ident: String = ""

    //套餐天数
    var days: Int = 0

    //是否是订阅
    var isSubscription: Boolean = false

    /**
     * Read from the stored config under the key TOKEN on first access and kept for the view
     * model's lifetime. doAliPay sends it with the order id when it asks for a signature.
     */
    internal val token: String by lazy { ActivityHelper(application).getConfig("TOKEN") }

    /**
     * 当前可购买的方案数据
     */
    var purchasableData: UbiaApiType_ProductPurchasableReplyData.Data? = null

    /**
     * Per-device migration entries. canServiceUpgrade compares an entry's amount with the product
     * price, and loadUnSubscriptionData attaches the entry whose device and service_ident both
     * match.
     */
    var migrateProducts: UbiaApiType_GetMigrateProductReplyData.Data? = null

    /**
     * 设备服务数据
     */
    var dataService: UbiaApiType_DeviceServicesReplyData.Data? = null

    /**
     * 获取所有选定的设备
     */
    //当前标记的设备列表
    private val chooseDeviceList = mutableListOf<UbiaApiType_CreateOrderDevice>()
    /**
     * 当前选择的服务列表
     */
    //升级设备列表
    val upgradeDeviceList = mutableListOf<UbiaApiType_CreateOrderDevice>()
    //优惠券列表
    private val couponList = mutableListOf<UbiaApiType_OrderCouponSelection>()

    /**
     * Account subscription orders. The cloudstorage entries whose subscribe_cycle_month times 30
     * equals days describe the current subscription. Their details supply devices missing from the
     * local device list, as well as device names and service levels.
     */
    var orderSubscription: UbiaApiType_GetOrderSubscriptionReplyData.Data? = null
    //订阅的设备数量
    internal val allChooseNumFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * 初始升级方案
     */
    private val initUpgradeDeviceList = mutableListOf<UbiaApiType_CreateOrderDevice>()
    /**
     * First-charge quotes per service level, keyed by the level name passed to
     * loadLevelFirstCharge. An entry appears only after a successful reply, so
     * onUpgradeDeviceLevelChange reads an upgrade price of 0.0 for a level whose quote has not
     * arrived yet.
     */
    private val firstChargeMap = mutableMapOf<String, UbiaApiType_GetFirstChargeReplyData.Data>()

    var goToPayType: Int = 0
    /**
     * 同意协议
     */
    internal val agreementSelectFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * ai 协议同意
     */
    internal val aiAgreementSelectFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)
    //订阅的总价格
    val totalPriceFlow: MutableStateFlow<Pair<Double, String>> = MutableStateFlow(0.0 to "")
    /**
     * 新增购买设备流
     */
    /**
     * 可升级设备列表
     */
    // ------------------------ 状态流 ------------------------
    val addOnDevicesFlow: MutableStateFlow<List<PayMultiServiceItem>> = MutableStateFlow(emptyList())

    /**
     * 在订阅设备流
     */
    /**
     * 订阅内设备列表
     */
    internal val devicesInSubscriptionFlow: MutableStateFlow<List<PayMultiServiceItem>> = MutableStateFlow(emptyList())

    /**
     * Product the screen was opened with. Its productDetail.currency is sent as the currency of
     * every quote and order request, and its amount and amount_can_save_per_dev set the limit that
     * canServiceUpgrade applies.
     */
    var initAiCloudProductItem: PayAiCloudProductItem? = null
    /**
     * 等待dialog
     */
    val waitDialogFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * The result the screen closes with: PayUtilsV2.ON_ERROR after a failed trial or order request.
     */
    val finishFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * 免费试用 提示语
     */
    val freeTrialDialogFlow: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * The MutableSharedFlow events here have no replay and no buffer, so an emission made while
     * nothing is collecting is dropped. The StateFlow fields, by contrast, keep their latest
     * value.
     */
    val showUpgradeSuccessTipFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    /**
     * Set only by a successful getCreateOrder reply. A failed request leaves it unchanged and sets
     * finishFlow instead.
     */
    val createOrderFlow: MutableStateFlow<UbiaApiType_CreateOrderV2ReplyData.Data?> = MutableStateFlow(null)
    /**
     * Latest total quote, read through firstCharge. loadTotalFirstCharge and the selection
     * handlers reset it to null, together with totalPriceFlow, when nothing is chosen or the
     * subscription is unchanged.
     */
    val productDetailFlow: MutableStateFlow<UbiaApiType_GetFirstChargeReplyData.Data?> = MutableStateFlow(null)
    val showUnpaidOrderTipFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    val showProcessTipFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    val aliPayFlow: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * coupon情况切换优惠金价格
     */
    val couponDiscountPreviewFlow: MutableSharedFlow<UbiaApiType_GetFirstChargeReplyData.Data> = MutableSharedFlow()
    val showTopIvQuestionFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    val showSubscribeIvQuestionFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    /**
     * Checked only by getCreateOrder, which sets pay_channel to googleplay when this is true and
     * the order is not a subscription.
     */
    var isGooglePlayPaymentEnabled: Boolean = false

    /**
     * When true, isRestrictedToSubscription returns false for every device, so subscription-only
     * devices also appear in one-time purchases.
     */
    var isChinaMainLand: Boolean = false

    /**
     * 设备是否满足Lite购买需求
     */
    private fun canPurchaseLite(deviceService: UbiaApiType_DeviceService): Boolean {
        // Devices outside the Lite-disabled set pass at once. A Lite-disabled device passes only
        // with an active (status 1) CloudV2 service whose ident is Lite and whose package is not
        // Trial. For example, an active Lite trial on such a device returns false.
        if (!PayConfig.get().isLiteCloudDisabledDevice(deviceService.uid)) return true
        val isPaidLiteService = deviceService.services.CloudV2.let {
            it.status == 1 && it.service_ident == "Lite" && it.service_package != "Trial"
        }
        return isPaidLiteService
    }

    /**
     * 设备是否满足购买需求
     */
    private fun isDeviceCanPurchase(cloudService: UbiaApiType_CloudService): Boolean {
        // Any status other than 1 allows purchase, and so does an active trial. For an active paid
        // service, the chosen ident must be the same tier or higher: a Standard device accepts
        // Standard or Premium but not Basic. A blank or Lite current ident accepts any level, and
        // an unknown one accepts none.
        return when (cloudService.status) {
            1 -> {
                if (cloudService.service_package == "Trial") {
                    true
                } else {
                    // service_ident must be non-null for an active paid service, because !! throws
                    // otherwise.
                    val packageIdent = cloudService.service_ident!!
                    when {
                        packageIdent.isBlank() || packageIdent == "Lite" -> true
                        packageIdent == "Basic" -> ident in arrayOf("Basic", "Standard", "Premium")
                        packageIdent == "Standard" -> ident in arrayOf("Standard", "Premium")
                        packageIdent == "Premium" -> ident == "Premium"
                        else -> {
                            false
                        }
                    }
                }
            }
            else -> true
        }
    }

    /**
     * 设备已订阅时，仅当名下的订阅处于激活状态才可购买订阅套餐
     */
    private fun canPurchaseSubscribeProduct(deviceId: String): Boolean {
        // Returns false when no service data is loaded or the device has no entry. An unsubscribed
        // device passes. A subscribed one passes only when its CloudV2 or Ucloud service is active
        // and the last auto_subscribe record is activated and owned by this user.
        val dataService = dataService ?: return false
        val deviceService =
            dataService.items?.firstOrNull { it.uid == deviceId } ?: return false
        val isBeenSubscribed = isServiceBeenSubscribed(deviceService)
        if (isBeenSubscribed) {
            val autoSubscribe = deviceService.services?.CloudV2?.auto_subscribe?.lastOrNull()
            if (deviceService.services?.CloudV2?.status == 1
                && autoSubscribe?.state == "3_activated" && autoSubscribe.is_owner == true
            ) return true
            val autoSubscribe1 = deviceService.services?.Ucloud?.auto_subscribe?.lastOrNull()
            if (deviceService.services?.Ucloud?.status == 1
                && autoSubscribe1?.state == "3_activated" && autoSubscribe1.is_owner == true
            ) return true

            return false
        } else {
            return true
        }
    }

    /**
     * 检查当前设备的云存套餐是否可换至新套餐.
     *
     * V1 与 V2 套餐不允许间相互选择
     *
     * 换套餐规则，新旧套餐产品价格之差（新套餐-旧套餐）<=升级金额
     */
    private fun canServiceUpgrade(service: UbiaApiType_DeviceService, hasSave: Boolean): Boolean {
        // One-time purchases skip the check. Otherwise the device's migration amount, plus the
        // product's per-device saving when hasSave is set, must not exceed the product amount.
        // Example: a migration of 3.00 with a saving of 1.00 against a 4.99 product gives 4.00,
        // which passes. Missing or unparsable numbers count as 0.0.
        if (!isSubscription) return true

        // 判断v1套餐能否升级
        if (!checkV1PurchaseOwn(service)) return false

        val migrateProduct =
            migrateProducts?.migrate_products?.firstOrNull { it.device_id == service.uid }

        val chargeAdditionalCouponMoney = if (hasSave) {
            initAiCloudProductItem?.productDetail?.amount_can_save_per_dev?.toDoubleOrNull() ?: 0.0
        } else {
            0.0
        }

        val priceDiff = (migrateProduct?.amount?.toDoubleOrNull() ?: 0.0) + chargeAdditionalCouponMoney  // 新产品和旧产品的差值
        val needDiff = initAiCloudProductItem?.productDetail?.amount?.toDoubleOrNull() ?: 0.0  // 产品的差值
        return priceDiff <= needDiff
    }

    /**
     * 是否可以显示免费试用
     */
    private fun canShowFreeTrial(deviceService: UbiaApiType_DeviceService): Boolean {
        // has_trial must be exactly true. For Lite, the trial follows canPurchaseLite. For Basic,
        // it is offered only to devices that fail canPurchaseLite, that is, Lite-disabled devices
        // without a paid Lite service. Any other level shows no trial.
        if (deviceService.services.CloudV2.has_trial != true) return false
        return when (ident) {
            "Lite" -> canPurchaseLite(deviceService)
            "Basic" -> !canPurchaseLite(deviceService)
            else -> false
        }
    }

    /**
     * 设备当前激活的订阅是否通过Apple Pay购买
     */
    private fun checkDeviceIsApplePay(deviceService: UbiaApiType_DeviceService): Boolean {
        // Only the last auto_subscribe record of each service counts. Ucloud is checked first,
        // then CloudV2, and either must be active, activated and carry channel applepay.
        val services = deviceService.services
        val ucloudSubscribe = services.Ucloud.auto_subscribe?.lastOrNull()
        if (services.Ucloud.status == 1
            && ucloudSubscribe?.state == "3_activated" && ucloudSubscribe.channel == "applepay"
        ) return true
        val cloudV2Subscribe = services.CloudV2.auto_subscribe?.lastOrNull()
        return services.CloudV2.status == 1
                && cloudV2Subscribe?.state == "3_activated" && cloudV2Subscribe.channel == "applepay"
    }

    /**
     * 获取设备可以使用的优惠券
     *
     * @param deviceId 设备ID
     * @return 可用的优惠券列表
     */
    private fun getDeviceUsableCoupons(deviceId: String): List<UbiaApiType_UserCouponInfo> {
        // Months are days divided by 30 with integer division, so 365 days asks for 12-month
        // coupons and 15 days asks for 0. A device missing from the cache contributes no device
        // info.
        val device = DeviceManagerment.getDevice(deviceId)
        return UsableCouponCache.getSortedUsableCoupons(
            "cloudstorage",
            listOfNotNull(device?.deviceInfo),
            (days / 30).toString()
        )
    }

    /**
     * 获取设备CloudV2订阅的周期月数
     */
    private fun getServiceSubscribeMonth(item: UbiaApiType_DeviceService?): Int {
        // Returns 0 when any link in the chain is missing. Callers compare the result times 30
        // with days, so a 12-month cycle matches days of 360 only.
        return item?.services?.CloudV2?.auto_subscribe?.lastOrNull()?.cycle_month?.toInt() ?: 0
    }

    /**
     * 设备如果添加过V1套餐，则不允许修改
     */
    private fun checkV1PurchaseOwn(service: UbiaApiType_DeviceService): Boolean {
        //V1订阅状态
        val isUcloudSubsuccess = service.services.Ucloud.status == 1
        //是否是设备主人
        val isAppPurchase = isUidDeviceOwner(service.uid)

        //是否未标记为未迁移
        val isAutoMigration = service.services.Ucloud.has_migrated != false

        // Returns false only when the V1 (Ucloud) service is active, the user is not the device
        // owner and has_migrated is exactly false. A null has_migrated counts as migrated.
        return !isUcloudSubsuccess || isAppPurchase || isAutoMigration
    }

    /**
     * Compares the current selection with the baseline captured by loadSubscriptionData. Any
     * add-on device or any size difference counts as a change at once. Example: baseline A with
     * sp_id 10 against current A with sp_id 11 returns true, while A with 10 on both sides and no
     * add-ons returns false.
     */
    private fun checkIsSubscriptionChange(): Boolean {
        // 是否更新订阅
        if (chooseDeviceList.isNotEmpty()) {
            return true
        }
        // 原有订阅加上新选的设备，和之前原有的订阅长度不一样，说明更改订阅
        if (upgradeDeviceList.size != initUpgradeDeviceList.size) {
            return true
        }
        // 有选择升级的设备，且例表长度和初始化长度一致的情况下， 订阅是否和原来的订阅不一样，一样则没有改变
        val map = upgradeDeviceList.associateBy({ it.device_id }, { it.sp_id })
        initUpgradeDeviceList.forEach {
            if (map[it.device_id] == null || map[it.device_id] != it.sp_id) {
                return true
            }
        }

        return false
    }

    private fun isRestrictedToSubscription(deviceId: String): Boolean {
        // Mainland China never restricts a device; elsewhere PayConfig decides per device.
        return !isChinaMainLand && PayConfig.get().isSubscriptionOnlyDevice(deviceId)
    }

    /**
     * A device counts as subscribed if either its V2 (CloudV2) or its V1 (Ucloud) service has an
     * active subscription.
     */
    private fun isServiceBeenSubscribed(service: UbiaApiType_DeviceService?) =
        isV2ServiceBeenSubscribed(service) || isV1ServiceBeenSubscribed(service)

    private fun isUidDeviceOwner(uid: String): Boolean {
        // Ownership comes from the locally cached device, whose owner value must equal 1. An empty
        // or unknown uid is not owned.
        return if (TextUtils.isEmpty(uid)) false else DeviceManagerment.getDevice(uid)?.deviceInfo?.owner == 1
    }

    /**
     * Only the last auto_subscribe record matters: it must be activated and the CloudV2 status
     * must be 1. An empty record list means not subscribed.
     */
    private fun isV2ServiceBeenSubscribed(service: UbiaApiType_DeviceService?): Boolean {
        val autoSubscribe = service?.services?.CloudV2?.auto_subscribe ?: return false
        if (autoSubscribe.isEmpty()) return false
        val subscriptionChannel = autoSubscribe.lastOrNull()
        return subscriptionChannel?.state == "3_activated" && service.services?.CloudV2?.status == 1
    }

    private fun loadAvailableData() {
        // The order of these calls matters. loadSubscriptionData fills upgradeDeviceList
        // synchronously, so the per-level quotes that read it must come after it.
        // loadTotalFirstCharge likewise needs chooseDeviceList and couponList already rebuilt by
        // the coupon matching inside the loaders.
        if (isSubscription) {
            loadSubscriptionData()
            if (upgradeDeviceList.isNotEmpty()) {
                // Each level is quoted separately, so onUpgradeDeviceLevelChange can show a price
                // without a new request. The replies arrive asynchronously and in any order.
                loadLevelFirstCharge("Premium")
                loadLevelFirstCharge("Standard")
                loadLevelFirstCharge("Basic")
            }
        } else {
            loadUnSubscriptionData()
        }

        loadTotalFirstCharge()

        viewModelScope.launch {
            // Counts list entries, so the number covers both add-on and in-subscription devices.
            allChooseNumFlow.emit(chooseDeviceList.size + upgradeDeviceList.size)
        }
    }

    /**
     * Quotes a NewPurchase first charge for each device in the subscription list and writes its
     * amount and currency into upgradePrice and upgradeCurrency. Devices missing from the reply
     * keep their previous values, and a failed call is only logged.
     */
    @SuppressLint("CheckResult")
    private fun loadInSubscriptionFirstCharge() {
        val getFirstChargeRequest = UbiaApiType_GetFirstChargeRequest()
        val createOrderDevices = mutableListOf<UbiaApiType_CreateOrderDevice>()
        devicesInSubscriptionFlow.value.forEach { item ->
            val product = purchasableData?.service_list?.asSequence()
                ?.mapNotNull { it.products }
                ?.flatten()
                ?.find { it.days == days }
                ?.product_details
                ?.find { it.is_subscription == isSubscription }
            // The product is the first one in any service level whose days match, with the first
            // detail whose subscription flag matches; the device's own level is not consulted.
            // When nothing matches, sp_id 0 is sent.
            val spId = product?.id?.toLong() ?: 0L
            createOrderDevices.add(UbiaApiType_CreateOrderDevice().apply {
                device_id = item.deviceService.uid
                sp_id = spId
            })
        }
        getFirstChargeRequest.apply {
            create_order_devices = createOrderDevices
            currency = initAiCloudProductItem?.productDetail?.currency
            store_country_region_code = UbiaUtil.getRegionCode()
        }

        ServerApiClient.getApiService().callGetFirstCharge(getFirstChargeRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code == 0) {
                    // The list is rebuilt by matching device ids against the reply, so the order
                    // of the reply does not matter.
                    devicesInSubscriptionFlow.update { list ->
                        list.map { item ->
                            response.data?.device_first_charges?.find {
                                it.device_id == item.deviceService.uid
                            }?.let { deviceCharge ->
                                val tempFirstChargeAmount = deviceCharge.first_charges.find {
                                    it.charge_type == "NewPurchase"
                                }?.amount?.toDoubleOrNull() ?: 0.0
                                val tempFirstChargeCurrency = deviceCharge.first_charges.find {
                                    it.charge_type == "NewPurchase"
                                }?.currency ?: ""

                                // First-charge currency differs from the product or reply currency
                                val subscribeOnline =
                                    tempFirstChargeCurrency.isNotBlank() && (tempFirstChargeCurrency != initAiCloudProductItem?.productDetail?.currency
                                            || tempFirstChargeCurrency != response.data?.currency)
                                // A blank first-charge currency never triggers the event.
                                // Otherwise, a mismatch with either the product currency or the
                                // reply currency emits it once for each affected device.
                                if (subscribeOnline) {
                                    viewModelScope.launch {
                                        ShowSubscribeIvQuestion(this@PayMultiViewModelV2).emit()
                                    }
                                }

                                item.copy(
                                    upgradePrice = tempFirstChargeAmount,
                                    upgradeCurrency = tempFirstChargeCurrency
                                )
                            } ?: item
                        }
                    }
                }
            }, { LogUtils.e(TAG, it) })
    }

    /**
     * Asks for a first charge for all upgrade devices as if each took this level, and stores the
     * reply in firstChargeMap under the level. A failed reply leaves any earlier entry for the
     * level in place.
     */
    private fun loadLevelFirstCharge(level: String) {
        val currentPlanData = purchasableData?.service_list?.find { it.ident == level }
        val planProducts = currentPlanData?.products ?: emptyList()
        val currentPlanProduct = planProducts.find { it.days == days }
        val originPlan = currentPlanProduct?.product_details?.find {
            // Here and below, only an explicit false counts as a standard detail and only an
            // explicit true as a bird detail. A detail with a null flag matches neither.
            it.is_subscription == isSubscription && it.is_standard_bird == false
        }
        val birdPlan = currentPlanProduct?.product_details?.find {
            it.is_subscription == isSubscription && (it.is_standard_bird ?: false)
        }

        val getFirstChargeRequest = UbiaApiType_GetFirstChargeRequest()

        upgradeDeviceList.toList().map { item ->
            val device = DeviceManagerment.getDevice(item.device_id)
            val hasBird = device?.deviceInfo?.bird ?: 0
            val hasAnimall = device?.deviceInfo?.animal ?: 0
            val chosePlan =
                if (hasBird < 1 && hasAnimall < 1) originPlan else birdPlan ?: originPlan
            UbiaApiType_CreateOrderDevice().apply {
                device_id = item.device_id
                // toLongOrNull leaves sp_id null when no plan exists or the plan id is not
                // numeric.
                sp_id = chosePlan?.id?.toLongOrNull()
            }
        }.let {
            getFirstChargeRequest.create_order_devices = it
        }

        getFirstChargeRequest.apply {
            currency = initAiCloudProductItem?.productDetail?.currency
            store_country_region_code = UbiaUtil.getRegionCode()
        }

        ServerApiClient.getApiService().callGetFirstCharge(getFirstChargeRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0) {
                    firstChargeMap[level] = it.data
                }
            }, { LogUtils.e(TAG, it) })
    }


    /**
     * 加载在订阅设备
     */
    private fun loadSubscriptionData() {
        // Builds both lists for a subscription purchase. Local devices that pass every purchase
        // check become add-ons, and active V2 subscribers with the same cycle length join the
        // subscription list. Devices from order subscriptions that are missing locally are added
        // after them. In-subscription entries also go into upgradeDeviceList and its baseline. If
        // the level has no detail for these days, nothing is emitted.
        val newAddOnDevices = mutableListOf<PayMultiServiceItem>()
        val newUpgradeDevices = mutableListOf<PayMultiServiceItem>()

        purchasableData?.let { purchasable ->

            val item = purchasable.service_list.firstOrNull { it.ident == ident }

            // cloudProductSave is the detail flagged is_standard_bird false and cloudProductTrial
            // the detail flagged true, both for the chosen level, days and subscription flag.
            val cloudProductSave = item?.products?.firstOrNull { products -> products.days == days }?.product_details?.firstOrNull { productDetails ->
                productDetails.is_subscription == isSubscription && productDetails.is_standard_bird == false
            }
            val cloudProductTrial = item?.products?.firstOrNull { products -> products.days == days }?.product_details?.firstOrNull { productDetails ->
                productDetails.is_subscription == isSubscription && productDetails.is_standard_bird == true
            }

            if (cloudProductSave != null || cloudProductTrial != null) {

                DeviceManagerment.DeviceList.forEach { device ->
                    //不支持云盘的不加载
                    if (device.deviceInfo.no_cloud == 1) {
                        return@forEach
                    }

                    dataService?.let {
                        val service = it.items?.firstOrNull { service ->
                            service.uid == device.uid
                        } ?: return@forEach
                        // True only when the cloud_service_v2 first-cycle discount lists this
                        // device and its Ucloud status is 0; an absent entry or list gives false.
                        // The value both widens the price check in canServiceUpgrade and is stored
                        // on the item.
                        val hasSaveAvailable = purchasable.subscription_with_1stcycle_discount.firstOrNull { subscriptionWith1stCycleDiscount ->
                            subscriptionWith1stCycleDiscount.product_type == "cloud_service_v2"
                        }?.device_ids?.let { deviceIds -> deviceIds.isNotEmpty() && device.uid in deviceIds && service.services.Ucloud?.status == 0 }
                            ?: false
                        // A device becomes an add-on only if all of these hold: it passes the
                        // subscription ownership check and the Lite rule, it is not already
                        // V2-subscribed, its current tier allows this level, the migration price
                        // fits, and it was not bought through Apple Pay.
                        if (canPurchaseSubscribeProduct(service.uid)
                            && (ident == "Lite" && canPurchaseLite(service) || ident != "Lite")
                            && !isV2ServiceBeenSubscribed(service)
                            && isDeviceCanPurchase(service.services.CloudV2) && canServiceUpgrade(service, hasSaveAvailable)
                            && !checkDeviceIsApplePay(service)
                        ) {
                            val addedProduct =
                                if ((device.deviceInfo.bird < 1 && device.deviceInfo.animal < 1) || cloudProductTrial == null) cloudProductSave else cloudProductTrial
                            addedProduct?.let { product ->
                                newAddOnDevices.add(
                                    PayMultiServiceItem(
                                        device.uid == initUid,
                                        service,
                                        product,
                                        hasSaveAvailable,
                                        (ident == "Lite") && (service.services.CloudV2.has_trial) && service.services.Ucloud?.status == 0
                                    )
                                )
                            }
                        } else if ((ident == "Lite" && canPurchaseLite(service)) || ident != "Lite") {
                            if (canPurchaseSubscribeProduct(service.uid) && isV2ServiceBeenSubscribed(service)
                                && getServiceSubscribeMonth(service) * 30 == days
                                && (!checkDeviceIsApplePay(service))
                            ) {
                                // The product comes from the device's current service_ident, not
                                // the chosen ident, so it prices the device's existing level.
                                val addOnProduct = purchasable.service_list.firstOrNull { serviceList ->
                                    serviceList.ident == service.services.CloudV2.service_ident
                                }
                                    ?.products?.firstOrNull { products ->
                                        products.days == days
                                    }
                                    ?.product_details?.firstOrNull { productDetails ->
                                        productDetails.is_subscription == isSubscription
                                    }
                                addOnProduct?.let { product ->
                                    newUpgradeDevices.add(
                                        PayMultiServiceItem(
                                            false,
                                            service,
                                            product
                                        )
                                    )
                                    // The device is recorded twice, with equal values but separate
                                    // objects. upgradeDeviceList is the editable selection, and
                                    // initUpgradeDeviceList is the baseline that
                                    // checkIsSubscriptionChange compares against.
                                    upgradeDeviceList.add(UbiaApiType_CreateOrderDevice().apply {
                                        device_id = service.uid
                                        sp_id = product.id.toLong()
                                    })
                                    initUpgradeDeviceList.add(UbiaApiType_CreateOrderDevice().apply {
                                        device_id = service.uid
                                        sp_id = product.id.toLong()
                                    })
                                }
                            }
                        }
                    }
                }

                // Adds devices listed in a matching cloudstorage subscription order but absent
                // from the local device list. Details marked pending removal are skipped.
                orderSubscription?.list?.filter { dataServiceSubscription ->
                    dataServiceSubscription.product_category == "cloudstorage" &&
                            dataServiceSubscription.subscribe_cycle_month * 30 == days.toLong()
                }?.forEach { orderSubscription ->
                    orderSubscription.details?.filter { details ->
                        details.is_pending_removal != true
                    }?.forEach { details ->

                        val detailsDeviceId = details.device_id

                        if (DeviceManagerment.DeviceList.any { it.uid == detailsDeviceId }) {
                            // Local devices were already handled in the loop above; this return
                            // skips only the current detail.
                            return@forEach
                        }

                        val addOnProduct = purchasable.service_list.firstOrNull { serviceList ->
                            serviceList.ident == details.service_ident
                        }
                            ?.products?.firstOrNull { products ->
                                products.days == days
                            }
                            ?.product_details?.firstOrNull { productDetails ->
                                productDetails.is_subscription == isSubscription
                            }

                        addOnProduct?.let { product ->
                            newUpgradeDevices.add(
                                PayMultiServiceItem(
                                    false,
                                    UbiaApiType_DeviceService().apply {
                                        // The placeholder service carries only the uid and
                                        // CloudV2.service_ident; every other field keeps its
                                        // default.
                                        this.uid = detailsDeviceId
                                        this.services = UbiaApiType_Services().apply {
                                            this.CloudV2 = UbiaApiType_CloudService().apply {
                                                this.service_ident = details.service_ident
                                            }
                                        }
                                    }, product,
                                    tempName = details.device_name
                                )
                            )

                            // 同一个订单设备对象同时加入当前和初始升级列表
                            val orderDevice = UbiaApiType_CreateOrderDevice().apply {
                                device_id = detailsDeviceId
                                sp_id = product.id.toLong()
                            }
                            // Sharing one object does not disturb the baseline, because
                            // onUpgradeDeviceLevelChange swaps list entries for new objects
                            // instead of editing them.
                            upgradeDeviceList.add(orderDevice)
                            initUpgradeDeviceList.add(orderDevice)
                        }
                    }
                }

                // The coupon steps run after both lists are fully built. loadInSubscriptionFirstCharge
                // reads devicesInSubscriptionFlow, so it runs below, after the new list is emitted.
                matchInSubscriptionCoupons(newUpgradeDevices)
                // Runs after matchInSubscriptionCoupons, so subscription devices have already
                // claimed their coupons in couponList. Those entries are the ones this call keeps
                // before it matches the add-ons.
                reorderAndMatchCoupons(newAddOnDevices, newUpgradeDevices)

                viewModelScope.launch {
                    addOnDevicesFlow.emit(newAddOnDevices)
                    devicesInSubscriptionFlow.emit(newUpgradeDevices)
                    loadInSubscriptionFirstCharge()
                }
            }
        }
    }

    /**
     * 加载首次总收费
     */
    private fun loadTotalFirstChargeResponse(
        viewModel: PayMultiViewModelV2,
        totalResponse: BaseResponse<UbiaApiType_GetFirstChargeReplyData.Data>
    ) {

        // Only code 0 is passed on, through LoadFirstChargeState on the view model scope. Any
        // other code leaves the current total and detail untouched.
        if (totalResponse.code == 0) {
            viewModel.viewModelScope.launch {
                cn.sylato.pay.viewmodel.LoadFirstChargeState(viewModel, totalResponse).emit()
            }
        }
    }

    /**
     * 收费回调
     */
    private fun loadTotalFirstChargeCallback(
        resultCallback: (result: BaseResponse<UbiaApiType_GetFirstChargeReplyData.Data>) -> Unit,
        result: BaseResponse<UbiaApiType_GetFirstChargeReplyData.Data>
    ) {
        // Hands the result straight to the given callback on the calling thread.
        resultCallback.invoke(result)
    }
    /**
     * 加载未订阅设备的数据
     */
    private fun loadUnSubscriptionData() {
        // Builds the add-on list for a one-time purchase; there is no subscription list here. A
        // device is listed when it can take cloud, is not subscription-only, meets the Lite rule,
        // has no active V1 or V2 subscription, and passes the tier and V1 ownership checks.
        // Nothing is emitted when the level has no standard detail for these days.
        val list = ArrayList<PayMultiServiceItem>()
        purchasableData?.let { data ->
            val service = data.service_list.firstOrNull { it.ident == ident }
            val products = service?.products ?: emptyList()
            val productDetail = products.firstOrNull { it.days == days }
                ?.product_details?.firstOrNull { pd ->
                    pd.is_subscription == isSubscription && pd.is_standard_bird == false
                }
            val birdProductDetail = products.firstOrNull { it.days == days }
                ?.product_details?.firstOrNull { pd ->
                    pd.is_subscription == isSubscription && pd.is_standard_bird == true
                }
            if (productDetail != null) {
                DeviceManagerment.DeviceList.forEach { device ->
                    if (device.deviceInfo.no_cloud != 1 && !isRestrictedToSubscription(device.uid)) {
                        //小鸟类设备，需要给一个大鸟订阅
                        if (ident == "Lite") { //lite
                            // A device without a service entry cannot buy Lite and is skipped.
                            val canPurchaseLite = dataService?.items?.firstOrNull { it.uid == device.uid }?.let { canPurchaseLite(it) } ?: false
                            if (!canPurchaseLite) {
                                return@forEach
                            }
                        }
                        val deviceService = dataService?.items?.firstOrNull { it.uid == device.uid }
                        if (deviceService != null && !isServiceBeenSubscribed(deviceService)) {
                            // When reached through loadAvailableData, isSubscription is false
                            // here, so canServiceUpgrade returns true without looking at prices.
                            val canPurchase = isDeviceCanPurchase(deviceService.services.CloudV2) && canServiceUpgrade(deviceService, false) && checkV1PurchaseOwn(deviceService)
                            if (canPurchase) {
                                //get check migrate status
                                val migrate = migrateProducts?.migrate_products?.firstOrNull { it.device_id == deviceService.uid && it.service_ident == ident }
                                list.add(
                                    PayMultiServiceItem(
                                        device.uid == initUid,
                                        deviceService,
                                        if (device.deviceInfo.bird < 1 && device.deviceInfo.animal < 1 || birdProductDetail == null) {
                                            productDetail
                                        } else {
                                            birdProductDetail
                                        },
                                        false,
                                        canShowFreeTrial(deviceService),
                                        0.0,
                                        migrateProduct = migrate
                                    )
                                )
                            }
                        }
                    }
                }
                // An empty subscription list makes reorderAndMatchCoupons drop every existing
                // couponList entry before it binds coupons to the selected add-ons. The exception
                // is an empty add-on list, for which it returns first and couponList keeps its
                // entries.
                reorderAndMatchCoupons(list, ArrayList<PayMultiServiceItem>())
                viewModelScope.launch {
                    addOnDevicesFlow.emit(list)
                }
            }
        }
    }

    /**
     * 匹配已订阅设备的优惠券
     */
    private fun matchInSubscriptionCoupons(devicesInSubscription: List<PayMultiServiceItem>) {
        // Runs in list order and recomputes the used ids from couponList for each device, so no
        // two devices receive the same coupon. couponInfo is set on the existing item object
        // before the list is emitted. A device with no unused coupon is left unchanged, and its
        // uid must be non-null.
        devicesInSubscription.forEach { item ->
            val deviceId = item.deviceService.uid!!
            val usedCouponIds = couponList.map { it.coupon_id }.toSet()
            val available = getDeviceUsableCoupons(deviceId)
                .firstOrNull { it.coupon_id !in usedCouponIds }
            if (available != null) {
                couponList.add(UbiaApiType_OrderCouponSelection().apply {
                    this.device_id = deviceId
                    this.coupon_id = available.coupon_id
                })
                item.couponInfo = available
                com.blankj.utilcode.util.LogUtils.d(TAG, "订阅设备 $deviceId 自动匹配到优惠券: ${available.coupon_id}")
            }
        }
    }

    //只更新对应的 单一设备 服务信息
    @SuppressLint("CheckResult")
    private fun refreshDataService(item: PayMultiServiceItem) {
        // Reloads the services of one device, replaces its entry in dataService by uid, updates
        // the displayed item through replaceDeviceServiceInDevices, and posts a
        // RefreshServicesEvent. The wait dialog is dismissed on both reply and error. A non-zero
        // code changes nothing else.
        viewModelScope.launch {
            waitDialogFlow.emit(true)
        }
        ServerApiClient.getApiService().callGetDeviceServices(UbiaApiType_DeviceServicesRequest().apply { uids = listOf(item.deviceService.uid) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModelScope.launch {
                    dismissWaitDialog()
                }
                if(it.code == 0){
                    val services = it.data.items
                    val serviceInfo = services.firstOrNull()
                    if (serviceInfo != null) {
                        serviceInfo?.let { service ->
                            //更新服务列表数据
                            dataService?.let { data->
                                data.items?.let { list->
                                    val index = list.indexOfFirst { it.uid == item.deviceService.uid }
                                    // indexOfFirst returns -1 when the device is not in the list.
                                    // In that case dataService stays as it was, but the item and
                                    // the event are still updated.
                                    if(index != null && index != -1){
                                        dataService?.items?.set(index, service)
                                    }
                                }
                            }

                            viewModelScope.launch {
                                replaceDeviceServiceInDevices(item, service)
                            }
                            // 通知 tb 刷新服务
                            RxBus.getDefault().post(
                                RefreshServicesEvent(
                                    service.uid,
                                    services = service.services
                                )
                            )
                        }
                    }
                }
            }, {
                viewModelScope.launch {
                    dismissWaitDialog()
                }
            })
    }

    //选择设备产品套餐列表
    private var productChooseMap = hashMapOf<String, Int>()

    /**
     * 核心逻辑：重新协调 addOn 区域和 "订阅中" 区域的优惠券绑定关系
     */
    private fun reorderAndMatchCoupons(
        addOnDevices: MutableList<PayMultiServiceItem>,
        devicesInSubscription: List<PayMultiServiceItem>
    ) {
        // Does nothing for an empty add-on list. Otherwise, a first pass gives each add-on a
        // provisional unused coupon only to rank it, and the list is sorted. A second pass then
        // selects devices and binds coupons for real.
        if (addOnDevices.isEmpty()) return
        // 1. 统计 couponList 中所有已存在的 couponId，用于去重
        val usedCouponIds = couponList.map { it.coupon_id }.toMutableSet()

        // 3. 开始重新匹配和排序 addOnDevices
        // 排序规则 A: 初始化设备 > 已绑定优惠券 > 未绑定优惠券
        addOnDevices.forEach { item ->
            val cid = item.deviceService.uid
            // 尝试为当前 addOn 设备匹配一个可用的优惠券
            val usable = getDeviceUsableCoupons(cid!!)
            val firstUnused = usable.firstOrNull { !usedCouponIds.contains(it.coupon_id) }
            if (firstUnused != null) {
                item.couponInfo = firstUnused
                usedCouponIds.add(firstUnused.coupon_id) // 占位，防止后续循环重复分配
            } else {
                item.couponInfo = null
            }
        }

        // Ranks the initial device first (-2), then devices with a provisional coupon (-1), then
        // the rest (0). The sort is stable, so devices of equal rank keep their device-list order.
        addOnDevices.sortWith(Comparator { o1, o2 ->
            val score1 = if (o1.deviceService.uid == initUid) -2 else if (o1.couponInfo != null) -1 else 0
            val score2 = if (o2.deviceService.uid == initUid) -2 else if (o2.couponInfo != null) -1 else 0
            score1.compareTo(score2)
        })
        val existDeviceIds = devicesInSubscription.map { it.deviceService.uid }
        // Entries for devices outside the subscription list are dropped, which releases add-on
        // coupons bound earlier before the second pass.
        couponList.removeIf { !existDeviceIds.contains(it.device_id) }
        //每次数据更新都需要重新
        val usedCouponIds1 = couponList.map { it.coupon_id }.toMutableSet()
        // Devices already in the subscription count toward the limit of 6. Example: with 4
        // subscribed devices and 5 add-ons, none of them the initial device, the first 2 add-ons
        // are selected and the other 3 are not. The initial device is selected even past the
        // limit.
        var currentTotalSelected = devicesInSubscription.size
        addOnDevices.forEach { item ->
            val uid = item.deviceService.uid
            if (uid == initUid || currentTotalSelected < 6) {
                // 1. 自动选中
                item.isSelect = true
                currentTotalSelected++

                // 2. 自动匹配优惠券
                val usable = getDeviceUsableCoupons(uid!!)
                val firstUnused = usable.firstOrNull { !usedCouponIds1.contains(it.coupon_id) }
                if (firstUnused != null) {
                    item.couponInfo = firstUnused
                    usedCouponIds1.add(firstUnused.coupon_id)

                    // 生成 couponList 条目
                    val sel = UbiaApiType_OrderCouponSelection()
                    sel.device_id = uid
                    sel.coupon_id = firstUnused.coupon_id
                    couponList.add(sel)
                } else {
                    item.couponInfo = null
                }
            } else {
                // 3. 超过 6 台且非初始化设备，重置状态
                item.isSelect = false
                item.couponInfo = null
            }
        }

        // chooseDeviceList is rebuilt from the selection flags set above, so the order request
        // matches the cards.
        chooseDeviceList.clear()
        chooseDeviceList.addAll(
            addOnDevices.filter { it.isSelect }.map { item ->
                UbiaApiType_CreateOrderDevice().apply {
                    device_id = item.deviceService.uid
                    sp_id = item.productDetail.id.toLong()
                }
            }
        )
        LogUtils.d(
            TAG, "重排序完成。addOn选中数: ${addOnDevices.count { it.isSelect }}, " +
                    "优惠券绑定数: ${couponList.size}"
        )
    }

    /**
     * Rebuilds couponList from the couponInfo now shown on both lists, add-ons first. Devices
     * without a coupon get no entry.
     */
    private fun updateInternalCouponList(addOns: List<PayMultiServiceItem>, subs: List<PayMultiServiceItem>) {
        couponList.clear()
        // 遍历合并后的列表，根据当前展示的映射更新底层数据
        (addOns + subs).forEach { item ->
            val couponInfo = item.couponInfo
            if (couponInfo != null) {
                val sel = UbiaApiType_OrderCouponSelection()
                sel.device_id = item.deviceService.uid
                sel.coupon_id = couponInfo.coupon_id
                couponList.add(sel)
            }
        }
    }

    /**
     * On code 0, the device's services are reloaded and a success toast is shown; any other code
     * only closes the wait dialog.
     */
    private fun onUpgradeResponse(item: PayMultiServiceItem, upgradeRes: BaseResponse<*>) {
        viewModelScope.launch {
            hideWaitDialog()
        }
        if (upgradeRes.code == 0) {
            refreshDataService(item)
            viewModelScope.launch {
                showToast("Upgrade Success!")
            }
        }
    }

    /**
     * The error is not shown to the user; the dialog is simply closed.
     */
    private fun onUpgradeError(it: Throwable) {
        viewModelScope.launch {
            hideWaitDialog()
        }
    }

    /**
     * Replaces couponList with the given selections, then rewrites couponInfo on every displayed
     * item. Each device's coupon id is looked up in the usable coupons of all chosen devices,
     * which are read once before mapping. A device with no selection, or whose coupon is not in
     * that pool, shows no coupon. A new quote follows.
     */
    fun applyCouponChanges(tempCouponList: List<UbiaApiType_OrderCouponSelection>) {
        // 2. 更新内部维护的 couponList（用于提交接口时传参）
        couponList.clear()
        couponList.addAll(tempCouponList)
        val chooseDeviceUsableCoupon = currentChooseDeviceUsableCoupon

        // 3. 更新 UI 展示列表 (addOnDevicesFlow)
        // 根据新的 couponList，给下方的设备列表重新匹配并显示卡片上的优惠券信息
        val oldAddOnList = addOnDevicesFlow.value
        val newAddOnList = oldAddOnList.map { item ->
            val couponId = couponList.find { it.device_id == item.deviceService.uid }?.coupon_id
            item.copy(couponInfo = chooseDeviceUsableCoupon.find { it.coupon_id == couponId })
        }
        addOnDevicesFlow.value = newAddOnList

        val oldSubList = devicesInSubscriptionFlow.value
        val newSubList = oldSubList.map { item ->
            val couponId = couponList.find { it.device_id == item.deviceService.uid }?.coupon_id
            item.copy(couponInfo = chooseDeviceUsableCoupon.find { it.coupon_id == couponId })
        }
        devicesInSubscriptionFlow.value = newSubList
        loadTotalFirstCharge()
    }

    fun clearProductDetail() {
        // Only add-on devices are cleared, together with their coupons. Devices in the
        // subscription list and their coupons stay, so a quote is still requested while any
        // remain.
        couponList.removeAll { c -> chooseDeviceList.any { it.device_id == c.device_id } }
        chooseDeviceList.clear()
        viewModelScope.launch {
            addOnDevicesFlow.update { it.map { it.copy(isSelect = false) } }
            allChooseNumFlow.emit(chooseDeviceList.size + upgradeDeviceList.size)
        }
        // Evaluated after the clear, so the result depends only on upgradeDeviceList.
        if(chooseDeviceList.isEmpty() && upgradeDeviceList.isEmpty()) {
            viewModelScope.launch {
                totalPriceFlow.emit(0.0 to "")
                productDetailFlow.emit(null)
            }
        } else {
            loadTotalFirstCharge()
        }
    }

    /**
     * Asks the pay server to sign the order with the current token. No wait dialog is shown around
     * this call.
     */
    fun doAliPay(order_id: String?) {
        val paySign = PaySign()
        paySign.order_id_v2 = order_id
        paySign.token = token
        PayHttpClient.getInstance().signOrder(getApplication(), object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>, responseBody: ByteArray) {
                super.onSuccess(statusCode, headers, responseBody)
                // The response body is decoded as JSON into PaySign, and the result is handed to
                // emitAliPayOrderInfo on the view model scope.
                val result = String(responseBody)
                val sign: PaySign = Gson().fromJson<PaySign>(result, PaySign::class.java)
                viewModelScope.launch {
                    emitAliPayOrderInfo(sign)
                }

            }
            // Failure is logged and the pay-failed toast is shown; no state changes.
            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?, error: Throwable) {
                super.onFailure(statusCode, headers, responseBody, error)
                LogUtils.dTag(TAG, "signOrder fail=" + error.message)
                showToast(R.string.my_cloud_pay_fail)
            }
        }, paySign)
    }

    // initAiCloudProductItem, initUid, dataService, ident, days and goToPayType are read through
    // their property getters.

    val currentChooseDevice: List<String>
        get() = (chooseDeviceList + upgradeDeviceList).map {
            // Add-on ids come first, then upgrade ids, each in list order.
            it.device_id
        }

    /**
     * 获取当前已选设备的可用优惠券
     */
    val currentChooseDeviceUsableCoupon: List<UbiaApiType_UserCouponInfo>
        get() {
            // Chosen devices missing from the local device cache are left out of the coupon
            // lookup. Months again come from days divided by 30.
            val deviceList =
                (chooseDeviceList + upgradeDeviceList).mapNotNull {
                    DeviceManagerment.getDevice(it.device_id)?.deviceInfo
                }
            return UsableCouponCache.getSortedUsableCoupons(
                "cloudstorage",
                deviceList,
                "${days / 30}"
            )
        }

    /**
     * Counts list entries with the same formula as allChooseNumFlow.
     */
    val chooseNum: Int
        get() = chooseDeviceList.size + upgradeDeviceList.size
    /**
     * Number of newly added devices (not upgrades) in the order.
     */
    val addOnDeviceNum: Int
        get() = chooseDeviceList.size

    /**
     * Whether the order is an AI-cloud subscription (every product of this screen is AI cloud).
     */
    val isSubscriptionAiCloud: Boolean
        get() = isSubscription

    /**
     * Key of the devices paid for in this order, for the pay-result record.
     */
    val devicePayKey: String
        get() = currentChooseDevice.joinToString(",")

    /**
     * A coupon was bound or used elsewhere: the coupons of the chosen devices are matched again.
     */
    fun onCouponChangeEvent(event: cn.sylato.pay.data.PayCouponChangeEvent) {
        // The event's contents are not read; every event triggers the same full coupon refresh and
        // re-quote.
        refreshDevicesCoupons()
    }

    /**
     * Cancels the unpaid order started last (PayUtilsV2.orderId) on the cloud.
     */
    @SuppressLint("CheckResult")
    fun cancelOrder() {
        // Nothing is sent when no order id is stored. The outcome goes only to tracking; no state
        // or flow in this class changes.
        val orderId = PayUtilsV2.orderId
        if (orderId.isEmpty()) return
        ServerApiClient.getApiService()
            .callCancelOrder(com.sylato.serverapi.type.UbiaApiType_CancelOrderRequest().apply { order_id = orderId })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code == 0) {
                    PayTrackUtil.trackPayStepCancelUnpaidOrder("success", orderId, null, null)
                } else {
                    PayTrackUtil.trackPayStepCancelUnpaidOrder("fail", orderId, response.code, response.msg)
                }
            }, { error -> PayTrackUtil.trackPayStepCancelUnpaidOrder("fail", orderId, null, error.message) })
    }
    /**
     * Exposes the live list itself, so a caller holding it sees later edits.
     */
    val currentCouponList: List<UbiaApiType_OrderCouponSelection>
        get() = couponList
    /**
     * These getters return read-only views. Collectors of a StateFlow-backed view receive the
     * current value at once, while collectors of the event-flow views receive only later
     * emissions.
     */
    fun getAllChooseNumFlow(): SharedFlow<Int> {
        return allChooseNumFlow.asSharedFlow()
    }
    /**
     * Plain snapshot of the current checkbox state, for callers that do not collect the flow.
     */
    val agreementSelect get() = agreementSelectFlow.value
    fun getAgreementSelectFlow(): SharedFlow<Boolean> {
        return agreementSelectFlow.asSharedFlow()
    }
    val aiAgreementSelect get() = aiAgreementSelectFlow.value
    fun getAiAgreementSelectFlow(): SharedFlow<Boolean> {
        return aiAgreementSelectFlow.asSharedFlow()
    }
    fun getAddOnDevicesFlow(): SharedFlow<List<PayMultiServiceItem>> {
        return addOnDevicesFlow.asSharedFlow()
    }
    fun getDevicesInSubscriptionFlow(): SharedFlow<List<PayMultiServiceItem>> {
        return devicesInSubscriptionFlow.asSharedFlow()
    }
    fun getFreeTrialDialogFlow(): SharedFlow<String> {
        return freeTrialDialogFlow.asSharedFlow()
    }
    fun getCreateOrderFlow(): SharedFlow<UbiaApiType_CreateOrderV2ReplyData.Data?> {
        return createOrderFlow.asSharedFlow()
    }
    val firstCharge: UbiaApiType_GetFirstChargeReplyData.Data? get() = productDetailFlow.value
    fun getAliPayFlow(): SharedFlow<String> {
        return aliPayFlow.asSharedFlow()
    }

    fun getCouponDiscountPreviewFlow(): SharedFlow<UbiaApiType_GetFirstChargeReplyData.Data> {
        return couponDiscountPreviewFlow.asSharedFlow()
    }


    /**
     * 免费试用
     */

    @SuppressLint("CheckResult")
    fun freeTrial(item: PayMultiServiceItem) {
        // Returns at once, with no dialog and no request, when canShowFreeTrial denies the device
        // for the current ident.
        if (!canShowFreeTrial(item.deviceService)) return
        viewModelScope.launch {
            waitDialogFlow.emit(true)
        }
        val request = UbiaApiType_ServiceTrialRequest()
        request.device_uid = item.deviceService.uid
        // The trial is requested for the current ident, which canShowFreeTrial limits to Lite or
        // Basic.
        request.service_ident = ident
        ServerApiClient.getApiService()
            .callServiceTrial(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
                if (res.code == 0) {
                    viewModelScope.launch { emitFreeTrialUid(item) }
                    // The service list is reloaded after a trial succeeds so that the device's new
                    // service state is picked up. Any code other than 0 is reported as ON_ERROR,
                    // the same as a thrown error.
                    refreshDataService(item)
                } else {
                    finishFlow.update { PayUtilsV2.ON_ERROR }
                }
            }, { _: Throwable? ->
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
                finishFlow.update { PayUtilsV2.ON_ERROR }
            })
    }


    /**
     * 创建订单
     */
    @SuppressLint("CheckResult")
    fun getCreateOrder() {
        // For Lite orders, every chosen device needs a service entry that passes canPurchaseLite.
        // The return inside forEach leaves getCreateOrder itself, so one failing device cancels
        // the whole order with no message or dialog.
        if (ident == "Lite") {
            (chooseDeviceList + upgradeDeviceList).forEach { item ->
                dataService?.items?.find {
                    it.uid == item.device_id
                }?.takeIf { canPurchaseLite(it) } ?: return
            }
        }
        viewModelScope.launch {
            waitDialogFlow.emit(true)
        }
        val request = UbiaApiType_CreateOrderV2Request()
        // All add-on and upgrade entries go out together with couponList as the coupons, the same
        // inputs loadTotalFirstCharge quotes.
        request.create_order_devices =
            chooseDeviceList + upgradeDeviceList
        request.currency = initAiCloudProductItem?.productDetail?.currency
        request.country_region_code = UbiaUtil.getRegionCode()
        // 条件：!订阅 && 开启了g市场
        if (!isSubscription && isGooglePlayPaymentEnabled) {
            request.pay_channel = "googleplay"
        }
        request.coupons = couponList

        // 暂存下单设备
        val orderUids: List<String> =
            request.create_order_devices.map { it.device_id }
        // The uids are handed over before the request goes out, so they are recorded even when
        // creation then fails.
        PayUtilsV2.updateOrderUids(orderUids)

        PayTrackUtil.trackPayStepCreateOrder(
            "start",
            null,
            null,
            null,
            null,
        )

        ServerApiClient.getApiService()
            .callCreateOrderV2(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
                // Any non-zero code or error ends the screen through finishFlow with ON_ERROR. The
                // wait dialog is closed in both cases.
                if (res.code == 0) {
                    createOrderFlow.update { res.data }
                } else {
                    finishFlow.update { PayUtilsV2.ON_ERROR }
                }
            }, { _: Throwable? ->
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
                finishFlow.update { PayUtilsV2.ON_ERROR }
            })
    }

    fun getDeviceInOrderSubscriptionName(uid: String): String {
        // Uses the cloudstorage order whose cycle months times 30 equal days. Falls back to the
        // uid itself when no such order or detail exists.
        return orderSubscription?.list?.find { sub ->
            sub.product_category == "cloudstorage" && sub.subscribe_cycle_month * 30L == days.toLong()
        }?.details?.find { detail ->
            detail.device_id == uid
        }?.device_name ?: uid
    }

    /**
     * 获取设备订阅内当前套餐类型（订阅或服务）
     */
    fun getDeviceV2ServiceLevel(uid: String): String {
        // An order-subscription detail wins over the device's own service. Without one, an active
        // CloudV2 level is used; otherwise the result is empty.
        val deviceServiceV2 = dataService?.items?.find {
            it.uid == uid
        }?.services?.CloudV2
        val sub = orderSubscription?.list?.find { sub ->
            sub.product_category == "cloudstorage" && sub.subscribe_cycle_month * 30L == days.toLong()
        }?.details?.find { detail ->
            detail.device_id == uid
        }
        return when {
            sub != null -> sub.service_ident
            deviceServiceV2?.status == 1 -> deviceServiceV2.service_ident ?: ""
            else -> ""
        }
    }

    fun getIdentText(ident: String): String{
        // Any level other than these four maps to an empty string.
        return when(ident){
            "Basic" -> getApplication<Application>().getString(R.string.pay_basic)
            "Standard" -> getApplication<Application>().getString(R.string.pay_standard)
            "Premium" -> getApplication<Application>().getString(R.string.pay_premium)
            "Lite" -> getApplication<Application>().getString(R.string.pay_lite)
            else -> ""
        }
    }

    fun getWaitDialogFlow(): SharedFlow<Boolean> {
        return waitDialogFlow.asSharedFlow()
    }

    fun getShowUpgradeSuccessTipFlow(): SharedFlow<Unit> {
        return showUpgradeSuccessTipFlow.asSharedFlow()
    }

    fun getProductDetailFlow(): SharedFlow<UbiaApiType_GetFirstChargeReplyData.Data?> {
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
        // One-time purchases report the chosen ident for every device. Subscriptions report the
        // level set by onUpgradeDeviceLevelChange, or an empty string when the device is not
        // listed or has no level.
        if (!isSubscription) return ident
        return devicesInSubscriptionFlow.value.find {
            it.deviceService.uid == deviceId
        }?.upgradeLevel ?: ""
    }

    fun getLevelProductOriginPrice(level: String): String {
        // Takes the first detail matching the subscription flag, whether standard or bird, and
        // returns its amount text. Returns an empty string when the data, level or days are
        // missing.
        purchasableData?.let {
            val serviceList = it.service_list
            val service = serviceList.find { it1 -> it1.ident == level }
            val products = service?.products ?: emptyList()
            val product = products.find { it4 -> it4.days == days }
            val productDetail = product?.product_details?.find { it2 -> it2.is_subscription == isSubscription }
            return productDetail?.amount ?: ""
        }
        return ""
    }

    /**
     * Snapshot of the last total; it is (0.0, "") until a quote arrives and after each reset.
     */
    fun getTotalPrice(): Pair<Double, String> {
        return totalPriceFlow.value
    }

    fun getTotalPriceFlow(): SharedFlow<Pair<Double, String>> {
        return totalPriceFlow.asSharedFlow()
    }

    fun isSingleDeviceSubscribed(): Boolean {
        // An empty initUid, meaning the screen was not opened for one device, returns false.
        if(this.initUid.isNotEmpty()){
            return isServiceBeenSubscribed(dataService?.items?.find { it.uid == initUid })
        }
        return false
    }

    fun isV1ServiceBeenSubscribed(service: UbiaApiType_DeviceService?): Boolean {
        // Stricter than checkV1PurchaseOwn: has_migrated must be exactly false, so a null flag
        // never counts as a V1 subscription. The last record must also be activated and the status
        // must be 1.
        val cloudService = service?.services?.Ucloud
        val autoSubscribe = cloudService?.auto_subscribe
        if (cloudService == null || autoSubscribe == null) return false
        if (autoSubscribe.isNotEmpty()) {
            val subscription = autoSubscribe.lastOrNull()
            if (subscription?.state == "3_activated") {
                val activate = cloudService.status
                if (activate != null && activate.toInt() == 1 && cloudService.has_migrated == false) {
                    return true
                }
            }
        }
        return false
    }

    fun loadData() {
        // The loaders read ident, days, isSubscription, purchasableData, dataService,
        // migrateProducts, orderSubscription and initAiCloudProductItem directly, so these need to
        // be set before this call. A null purchasableData makes the loaders emit nothing.
        loadAvailableData()
    }

    @SuppressLint("CheckResult")
    fun getPreviewCouponDiscount(tempCouponList: List<UbiaApiType_OrderCouponSelection>){
        // Previews the total for a trial coupon selection without touching couponList; with
        // nothing chosen, no request is made. A non-zero code, or code 0 with null data, shows the
        // error-code toast.
        if (chooseDeviceList.isEmpty() && upgradeDeviceList.isEmpty())
            return

        val request = UbiaApiType_GetFirstChargeRequest()
        request.create_order_devices = chooseDeviceList + upgradeDeviceList
        request.currency = initAiCloudProductItem?.productDetail?.currency
        request.store_country_region_code = UbiaUtil.getRegionCode()
        request.coupons = tempCouponList
        ServerApiClient.getApiService().callGetFirstCharge(request).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
                if (response.code == 0 && response.data != null) {
                    viewModelScope.launch { EmitCouponDiscount(this@PayMultiViewModelV2, response).emit() }
                } else {
                    showToast(StringUtils.getString(R.string.errcode) + "  " + response.code)
                }
            }, { LogUtils.e(TAG, it) })
    }

    fun goWeixinPay(orderId: String?) {//微信支付接口
        val paySign = PaySign()
        paySign.order_id_v2 = orderId
        PayHttpClient.getInstance().signWxOrder(getApplication<Application>(), object : JsonHttpResponseHandler() {
            override fun onSuccess(response: JSONObject) {
                // The WeChat request is built only when the sign reply has code 0 and WeChat is
                // installed; otherwise the pay-failed toast is shown. A transport failure is only
                // logged.
                if (response.optInt("code") == 0 && WxModule.getInstance().isInstalled()) {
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
                super.onSuccess(response)
            }

            override fun onFailure(e: Throwable, errorResponse: JSONObject) {
                super.onFailure(e, errorResponse)
                LogUtils.dTag("guo..signWxOrder", "fail=$e")
            }
        }, paySign)
    }

    fun getPayPalUrl(token: String?, oid: String?, isSub: Boolean): String {
        // The country is the text of the system locale after its first underscore, so en_GB gives
        // GB. A locale with no underscore keeps US.
        val language = LanguageUtils.getSystemLanguage().toString()
        val idx = language.indexOf("_")
        var countryCode = "US"
        if (idx >= 0) {
            val idx2 = idx + 1
            try {
                countryCode = language.substring(idx2)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        val appVersion = UbiaUtil.getLocalVersionName(getApplication<Application>())
        // Values are URL-encoded into the query, and a null token or oid appears as the text
        // "null". sub is "1" for subscription orders, otherwise "0".
        return String.format("%s?token=%s&order_id_v2=%s&app=%s&system=android&ver=%s&pay_ver=2&rg=%s&sub=%s",
            NewApiHttpClient.WP_URL, Uri.encode(token), Uri.encode(oid), "uboxpro", Uri.encode(appVersion), Uri.encode(countryCode), if (isSub) "1" else "0")
    }

    fun hasChooseDevicesToBuy(): Boolean {
        return this.chooseDeviceList.isNotEmpty() || this.upgradeDeviceList.isNotEmpty()
    }


    /**
     * 更新首充总价
     */
    @SuppressLint("CheckResult")
    fun loadTotalFirstCharge() {
        // With nothing chosen, it returns without touching the totals; the selection handlers
        // clear them themselves in that case.
        if (chooseDeviceList.isEmpty() && upgradeDeviceList.isEmpty()) return

        val checkIsSubscriptionChange = checkIsSubscriptionChange()
        // When the selection equals the loaded subscription baseline, there is nothing to pay, so
        // the totals are cleared instead of quoted.
        if (!checkIsSubscriptionChange) {
            viewModelScope.launch {
                totalPriceFlow.emit(Pair(0.0, ""))
                productDetailFlow.emit(null)
            }
            return //订阅校验失败，清空总价
        }

        val request = UbiaApiType_GetFirstChargeRequest()
        // Both selection lists go out together, so a device is priced once per entry.
        request.create_order_devices = chooseDeviceList + upgradeDeviceList  // 合并已选中新购设备和升级设备
        request.currency = initAiCloudProductItem?.productDetail?.currency
        request.store_country_region_code = UbiaUtil.getRegionCode()
        request.coupons = couponList
        // The reply goes through loadTotalFirstChargeResponse. Errors are only logged and leave
        // the previous total in place.
        ServerApiClient.getApiService()
            .callGetFirstCharge(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadTotalFirstChargeResponse(this, it) }, { LogUtils.e(TAG, it) })
    }

    fun onAgreementSelectClick() {
        // Flips the current value, and the StateFlow notifies its collectors.
        agreementSelectFlow.update { !it }
    }

    fun onAiAgreementSelectClick() {
        aiAgreementSelectFlow.update { !it }
    }

    /**
     * 修改已选择的设备的选中状态
     * @param item 选中的设备
     * @param isChoose 是否选中
     */
    fun onChooseDevice(item: PayMultiServiceItem, isChoose: Boolean) {
        // On select, two cases are ignored entirely: a subscription-only device in a one-time
        // purchase, and a device that fails the Lite rule. Nothing changes: no list edit, no
        // quote, no tracking.
        val deviceId = item.deviceService.uid
        if (isChoose) {//选中
            // 非订阅用户不能购买限订阅的设备
            // 限制永久Lite用户购买
            if (!isSubscription && isRestrictedToSubscription(deviceId) || ident == "Lite" && !canPurchaseLite(
                    item.deviceService
                )
            )
                return
        }
        var autoMatchCoupon: UbiaApiType_UserCouponInfo? = null
        if (isChoose) {
            val createOrderDevice = UbiaApiType_CreateOrderDevice()
            chooseDeviceList.add(createOrderDevice.apply {
                device_id = item.deviceService.uid
                sp_id = item.productDetail.id.toLong()
            })

            // 自动匹配设备可用优惠券
            val deviceCoupons = getDeviceUsableCoupons(deviceId)
            // Picks the first coupon, in the cache's sorted order, whose id no device uses yet,
            // and stops there.
            for (coupon in deviceCoupons) {
                if (couponList.isEmpty() || couponList.none { it.coupon_id == coupon.coupon_id }) {
                    autoMatchCoupon = coupon
                    break
                }
            }

            autoMatchCoupon?.let { coupon ->
                val ucs = UbiaApiType_OrderCouponSelection()
                ucs.device_id = deviceId
                ucs.coupon_id = coupon.coupon_id
                couponList.add(ucs)
                LogUtils.d(TAG, "设备 $deviceId 成功匹配优惠券: ${coupon.coupon_id}")
            }
        } else {
            // Deselecting drops the device's add-on entry and every coupon bound to it.
            chooseDeviceList.removeIf { it.device_id == item.deviceService.uid }
            couponList.removeAll { it.device_id == deviceId }
        }

        viewModelScope.launch {
            addOnDevicesFlow.update { list ->
                list.map {
                    if (it.deviceService.uid == item.deviceService.uid) {
                        // On deselect, autoMatchCoupon is still null, so the card's coupon is
                        // cleared along with the selection.
                        it.copy(isSelect = isChoose, couponInfo = autoMatchCoupon)
                    } else
                        return@map it
                }
            }
            allChooseNumFlow.emit(chooseDeviceList.size + upgradeDeviceList.size)
        }

        if (chooseDeviceList.isEmpty() && upgradeDeviceList.isEmpty()) {//取消选中后，如果选中设备列表为空，清空总价
            viewModelScope.launch {
                totalPriceFlow.emit(Pair(0.0, ""))
                productDetailFlow.emit(null)
            }
        } else
            loadTotalFirstCharge()

        //埋点：选择设备
        PayTrackUtil.trackPayActionClickDeviceSelectToggle(
            item.deviceService.uid,
            isChoose,
            chooseNum
        )
    }

    /**
     * 选中一个升级设备
     * @param item 选中的设备
     */
    fun onChooseDeviceOnlyUpgrade(item: PayMultiServiceItem) {
        // Adds an upgrade-only add-on entry. sp_id is null when the product id is not numeric, and
        // no coupon is matched.
        val createOrderDevice = UbiaApiType_CreateOrderDevice()


        chooseDeviceList.add(createOrderDevice.apply {
            device_id = item.deviceService.uid
            sp_id = item.productDetail.id.toLongOrNull()
            is_only_upgrade = true
        })


        viewModelScope.launch {
            addOnDevicesFlow.update { list ->
                list.map {
                    if (it.deviceService.uid == item.deviceService.uid) {
                        it.copy(isSelect = true)
                    } else
                        return@map it
                }
            }
        }


        loadTotalFirstCharge()

    }

    /**
     * 加购多套设备 全选或全不选
     * @param list 要选中或取消的设备id列表
     * @param isChoose 是否选中
     */
    fun onChooseMultiDevice(list: List<String>, isChoose: Boolean) {
        // Adding skips devices already present, so each device is added at most once.
        addOnDevicesFlow.value.forEach { serviceInfoModel ->
            if (list.contains(serviceInfoModel.deviceService.uid)) {
                // Only devices that are both in the given list and in the displayed add-on list
                // are touched; other ids are ignored. Selecting here binds no coupons.
                if (isChoose) {
                    if (chooseDeviceList.none { it.device_id == serviceInfoModel.deviceService.uid }) chooseDeviceList.add(UbiaApiType_CreateOrderDevice().apply {
                        device_id = serviceInfoModel.deviceService.uid
                        sp_id = serviceInfoModel.productDetail.id.toLong()
                    })
                } else {
                    // Like single deselect, this also drops the coupons of the removed devices
                    // from couponList.
                    chooseDeviceList.removeIf { it.device_id == serviceInfoModel.deviceService.uid }
                    couponList.removeAll { it.device_id == serviceInfoModel.deviceService.uid }
                }
            }
        }

        viewModelScope.launch {
            addOnDevicesFlow.update { items ->
                items.map {
                    if (list.contains(it.deviceService.uid)) {
                        it.copy(isSelect = isChoose)
                    } else
                        return@map it
                }
            }
        }

        // When nothing is chosen after the change, the totals are cleared and no quote is made.
        if (chooseDeviceList.isEmpty() && upgradeDeviceList.isEmpty()) {//取消选中后，如果选中设备列表为空，清空总价
            viewModelScope.launch {
                totalPriceFlow.emit(Pair(0.0, ""))
                productDetailFlow.emit(null)
            }
            return
        }

        loadTotalFirstCharge()
    }

    /**
     * 其他设置的升级弹框带的档次变化 (Level Change)
     */
    fun onUpgradeDeviceLevelChange(level: String, item: PayMultiServiceItem) {
        // Does nothing without product data. The device's displayed price comes from the cached
        // quote for the level, or 0.0 when that quote has not arrived.
        val data = this.purchasableData ?: return
        val products = data.service_list.find { it.ident == level }?.products ?: emptyList()
        val newProduct = products.find { it.days == days }?.product_details
            ?.find { it.is_subscription == isSubscription && it.is_standard_bird == false }
        val newOfferProduct = products.find { it.days == days }?.product_details
            ?.find { it.is_subscription == isSubscription && it.is_standard_bird == true }

        // 1. 更新订阅中的设备列表
        devicesInSubscriptionFlow.update { list ->
            list.map {
                if (item.deviceService.uid == it.deviceService.uid) {
                    val firstCharge = firstChargeMap[level]?.device_first_charges
                        ?.find { it.device_id == item.deviceService.uid }
                        ?.first_charges?.find { it.charge_type == "NewPurchase" }
                        ?.amount?.toDoubleOrNull() ?: 0.0
                    it.copy(
                        upgradePrice = firstCharge, upgradeLevel = level,
                    )
                } else it
            }
        }

        // 2. 更新内部提交订单的参数列表
        // 注意：这里使用的是 replaceAll，确保和 Flow 中的数据一致
        upgradeDeviceList.replaceAll {
            if (item.deviceService.uid == it.device_id) {
                val device = DeviceManagerment.getDevice(it.device_id)
                val isBirdDevice = (device?.deviceInfo?.bird ?: 0) >= 1 || (device?.deviceInfo?.animal ?: 0) >= 1
                // Bird or animal devices prefer the bird product and ordinary devices the standard
                // one, each falling back to the other. If neither exists, the old sp_id stays.
                val chosenProduct = if (isBirdDevice) newOfferProduct ?: newProduct else newProduct ?: newOfferProduct
                UbiaApiType_CreateOrderDevice().apply {
                    device_id = it.device_id
                    sp_id = chosenProduct?.id?.toLong() ?: it.sp_id
                }
            } else {
                it
            }
        }
        // A changed sp_id makes checkIsSubscriptionChange true. Example: with a baseline sp_id of
        // 10, moving to a level with sp_id 20 requests a quote. Switching back to sp_id 10 with no
        // add-ons clears the totals instead.
        loadTotalFirstCharge()
    }




    /** 刷新所有设备的优惠券状态
     * 检查每个设备当前选择的优惠券是否在最新的可用券列表中。
     * 如果不存在，则尝试重新分配一张新的可用券；如果没有券了，则置为 null。
     */
    fun refreshDevicesCoupons() {
        viewModelScope.launch {
            // Works on copies of the displayed lists, so nothing visible changes unless some
            // coupon has become invalid.
            val currentAddOnDevices = addOnDevicesFlow.value.toMutableList()
            val currentDevicesInSubscription = devicesInSubscriptionFlow.value.toMutableList()

            // 1. 收集当前所有设备正在使用的优惠券 ID
            // 这些券在分配新券时必须排除，以避免重复支付
            val occupiedCouponIds = mutableSetOf<String>()
            (currentAddOnDevices + currentDevicesInSubscription).forEach { item ->
                item.couponInfo?.coupon_id?.let { couponId ->
                    // 检查这张券是否仍然合法（属于该设备）
                    val deviceUsableCoupons = getDeviceUsableCoupons(item.deviceService.uid)
                    // 只有当券仍然可用时，才将其标记为被占用。
                    // 如果已失效，这里不加入 occupiedCouponIds
                    if (deviceUsableCoupons.any { it.coupon_id == couponId }) {
                        occupiedCouponIds.add(couponId)
                    }
                }
            }

            // 3. 执行重分配逻辑辅助函数
            var changed = false
            // This local helper reads and grows occupiedCouponIds and sets changed. Add-on items
            // are mapped before subscription items, so they get first pick of replacement coupons.
            fun applyUsableCoupon(item: PayMultiServiceItem): PayMultiServiceItem {
                // 如果该设备没有选券，跳过
                val currentCoupon = item.couponInfo ?: return item
                val couponId = currentCoupon.coupon_id ?: return item

                val deviceUsableCoupons = getDeviceUsableCoupons(item.deviceService.uid)

                // 检查当前选中的券是否存在于最新可用列表中
                val stillExists = deviceUsableCoupons.any { it.coupon_id == couponId }

                if (stillExists) {
                    // 依然有效，保持不变
                    return item
                } else {
                    // 券已失效
                    changed = true

                    // 尝试寻找替补券：
                    // 1. 从该设备可用的券中查找 (deviceUsableCoupons)
                    // 2. 必须排除被全局占用的券 (occupiedCouponIds)
                    val replacement = deviceUsableCoupons.find {
                        !occupiedCouponIds.contains(it.coupon_id)
                    }

                    if (replacement != null) {
                        // 标记为占用
                        occupiedCouponIds.add(replacement.coupon_id)
                        // 替换为新券
                        return item.copy(couponInfo = replacement)
                    } else {
                        // 没找到替补，重置为 null（不使用优惠券）
                        return item.copy(couponInfo = null)
                    }
                }
            }

            // 4. 应用分配逻辑
            val newAddOnDevices = currentAddOnDevices.map { applyUsableCoupon(it) }
            val newDevicesInSubscription = currentDevicesInSubscription.map { applyUsableCoupon(it) }

            // 5. 如果找到变更，生成新的列表并更新 Flow，更新提交订单队列并重新计算金额
            if (changed) {
                // On a change, both flows and couponList are rebuilt from the new items, so the
                // submitted coupons match the cards.
                addOnDevicesFlow.emit(newAddOnDevices)
                devicesInSubscriptionFlow.emit(newDevicesInSubscription)
                // 同步更新内部提交队列
                updateInternalCouponList(newAddOnDevices, newDevicesInSubscription)

                LogUtils.d(TAG, "刷新优惠券完成，部分优惠券已失效并重新匹配")
                loadTotalFirstCharge()
            } else {
                // 未变化仅刷新金额，保持列表数据不变，避免不必要的 UI 刷新
                loadTotalFirstCharge()
            }
        }
    }

    /**
     * 升级服务
     *
     * @param item 服务项
     */
    @SuppressLint("CheckResult")
    fun upgradeService(item: PayMultiServiceItem) {
        // 1) 显示 Loading
        viewModelScope.launch {
            // Shows the dialog, then requests migration of this one device to its migrateProduct's
            // service_ident, or to an empty ident when the item has no migration entry.
            // onUpgradeResponse and onUpgradeError close the dialog.
            waitDialogFlow.emit(true)
        }

        val migrateProductRequest = UbiaApiType_MigrateCloudServiceProductRequest().apply {
            device_ids = listOf(item.deviceService.uid)
            // The currency here comes from the item's own product detail, not from
            // initAiCloudProductItem.
            currency = item.productDetail.currency
            migrate_device_idents = listOf(UbiaApiType_MigrateDeviceIdent().apply {
                device_id = item.deviceService.uid
                service_ident = item.migrateProduct?.service_ident ?: ""
            })
        }

        ServerApiClient.getApiService()
            .callMigrateCloudServiceProduct(migrateProductRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onUpgradeResponse(item, it) }, { onUpgradeError(it) })
    }
}
