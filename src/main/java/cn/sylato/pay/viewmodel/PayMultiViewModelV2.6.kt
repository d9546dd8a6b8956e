package cn.sylato.pay.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.viewModelScope
import cn.sylato.manager.UsableCouponCache
import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.pay.R
import cn.sylato.pay.data.PayAiCloudProductItem
import cn.sylato.pay.data.PayMultiServiceItem
import cn.sylato.pay.repo.PayMultiRepo
import cn.sylato.pay.utils.PayTrackUtil
import cn.sylato.pay.utils.PayUtils
import cn.sylato.pay.utils.PayUtilsV2
import cn.sylato.util.UbiaUtil
import com.cysatec.manager.DeviceManagerment
import com.http.ServerApiClient
import com.sylato.serverapi.type.UbiaApiType_CreateOrderDevice
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2ReplyData
import com.sylato.serverapi.type.UbiaApiType_CreateOrderV2Request
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData
import com.sylato.serverapi.type.UbiaApiType_GetOrderSubscriptionReplyData
import com.sylato.serverapi.type.UbiaApiType_OrderCouponSelection
import com.sylato.serverapi.type.UbiaApiType_ServiceTrialRequest
import com.sylato.serverapi.type.UbiaApiType_UserCouponInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PayMultiViewModelV2 : BaseViewModel<PayMultiRepo>() {

    private var dataService: UbiaApiType_DeviceServicesReplyData.Data? = null
    private var initAiCloudProductItem: PayAiCloudProductItem? = null
    private var initUid: String = ""
    private var ident: String = ""//套餐类型
    private var days = 0//周期
    private var isGooglePlayPaymentEnabled: Boolean = false

    private var goToPayType = 0

    private var isSubscription: Boolean = false//是否为订阅支付

    fun getInitAiCloudProductItem(): PayAiCloudProductItem?{
        return initAiCloudProductItem
    }
    fun getInitUid(): String{
        return initUid
    }
    fun getDataService(): UbiaApiType_DeviceServicesReplyData.Data?{
        return dataService
    }
    fun getIdent(): String {
        return ident
    }

    fun getDays(): Int {
        return days
    }

    fun getGoToPayType(): Int {
        return goToPayType
    }

    /**
     * 获取所有选定的设备
     */
    private val chooseDeviceList = mutableListOf<UbiaApiType_CreateOrderDevice>()
    internal val upgradeDeviceList = mutableListOf<UbiaApiType_CreateOrderDevice>()

    val currentChooseDevice: List<String>
        get() = (chooseDeviceList + upgradeDeviceList).map {
            it.device_id
        }

    /**
     * 获取当前已选设备的可用优惠券
     */
    val currentChooseDeviceUsableCoupon: List<UbiaApiType_UserCouponInfo>
        get() {
            val deviceList =
                (chooseDeviceList + upgradeDeviceList).mapNotNull {
                    DeviceManagerment.getDevice(it.device_id)?.deviceInfo
                }
            // The period is passed as whole months from days / 30, so 365 days becomes "12" and
            // anything under 30 becomes "0". Devices with no deviceInfo are dropped rather than
            // failing the lookup.
            return UsableCouponCache.getSortedUsableCoupons(
                "cloudstorage",
                deviceList,
                "${days / 30}"
            )
        }

    val chooseNum: Int
        get() = chooseDeviceList.size + upgradeDeviceList.size

    private val couponList = mutableListOf<UbiaApiType_OrderCouponSelection>()
    val currentCouponList: List<UbiaApiType_OrderCouponSelection>
        get() = couponList

    private val allChooseNumFlow = MutableStateFlow(0)
    fun getAllChooseNumFlow(): SharedFlow<Int> {
        return allChooseNumFlow.asSharedFlow()
    }

    /**
     * 同意协议
     */
    private val agreementSelectFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val agreementSelect get() = agreementSelectFlow.value
    fun getAgreementSelectFlow(): SharedFlow<Boolean> {
        return agreementSelectFlow.asSharedFlow()
    }

    /**
     * ai 协议同意
     */
    private val aiAgreementSelectFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val aiAgreementSelect get() = aiAgreementSelectFlow.value
    fun getAiAgreementSelectFlow(): SharedFlow<Boolean> {
        return aiAgreementSelectFlow.asSharedFlow()
    }

    /**
     * 可升级设备列表
     */
    internal val addOnDevicesFlow = MutableStateFlow<List<PayMultiServiceItem>>(emptyList())
    fun getAddOnDevicesFlow(): SharedFlow<List<PayMultiServiceItem>> {
        return addOnDevicesFlow.asSharedFlow()
    }

    /**
     * 订阅内设备列表
     */
    private val devicesInSubscriptionFlow = MutableStateFlow<List<PayMultiServiceItem>>(emptyList())
    fun getDevicesInSubscriptionFlow(): SharedFlow<List<PayMultiServiceItem>> {
        return devicesInSubscriptionFlow.asSharedFlow()
    }

    private var orderSubscription: UbiaApiType_GetOrderSubscriptionReplyData.Data? = null

    /**
     * 等待dialog
     */
    internal val waitDialogFlow = MutableStateFlow(false)

    /**
     * 免费试用 提示语
     */
    internal val freeTrialDialogFlow = MutableStateFlow("")
    fun getFreeTrialDialogFlow(): SharedFlow<String> {
        return freeTrialDialogFlow.asSharedFlow()
    }

    internal val createOrderFlow =
        MutableStateFlow<UbiaApiType_CreateOrderV2ReplyData.Data?>(null)
    fun getCreateOrderFlow(): SharedFlow<UbiaApiType_CreateOrderV2ReplyData.Data?> {
        return createOrderFlow.asSharedFlow()
    }

    internal val productDetailFlow =
        MutableStateFlow<UbiaApiType_GetFirstChargeReplyData.Data?>(null)
    val firstCharge: UbiaApiType_GetFirstChargeReplyData.Data? get() = productDetailFlow.value

    internal val aliPayFlow = MutableStateFlow("")
    fun getAliPayFlow(): SharedFlow<String> {
        return aliPayFlow.asSharedFlow()
    }

    /**
     * coupon情况切换优惠金价格
     */
    internal val couponDiscountPreviewFlow =
        MutableSharedFlow<UbiaApiType_GetFirstChargeReplyData.Data>()

    fun getCouponDiscountPreviewFlow(): SharedFlow<UbiaApiType_GetFirstChargeReplyData.Data> {
        return couponDiscountPreviewFlow.asSharedFlow()
    }


    /**
     * 免费试用
     */

    @SuppressLint("CheckResult")
    fun freeTrial(item: PayMultiServiceItem) {
        // Returns before the wait dialog is shown, so an item that fails the check produces no
        // visible change.
        if (!canShowFreeTrial(item.deviceService)) return
        viewModelScope.launch {
            waitDialogFlow.emit(true)
        }
        val request = UbiaApiType_ServiceTrialRequest()
        request.device_uid = item.deviceService.uid
        request.service_ident = ident
        ServerApiClient.getApiService()
            .callServiceTrial(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
                if (res.code == 200) {
                    // Because this is a StateFlow, a message equal to the current value does not
                    // emit again.
                    freeTrialDialogFlow.update { res.data.message }
                    // The service list is reloaded after a trial succeeds so that the device's new
                    // service state is picked up. Any code other than 200 is reported as ON_ERROR,
                    // the same as a thrown error.
                    getDataService(true)
                } else {
                    finishFlow.update { PayUtils.ON_ERROR }
                }
            }, { _: Throwable? ->
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
                finishFlow.update { PayUtils.ON_ERROR }
            })
    }


    /**
     * 创建订单
     */
    @SuppressLint("CheckResult")
    fun getCreateOrder() {
        // For "Lite", every chosen or upgrade device must be found in dataService and pass
        // canPurchaseLite; the first device that is missing or fails returns from the whole
        // method, so no request is sent and no wait dialog is shown.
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
        // Devices are sent in a fixed order, chosen devices first and then upgrade devices, and
        // the same order is used for orderUids below.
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
        // The uids are stored before the request is sent, so they are recorded even when order
        // creation fails.
        PayUtilsV2.updateOrderUids(orderUids)

        PayTrackUtil.trackPayStepCreateOrder(
            step = "start",
            errorCode = null,
            errorMsg = null,
            featureType = null,
            payChannel = null,
        )

        ServerApiClient.getApiService()
            .callCreateOrderV2(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
                if (res.code == 200) {
                    // A null res.data is stored as it is, and collectors see it as null.
                    createOrderFlow.update { res.data }
                } else {
                    finishFlow.update { PayUtils.ON_ERROR }
                }
            }, { _: Throwable? ->
                viewModelScope.launch {
                    waitDialogFlow.emit(false)
                }
                finishFlow.update { PayUtils.ON_ERROR }
            })
    }

    fun getDeviceInOrderSubscriptionName(uid: String): String {
        // A subscription matches only when subscribe_cycle_month * 30 equals days exactly, e.g. 12
        // months matches 360 days but not 365. With no match the uid itself is returned as the
        // name.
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
        val deviceServiceV2 = dataService?.items?.find {
            it.uid == uid
        }?.services?.CloudV2
        val sub = orderSubscription?.list?.find { sub ->
            sub.product_category == "cloudstorage" && sub.subscribe_cycle_month * 30L == days.toLong()
        }?.details?.find { detail ->
            detail.device_id == uid
        }
        // An entry in the matching subscription takes priority over the device's own CloudV2
        // service, which counts only when its status is 1. Otherwise the result is an empty
        // string.
        return when {
            sub != null -> sub.service_ident
            deviceServiceV2?.status == 1 -> deviceServiceV2.service_ident ?: ""
            else -> ""
        }
    }

    fun getIdentText(ident: String): String{
        // An ident not listed here maps to an empty label.
        return when(ident){
            "Basic" -> getApplication<Application>().getString(R.string.pay_basic)
            "Standard" -> getApplication<Application>().getString(R.string.pay_standard)
            "Premium" -> getApplication<Application>().getString(R.string.pay_premium)
            "Lite" -> getApplication<Application>().getString(R.string.pay_lite)
            else -> ""
        }
    }
}
