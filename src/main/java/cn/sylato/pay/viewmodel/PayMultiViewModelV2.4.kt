package cn.sylato.pay.viewmodel

import android.annotation.SuppressLint

import androidx.lifecycle.viewModelScope

import cn.sylato.mv.data.busevent.RefreshServicesEvent
import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.mvvm.bus.RxBus
import cn.sylato.pay.data.PayMultiServiceItem
import cn.sylato.pay.repo.PayMultiRepo

import com.cysatec.manager.DeviceManagerment
import com.http.ServerApiClient
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesRequest
import com.sylato.serverapi.type.UbiaApiType_GetMigrateProductReplyData
import com.sylato.serverapi.type.UbiaApiType_OrderCouponSelection
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableReplyData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

class PayMultiViewModelV2 : BaseViewModel<PayMultiRepo>() {
    private val TAG = "PayMultiViewModelV2"
    private lateinit var ident: String
    private lateinit var initUid: String
    private var days: Int = 30
    private var isSubscription: Boolean = true
    private val couponList: MutableList<UbiaApiType_OrderCouponSelection> = ArrayList()
    private var migrateProducts: UbiaApiType_GetMigrateProductReplyData.Data? = null
    private var dataService: UbiaApiType_DeviceServicesReplyData.Data? = null
    val addOnDevicesFlow: MutableStateFlow<List<PayMultiServiceItem>> = MutableStateFlow(emptyList())
    private var purchasableData: UbiaApiType_ProductPurchasableReplyData.Data? = null
    val waitDialogFlow: MutableStateFlow<Boolean> = MutableStateFlow<Boolean>(false)
    /**
     * 加载未订阅设备的数据
     */
    private fun loadUnSubscriptionData() {
        val list = ArrayList<PayMultiServiceItem>()
        purchasableData?.let { data ->
            val service = data.service_list.firstOrNull { it.ident == ident }
            val products = service?.products ?: emptyList()
            val productDetail = products.firstOrNull { it.days == days }
                ?.product_details?.firstOrNull { pd ->
                    pd.is_subscription == isSubscription && pd.is_standard_bird == false
                }
            // Falls back to productDetail below when no bird variant exists for the same days and
            // subscription type, so bird devices still get a plan.
            val birdProductDetail = products.firstOrNull { it.days == days }
                ?.product_details?.firstOrNull { pd ->
                    pd.is_subscription == isSubscription && pd.is_standard_bird == true
                }
            // With no standard product for the chosen days and subscription type, nothing is
            // emitted and the flow keeps its previous list.
            if (productDetail != null) {
                DeviceManagerment.DeviceList.forEach { device ->
                    if (device.deviceInfo.no_cloud != 1 && !isRestrictedToSubscription(device.uid)) {
                        //小鸟类设备，需要给一个大鸟订阅
                        if (ident == "Lite") { //lite
                            val canPurchaseLite = dataService?.items?.firstOrNull { it.uid == device.uid }?.let { canPurchaseLite(it) } ?: false
                            if (!canPurchaseLite) {
                                return@forEach
                            }
                        }
                        val deviceService = dataService?.items?.firstOrNull { it.uid == device.uid }
                        if (deviceService != null && !isServiceBeenSubscribed(deviceService)) {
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
                                        migrate = migrate
                                    )
                                )
                            }
                        }
                    }
                }
                // The second list is empty here, so only devices in this list take part in coupon
                // reordering and matching; subscribed devices are matched separately in
                // matchInSubscriptionCoupons.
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
        devicesInSubscription.forEach { item ->
            val deviceId = item.deviceService.uid!!
            // Rebuilt per item so coupons picked for earlier devices in this loop are excluded,
            // giving each coupon to at most one device.
            val usedCouponIds = couponList.map { it.coupon_id }.toSet()
            val available = getDeviceUsableCoupons(deviceId)
                .firstOrNull { it.coupon_id !in usedCouponIds }
            // Devices with no unused usable coupon are left without coupon info rather than
            // reusing one.
            if (available != null) {
                couponList.add(UbiaApiType_OrderCouponSelection().apply {
                    this.device_id = deviceId
                    this.coupon_id = available.coupon_id
                })
                item.setCouponInfo(available)
                com.blankj.utilcode.util.LogUtils.d(TAG, "订阅设备 $deviceId 自动匹配到优惠券: ${available.coupon_id}")
            }
        }
    }

    //只更新对应的 单一设备 服务信息
    @SuppressLint("CheckResult")
    private fun refreshDataService(item: PayMultiServiceItem) {
        // The wait dialog is shown before the request; both the success and error handlers dismiss
        // it, so it does not stay up on failure.
        viewModelScope.launch {
            waitDialogFlow.emit(true)
        }
        ServerApiClient.getApiService().callGetDeviceServices(UbiaApiType_DeviceServicesRequest().apply { uids = listOf(item.deviceService.uid) })
            .o0(Schedulers.b())
            .Y(AndroidSchedulers.a())
            .k0({
                viewModelScope.launch {
                    DismissWaitDialog()
                }
                // Non-zero codes change nothing locally and post no refresh event.
                if(it.code == 0){
                    val services = it.data.items
                    val serviceInfo = services.firstOrNull()
                    if (serviceInfo != null) {
                        serviceInfo?.let { service ->
                            //更新服务列表数据
                            dataService?.let { data->
                                data.items?.let { list->
                                    val index = list.indexOfFirst { it.uid == item.deviceService.uid }
                                    // Replaces only the matching entry in place; if the device is
                                    // no longer in dataService the cached list is left unchanged,
                                    // but the item and event are still updated.
                                    if(index != null && index != -1){
                                        dataService?.items?.set(index, service)
                                    }
                                }
                            }

                            viewModelScope.launch {
                                ReplaceDeviceServiceInDevices(item, service)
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
                    DismissWaitDialog()
                }
            })
    }
}
