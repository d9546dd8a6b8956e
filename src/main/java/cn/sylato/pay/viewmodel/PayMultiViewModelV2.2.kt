package cn.sylato.pay.viewmodel

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.pay.data.PayAiCloudProductItem
import cn.sylato.pay.data.PayConfig
import cn.sylato.pay.data.PayMultiServiceItem
import cn.sylato.pay.repo.PayMultiRepo
import cn.sylato.util.UbiaUtil
import com.cysatec.manager.DeviceManagerment
import com.http.ServerApiClient
import com.sylato.serverapi.type.UbiaApiType_CreateOrderDevice
import com.sylato.serverapi.type.UbiaApiType_DeviceService
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeRequest
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableReplyData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class PayMultiViewModelV2: BaseViewModel<PayMultiRepo>(){
    private var ident = ""
    private var days = 0
    private var isSubscription = false
    private var initAiCloudProductItem: PayAiCloudProductItem?= null
    private var purchasableData: UbiaApiType_ProductPurchasableReplyData.Data?= null
    private var isChinaMainLand = false

    private val allChooseNumFlow = MutableStateFlow(0)

    private val chooseDeviceList = mutableListOf<UbiaApiType_CreateOrderDevice>()
    val upgradeDeviceList = mutableListOf<UbiaApiType_CreateOrderDevice>()
    private val firstChargeMap = mutableMapOf<String, UbiaApiType_GetFirstChargeReplyData.Data?>(
        "Basic" to null,
        "Standard" to null,
        "Premium" to null,
    )
    private val devicesInSubscriptionFlow = MutableStateFlow(listOf<PayMultiServiceItem>())

    private fun isRestrictedToSubscription(deviceId: String): Boolean {
        // Mainland China never restricts a device to subscription; elsewhere the PayConfig list
        // decides.
        return !isChinaMainLand && PayConfig.get().isSubscriptionOnlyDevice(deviceId)
    }

    private fun isServiceBeenSubscribed(service: UbiaApiType_DeviceService?) =
        isV2ServiceBeenSubscribed(service) || isV1ServiceBeenSubscribed(service)

    private fun isUidDeviceOwner(uid: String): Boolean {
        // An empty uid returns false without a device lookup; a device that is not found also
        // counts as not owned.
        return if (TextUtils.isEmpty(uid)) false else DeviceManagerment.getDevice(uid)?.deviceInfo?.owner == 1
    }

    private fun isV2ServiceBeenSubscribed(service: UbiaApiType_DeviceService?): Boolean {
        val autoSubscribe = service?.services?.CloudV2?.auto_subscribe ?: return false
        if (autoSubscribe.isEmpty()) return false
        val subscriptionChannel = autoSubscribe.lastOrNull()
        // Only the last auto_subscribe entry counts, and the CloudV2 status must also be 1.
        return subscriptionChannel?.state == "3_activated" && service.services?.CloudV2?.status == 1
    }

    private fun loadAvailableData() {
        if (isSubscription) {
            loadSubscriptionData()
            // Level first charges are fetched only in subscription mode and only when some device
            // needs an upgrade; the three requests run in parallel and can fill firstChargeMap in
            // any order.
            if (upgradeDeviceList.isNotEmpty()) {
                loadLevelFirstCharge("Premium")
                loadLevelFirstCharge("Standard")
                loadLevelFirstCharge("Basic")
            }
        } else {
            loadUnSubscriptionData()
        }

        loadTotalFirstCharge()

        viewModelScope.launch {
            // This emits the count at call time, so it reflects the lists as the two load calls
            // above leave them synchronously.
            allChooseNumFlow.emit(chooseDeviceList.size + upgradeDeviceList.size)
        }
    }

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
            // Every device gets the same product: the first product for the chosen days and
            // subscription mode across all services. A missing or unparsable product sends sp_id
            // 0.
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
            .subscribe { response ->
                if (response.code == 0) {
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
                                    tempFirstChargeCurrency.isNotBlank() && tempFirstChargeCurrency != initAiCloudProductItem?.productDetail?.currency
                                            || tempFirstChargeCurrency != response.data?.currency
                                if (subscribeOnline) {
                                    viewModelScope.launch {
                                        // showSubscribeIvQuestion is called inside
                                        // viewModelScope.launch, so it runs as a coroutine once
                                        // for each matching device in the reply; several devices
                                        // can trigger it more than once.
                                        showSubscribeIvQuestion()
                                    }
                                }

                                item.copy(
                                    firstChargeAmount = tempFirstChargeAmount,
                                    firstChargeCurrency = tempFirstChargeCurrency
                                )
                            } ?: item
                        }
                    }
                }
            }
    }

    private fun loadLevelFirstCharge(level: String) {
        val currentPlanData = purchasableData?.service_list?.find { it.ident == level }
        val planProducts = currentPlanData?.products ?: emptyList()
        val currentPlanProduct = planProducts.find { it.days == days }
        val originPlan = currentPlanProduct?.product_details?.find {
            // Only an explicit false matches here, while the bird lookup below treats a null flag
            // as false, so a detail with a null flag is picked by neither lookup.
            it.is_subscription == isSubscription && it.is_standard_bird == false
        }
        val birdPlan = currentPlanProduct?.product_details?.find {
            it.is_subscription == isSubscription && (it.is_standard_bird ?: false)
        }

        val getFirstChargeRequest = UbiaApiType_GetFirstChargeRequest()

        // The list is copied first so the mapping works on a snapshot of upgradeDeviceList.
        upgradeDeviceList.toList().map { item ->
            val device = DeviceManagerment.getDevice(item.device_id)
            val hasBird = device?.deviceInfo?.bird ?: 0
            val hasAnimall = device?.deviceInfo?.animal ?: 0
            val chosePlan =
                if (hasBird < 1 && hasAnimall < 1) originPlan else birdPlan ?: originPlan
            UbiaApiType_CreateOrderDevice().apply {
                device_id = item.device_id
                // When no plan matches, sp_id is sent as null, whereas the in-subscription request
                // below falls back to 0.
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
            .subscribe {
                if (it.code == 0) {
                    // Only successful replies are stored; on a non-zero code the level keeps its
                    // previous value, which starts as null.
                    firstChargeMap[level] = it.data
                }
            }
    }

}
