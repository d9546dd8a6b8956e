package cn.sylato.pay.viewmodel

import androidx.lifecycle.viewModelScope
import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.pay.data.PayMultiServiceItem
import cn.sylato.pay.repo.PayMultiRepo
import com.cysatec.manager.DeviceManagerment
import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_CloudService
import com.sylato.serverapi.type.UbiaApiType_CreateOrderDevice
import com.sylato.serverapi.type.UbiaApiType_DeviceService
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_GetOrderSubscriptionReplyData
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableReplyData
import com.sylato.serverapi.type.UbiaApiType_Services
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PayMultiViewModelV2
    : BaseViewModel<PayMultiRepo>() {

    private var isSubscription = false

    private var orderSubscription: UbiaApiType_GetOrderSubscriptionReplyData.Data? = null

    /**
     * 当前选择的服务列表
     */
    internal val upgradeDeviceList: MutableList<UbiaApiType_CreateOrderDevice> = mutableListOf()

    /**
     * 初始升级方案
     */
    private val initUpgradeDeviceList: MutableList<UbiaApiType_CreateOrderDevice> = mutableListOf()

    /**
     * 新增购买设备流
     */
    internal val addOnDevicesFlow: MutableStateFlow<List<PayMultiServiceItem>> = MutableStateFlow(emptyList())

    /**
     * 在订阅设备流
     */
    private val devicesInSubscriptionFlow: MutableStateFlow<List<PayMultiServiceItem>> = MutableStateFlow(emptyList())

    /**
     * 设备服务数据
     */
    private var dataService: UbiaApiType_DeviceServicesReplyData.Data? = null

    /**
     * 当前可购买的方案数据
     */
    private var purchasableData: UbiaApiType_ProductPurchasableReplyData.Data? = null

    /**
     * 初始化uid
     */
    private var initUid: String = ""

    /**
     * 当前选择的方案标识符，如果为Lite则为轻享方案
     */
    private var ident: String = ""

    private var days = 0


    /**
     * 加载在订阅设备
     */
    private fun loadSubscriptionData() {
        val newAddOnDevices = mutableListOf<PayMultiServiceItem>()
        val newUpgradeDevices = mutableListOf<PayMultiServiceItem>()

        purchasableData?.let { purchasable ->

            val item = purchasable.service_list.firstOrNull { it.ident == ident }

            // Both lookups take the first product whose days match, then split its details by
            // is_standard_bird; a null is_standard_bird matches neither one.
            val cloudProductSave = item?.products?.firstOrNull { products -> products.days == days }?.product_details?.firstOrNull { productDetails ->
                productDetails.is_subscription == isSubscription && productDetails.is_standard_bird == false
            }
            val cloudProductTrial = item?.products?.firstOrNull { products -> products.days == days }?.product_details?.firstOrNull { productDetails ->
                productDetails.is_subscription == isSubscription && productDetails.is_standard_bird == true
            }

            // Nothing is emitted when the selected plan has neither a standard nor a trial product
            // for the chosen days and subscription type, so both flows keep their previous
            // contents.
            if (cloudProductSave != null || cloudProductTrial != null) {

                DeviceManagerment.DeviceList.forEach { device ->
                    //不支持云盘的不加载
                    if (device.deviceInfo.no_cloud == 1) {
                        return@forEach
                    }

                    // Without device service data no local device can be matched, and only the
                    // order-subscription pass below can add entries.
                    dataService?.let {
                        val service = it.items?.firstOrNull { service ->
                            service.uid == device.uid
                        } ?: return@forEach
                        // The first-cycle discount applies only when the cloud_service_v2 entry
                        // lists this device and its Ucloud status is 0; a missing entry, an empty
                        // id list or a null Ucloud all give false.
                        val hasSaveAvailable = purchasable.subscription_with_1stcycle_discount.firstOrNull { subscriptionWith1stCycleDiscount ->
                            subscriptionWith1stCycleDiscount.product_type == "cloud_service_v2"
                        }?.device_ids?.let { deviceIds -> deviceIds.isNotEmpty() && device.uid in deviceIds && service.services.Ucloud?.status == 0 }
                            ?: false
                        // A device counts as a new add-on only if every check passes; for the Lite
                        // plan it must also pass canPurchaseLite. Failing any check drops the
                        // device to the upgrade branch, which repeats the Lite check.
                        if (canPurchaseSubscribeProduct(service.uid)
                            && (ident == "Lite" && canPurchaseLite(service) || ident != "Lite")
                            && !isV2ServiceBeenSubscribed(service)
                            && isDeviceCanPurchase(service.services.CloudV2) && canServiceUpgrade(service, hasSaveAvailable)
                            && !checkDeviceIsApplePay(service)
                        ) {
                            // A device with neither bird nor animal at or above 1, or a plan with
                            // no trial product, gets the standard product; otherwise the trial
                            // product is used. The result can still be null if only the trial
                            // product exists.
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
                            // A device already on a subscribed plan shows up as an upgrade only
                            // when its cycle length equals the selected length, again with 30 days
                            // per month (3 months matches 90).
                            if (canPurchaseSubscribeProduct(service.uid) && isV2ServiceBeenSubscribed(service)
                                && getServiceSubscribeMonth(service) * 30 == days
                                && (!checkDeviceIsApplePay(service))
                            ) {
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
                                    // upgradeDeviceList and initUpgradeDeviceList are appended to
                                    // and never cleared here, so calling this again without
                                    // clearing them first would add each device a second time.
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

                // Order subscriptions are matched to the chosen plan length by treating a month as
                // 30 days, so a 12-month cycle matches days == 360 and any other day count never
                // matches.
                orderSubscription?.list?.filter { dataServiceSubscription ->
                    dataServiceSubscription.product_category == "cloudstorage" &&
                            dataServiceSubscription.subscribe_cycle_month * 30 == days.toLong()
                }?.forEach { orderSubscription ->
                    orderSubscription.details?.filter { details ->
                        details.is_pending_removal != true
                    }?.forEach { details ->

                        val detailsDeviceId = details.device_id

                        // Devices in the local device list were already handled by the loop above;
                        // skipping them here keeps a device from being listed twice as an
                        // in-subscription upgrade.
                        if (DeviceManagerment.DeviceList.any { it.uid == detailsDeviceId }) {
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
                                        this.uid = detailsDeviceId
                                        this.services = UbiaApiType_Services().apply {
                                            this.CloudV2 = UbiaApiType_CloudService().apply {
                                                this.service_ident = details.service_ident
                                            }
                                        }
                                    }, product,
                                    deviceName = details.device_name
                                )
                            )

                            // 同一个订单设备对象同时加入当前和初始升级列表
                            val orderDevice = UbiaApiType_CreateOrderDevice().apply {
                                device_id = detailsDeviceId
                                sp_id = product.id.toLong()
                            }
                            upgradeDeviceList.add(orderDevice)
                            // The same object goes into both lists, so a later in-place edit of an
                            // entry in upgradeDeviceList also changes the initial plan; the
                            // entries added for local devices above are separate copies.
                            initUpgradeDeviceList.add(orderDevice)
                        }
                    }
                }

                // The coupon and first-charge steps run after both lists are fully built;
                // loadInSubscriptionFirstCharge reads the whole accumulated upgradeDeviceList, not
                // just the new items.
                matchInSubscriptionCoupons(newUpgradeDevices)
                loadInSubscriptionFirstCharge(upgradeDeviceList)
                reorderAndMatchCoupons(newAddOnDevices, newUpgradeDevices)

                // Both lists are emitted from one coroutine, add-ons first, so a collector can
                // briefly see new add-ons alongside the old in-subscription list.
                viewModelScope.launch {
                    addOnDevicesFlow.emit(newAddOnDevices)
                    devicesInSubscriptionFlow.emit(newUpgradeDevices)
                }
            }
        }
    }

    /**
     * 加载首次总收费
     */
    private fun loadTotalFirstChargeResponse(
        viewModel: PayMultiViewModelV2,
        totalResponse: BaseResponse
    ) {

        // Only a response with code 0 updates the first-charge state; other codes are dropped
        // without notice.
        if (totalResponse.code == 0) {
            // The launch runs in the scope of the given view model, so it is cancelled when that
            // view model is cleared.
            viewModel.viewModelScope.launch {
                cn.sylato.pay.viewmodel.LoadFirstChargeState(viewModel, totalResponse)
            }
        }
    }

    /**
     * 收费回调
     */
    private fun loadTotalFirstChargeCallback(
        resultCallback: (result: BaseResponse) -> Unit,
        result: BaseResponse
    ) {
        resultCallback.invoke(result)
    }


}
