package cn.sylato.pay.viewmodel

import android.app.Application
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

class PayMultiViewModelV2(application: Application): BaseViewModel<PayMultiRepo>(application) {
    private val TAG = "PayMultiViewModelV2"

    //初始化时选中的设备
    private var initUid = ""
    //选中的套餐
    private var ident = ""
    //套餐天数
    private var days = 30
    //是否是订阅
    private var isSubscription: Boolean = true
    private val token: String by lazy { application.getV2Token() }
    private var purchasableData: UbiaApiType_ProductPurchasableReplyData.Data? = null
    private var migrateProducts: UbiaApiType_GetMigrateProductReplyData.Data? = null
    private var dataService: UbiaApiType_DeviceServicesReplyData.Data? = null
    private val chooseDeviceList = mutableListOf<UbiaApiType_CreateOrderDevice>()
    private val upgradeDeviceList = mutableListOf<UbiaApiType_CreateOrderDevice>()
    private val couponList = mutableListOf<UbiaApiType_OrderCouponSelection>()
    private var orderSubscription: UbiaApiType_GetOrderSubscriptionReplyData.Data? = null
    private val allChooseNumFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    private val initUpgradeDeviceList = mutableListOf<UbiaApiType_CreateOrderDevice>()
    private val firstChargeMap = mutableMapOf<String, UbiaApiType_GetFirstChargeReplyData.Data>()
    private var goToPayType = 0
    private val agreementSelectFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)
    private val aiAgreementSelectFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val totalPriceFlow: MutableStateFlow<Pair<Double, String>> = MutableStateFlow(0.0 to "")
    val addOnDevicesFlow: MutableStateFlow<List<PayMultiServiceItem>> = MutableStateFlow(emptyList())
    private val devicesInSubscriptionFlow: MutableStateFlow<List<PayMultiServiceItem>> = MutableStateFlow(emptyList())
    private var initAiCloudProductItem: PayAiCloudProductItem? = null
    val waitDialogFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val freeTrialDialogFlow: MutableStateFlow<String> = MutableStateFlow("")
    val showUpgradeSuccessTipFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    val createOrderFlow: MutableStateFlow<UbiaApiType_CreateOrderV2ReplyData.Data?> = MutableStateFlow(null)
    val productDetailFlow: MutableStateFlow<UbiaApiType_GetFirstChargeReplyData.Data?> = MutableStateFlow(null)
    val showUnpaidOrderTipFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    val showProcessTipFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    val aliPayFlow: MutableStateFlow<String> = MutableStateFlow("")
    val couponDiscountPreviewFlow: MutableSharedFlow<UbiaApiType_GetFirstChargeReplyData.Data> = MutableSharedFlow()
    val showTopIvQuestionFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    val showSubscribeIvQuestionFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    private var isGooglePlayPaymentEnabled: Boolean = false
    private var isChinaMainLand: Boolean = false

    /**
     * 设备是否满足Lite购买需求
     */
    private fun canPurchaseLite(deviceService: UbiaApiType_DeviceService): Boolean {
        // Devices not on the Lite-disabled list may always buy Lite. Listed devices may only buy
        // it while holding an active, paid (non-Trial) Lite service.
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
        return when (cloudService.status) {
            1 -> {
                if (cloudService.service_package == "Trial") {
                    true
                } else {
                    // Throws if an active, non-trial service has a null service_ident. A blank
                    // value is treated like Lite.
                    val packageIdent = cloudService.service_ident!!
                    when {
                        packageIdent.isBlank() || packageIdent == "Lite" -> true
                        // Tiers rank Basic < Standard < Premium. An active device may only move to
                        // the same tier or a higher one than the selected ident.
                        packageIdent == "Basic" -> ident in arrayOf("Basic", "Standard", "Premium")
                        packageIdent == "Standard" -> ident in arrayOf("Standard", "Premium")
                        packageIdent == "Premium" -> ident == "Premium"
                        else -> {
                            // Unknown active idents are never purchasable.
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
        // Returns false until device services have been loaded or if the device is absent from
        // them, so purchase is blocked by default.
        val dataService = dataService ?: return false
        val deviceService =
            dataService.items?.firstOrNull { it.uid == deviceId } ?: return false
        val isBeenSubscribed = isServiceBeenSubscribed(deviceService)
        if (isBeenSubscribed) {
            // Only the latest auto_subscribe record decides. It must be activated and owned by the
            // current user, on CloudV2 first, then on Ucloud.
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
        // One-off (non-subscription) purchases skip all plan-change checks.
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

        // The migration amount plus, when hasSave is set, the per-device saving must not exceed
        // the selected product's price. For example, a migration amount of 5.0, a saving of 2.0
        // and a price of 8.0 give 7.0 <= 8.0, so the upgrade is allowed. Any amount that does not
        // parse counts as 0.0.
        val priceDiff = (migrateProduct?.amount?.toDoubleOrNull() ?: 0.0) + chargeAdditionalCouponMoney  // 新产品和旧产品的差值
        val needDiff = initAiCloudProductItem?.productDetail?.amount?.toDoubleOrNull() ?: 0.0  // 产品的差值
        return priceDiff <= needDiff
    }

    /**
     * 是否可以显示免费试用
     */
    private fun canShowFreeTrial(deviceService: UbiaApiType_DeviceService): Boolean {
        // A trial is offered only when has_trial is exactly true. A Basic trial appears only where
        // Lite cannot be bought, so Lite and Basic trials never both show for one device.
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
        val services = deviceService.services
        val ucloudSubscribe = services.Ucloud.auto_subscribe?.lastOrNull()
        // Ucloud is checked before CloudV2, and only the latest subscription record of each is
        // read.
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
        // Only the most recent auto_subscribe record is read. It yields 0 when there is no
        // service, no record or no cycle_month.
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

        // Changing is allowed when the V1 subscription is not active, when the user owns the
        // device, or when has_migrated is true or null. It is blocked only when has_migrated is
        // explicitly false.
        return !isUcloudSubsuccess || isAppPurchase || isAutoMigration
    }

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
            // A device that was in the original subscription and is now missing, or whose sp_id
            // differs, counts as a change.
            if (map[it.device_id] == null || map[it.device_id] != it.sp_id) {
                return true
            }
        }

        return false
    }

}
