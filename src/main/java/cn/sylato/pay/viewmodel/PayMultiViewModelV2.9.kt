package cn.sylato.pay.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.viewModelScope
import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.pay.data.PayAiCloudProductItem
import cn.sylato.pay.data.PayMultiServiceItem
import cn.sylato.pay.repo.PayMultiRepo
import com.blankj.utilcode.util.LogUtils
import com.http.ServerApiClient
import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_CreateOrderDevice
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData
import com.sylato.serverapi.type.UbiaApiType_GetMigrateProductReplyData
import com.sylato.serverapi.type.UbiaApiType_GetOrderSubscriptionReplyData
import com.sylato.serverapi.type.UbiaApiType_MigrateCloudServiceProductRequest
import com.sylato.serverapi.type.UbiaApiType_MigrateDeviceIdent
import com.sylato.serverapi.type.UbiaApiType_ProductPurchasableReplyData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class PayMultiViewModelV2 : BaseViewModel<PayMultiRepo>() {
    private val TAG = ""

    var goToPayType: Int = 0

    var initAiCloudProductItem: PayAiCloudProductItem? = null

    var initUid: String = ""

    var purchasableData: UbiaApiType_ProductPurchasableReplyData.Data? = null

    var dataService: UbiaApiType_DeviceServicesReplyData.Data? = null

    var orderSubscription: UbiaApiType_GetOrderSubscriptionReplyData.Data? = null

    var migrateProducts: UbiaApiType_GetMigrateProductReplyData.Data? = null

    var isChinaMainLand: Boolean = false

    var isGooglePlayPaymentEnabled: Boolean = false

    var ident: String = ""

    var isSubscription: Boolean = false

    var days: Int = 0

    private val upgradeDeviceList: MutableList<UbiaApiType_CreateOrderDevice> = mutableListOf()
    private val firstChargeMap: MutableMap<String, UbiaApiType_GetFirstChargeReplyData.Data> = mutableMapOf()


    // ------------------------ 状态流 ------------------------
    val addOnDevicesFlow = MutableStateFlow<List<PayMultiServiceItem>>(emptyList())

    private val devicesInSubscriptionFlow = MutableStateFlow<List<PayMultiServiceItem>>(emptyList())

    val waitDialogFlow = MutableStateFlow(false)

    /**
     * 其他设置的升级弹框带的档次变化 (Level Change)
     */
    fun onUpgradeDeviceLevelChange(level: String, item: PayMultiServiceItem) {
        // This returns silently when purchasable data has not been loaded, so neither the flow nor
        // upgradeDeviceList changes.
        val data = this.purchasableData ?: return
        val products = data.service_list.find { it.ident == level }?.products ?: emptyList()
        // The product must match the current days and isSubscription. The standard product and the
        // is_standard_bird offer product are picked separately; either is null when no detail
        // matches.
        val newProduct = products.find { it.days == days }?.product_details
            ?.find { it.is_subscription == isSubscription && it.is_standard_bird == false }
        val newOfferProduct = products.find { it.days == days }?.product_details
            ?.find { it.is_subscription == isSubscription && it.is_standard_bird == true }

        // 1. 更新订阅中的设备列表
        devicesInSubscriptionFlow.update { list ->
            list.map {
                // Each row is rebuilt with copy, never changed in place, so the StateFlow sees a
                // new value. Only the row whose uid matches the changed item gets the new level.
                if (item.deviceService.uid == it.deviceService.uid) {
                    // The first charge is looked up under the new level. If there is no entry for
                    // that level or device, or no NewPurchase charge, or the amount does not
                    // parse, it falls back to 0.0.
                    val firstCharge = firstChargeMap[level]?.device_first_charges
                        ?.find { it.device_id == item.deviceService.uid }
                        ?.first_charges?.find { it.charge_type == "NewPurchase" }
                        ?.amount?.toDoubleOrNull() ?: 0.0
                    it.copy(
                        firstChargeTotal = firstCharge, defaultLevel = level,
                    )
                } else it
            }
        }

        // 2. 更新内部提交订单的参数列表
        // 注意：这里使用的是 replaceAll，确保和 Flow 中的数据一致
        upgradeDeviceList.replaceAll {
            // Entries are matched by device id, and every other entry is kept as it is. This keeps
            // the order list in step with the row just updated in devicesInSubscriptionFlow.
            if (item.deviceService.uid == it.device_id) {
                offerProduct(
                    newOfferProduct,
                    newProduct,
                    item.couponInfo
                )
            } else {
                it
            }
        }
        // The total is recomputed after both lists are updated, so it reflects the new level.
        loadTotalFirstCharge()
    }




    /** 刷新所有设备的优惠券状态
     * 检查每个设备当前选择的优惠券是否在最新的可用券列表中。
     * 如果不存在，则尝试重新分配一张新的可用券；如果没有券了，则置为 null。
     */
    fun refreshDevicesCoupons() {
        viewModelScope.launch {
            // Both lists are snapshotted once. Writes made to the flows while this coroutine runs
            // are overwritten by the emit below.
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
                        // A coupon that no longer belongs to its device is not reserved. This
                        // frees it to be handed to another device as a replacement.
                        occupiedCouponIds.add(couponId)
                    }
                }
            }

            // 3. 执行重分配逻辑辅助函数
            var changed = false
            // This is a local function, so the replacement search shares occupiedCouponIds and
            // changed across both lists. Add-on devices are processed first and get first pick of
            // free coupons.
            fun applyUsableCoupon(item: PayMultiServiceItem): PayMultiServiceItem {
                // 如果该设备没有选券，跳过
                val currentCoupon = item.couponInfo ?: return item
                // A coupon without an id is left untouched; it is neither validated nor replaced.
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
                        // The first free coupon in the device's list order is taken. The occupied
                        // set grows as replacements are made, so no coupon is given to two
                        // devices.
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
            // If no device lost its coupon, these mapped lists equal the old ones and are thrown
            // away.
            val newDevicesInSubscription = currentDevicesInSubscription.map { applyUsableCoupon(it) }

            // 5. 如果找到变更，生成新的列表并更新 Flow，更新提交订单队列并重新计算金额
            if (changed) {
                // The flows and the internal order list are updated only when some coupon was
                // replaced or cleared.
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
            // Loading is turned on in a coroutine, so the request below may start before the flag
            // is emitted.
            waitDialogFlow.emit(true)
        }

        val migrateProductRequest = UbiaApiType_MigrateCloudServiceProductRequest().apply {
            // The request covers a single device. If the item has no migrateProduct, the service
            // ident is sent as an empty string.
            device_ids = listOf(item.deviceService.uid)
            currency = item.productDetail.currency
            migrate_device_idents = listOf(UbiaApiType_MigrateDeviceIdent().apply {
                device_id = item.deviceService.uid
                service_ident = item.migrateProduct?.service_ident ?: ""
            })
        }

        // The request runs on the io scheduler and results come back on the main thread. The
        // subscription is not disposed, so it can outlive the ViewModel.
        ServerApiClient.getApiService()
            .callMigrateCloudServiceProduct(migrateProductRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                // Success
                { response: BaseResponse ->
                    // 2) 系统层响应基础错误
                    if (response.ret_code != 0 || response.ret_msg != "success") {
                        // Any ret_code other than 0, or any ret_msg other than exactly "success",
                        // counts as a failure.
                        viewModelScope.launch { waitDialogFlow.emit(false) } // ❗️关闭 Loading
                        responseErrFlow.tryEmit(response)
                    } else {
                        // 3) 设备多服务升级结果
                        responseMigrateCloudSuccess.postValue(item)
                    }
                },
                // Error
                { throwable: Throwable ->
                    LogUtils.e(throwable)
                    // On a network or parse error the loading flag is cleared, but nothing is
                    // emitted to responseErrFlow; the error is only logged.
                    viewModelScope.launch { waitDialogFlow.emit(false) } // ❗️关闭 Loading
                }
            )
    }

}
