package cn.sylato.pay.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.viewModelScope
import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.pay.data.PayAiCloudProductItem
import cn.sylato.pay.data.PayMultiServiceItem
import cn.sylato.pay.repo.PayMultiRepo
import cn.sylato.pay.utils.PayTrackUtil
import cn.sylato.util.UbiaUtil
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.http.ServerApiClient
import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_CreateOrderDevice
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeRequest
import com.sylato.serverapi.type.UbiaApiType_OrderCouponSelection
import com.sylato.serverapi.type.UbiaApiType_UserCouponInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PayMultiViewModelV2 : BaseViewModel<PayMultiRepo>() {
    private val TAG = PayMultiViewModelV2::class.java.simpleName


    private val chooseDeviceList: MutableList<UbiaApiType_CreateOrderDevice> = mutableListOf()//已从新购选中的设备
    private val upgradeDeviceList: MutableList<UbiaApiType_CreateOrderDevice> = mutableListOf()//已选中的可升级设备
    private val couponList: MutableList<UbiaApiType_OrderCouponSelection> = mutableListOf()//已选中的可使用优惠券

    private var ident = ""
    private var isSubscription = false
    private var initAiCloudProductItem: PayAiCloudProductItem? = null

    private val agreementSelectFlow = MutableStateFlow(false)
    private val allChooseNumFlow = MutableStateFlow(0)
    internal val totalPriceFlow = MutableStateFlow(Pair(0.0, ""))
    private val aiAgreementSelectFlow = MutableStateFlow(false)//AI云订阅选择是否同意协议
    internal val addOnDevicesFlow = MutableStateFlow<List<PayMultiServiceItem>>(emptyList())
    internal val productDetailFlow = MutableStateFlow<UbiaApiType_GetFirstChargeReplyData.Data?>(null)


    /**
     * 更新首充总价
     */
    @SuppressLint("CheckResult")
    fun loadTotalFirstCharge() {
        // Nothing is selected, so no request is made; callers that empty the selection clear the
        // total themselves before reaching here.
        if (chooseDeviceList.isEmpty() && upgradeDeviceList.isEmpty()) return

        val checkIsSubscriptionChange = checkIsSubscriptionChange()
        if (!checkIsSubscriptionChange) {
            viewModelScope.launch {
                totalPriceFlow.emit(Pair(0.0, ""))
                productDetailFlow.emit(null)
            }
            // A failed subscription check zeroes the total and clears the product detail, so the
            // page never shows a price for a set the subscription rules reject.
            return //订阅校验失败，清空总价
        }

        val request = UbiaApiType_GetFirstChargeRequest()
        // Both selection lists go out together, so a device is priced once per entry; a device
        // added twice through the multi-select path would be sent twice.
        request.create_order_devices = chooseDeviceList + upgradeDeviceList  // 合并已选中新购设备和升级设备
        request.currency = initAiCloudProductItem?.productDetail?.currency
        request.store_country_region_code = UbiaUtil.getRegionCode()
        request.coupons = couponList
        ServerApiClient.getApiService()
            .callGetFirstCharge(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<BaseResponse> {
                LogUtils.d("获取首充总价接口返回 => ${GsonUtils.toJson(it)}")
                // On a failed response neither flow is touched, so the previous total stays on
                // screen.
                if (it.isSuccessful()) {
                    val data = GsonUtils.fromJson(
                        it.data,
                        UbiaApiType_GetFirstChargeReplyData::class.java
                    )

                    viewModelScope.launch {
                        totalPriceFlow.emit(
                            Pair(
                                data.data.actualAmount,
                                data.data.currencySymbol.ifEmpty { data.data.currency })
                        )
                        productDetailFlow.emit(data.data)
                    }
                }
            })
    }

    fun onAgreementSelectClick() {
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
            // The first device coupon not already held by another selected device is taken, so one
            // coupon is never applied to two devices.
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
            // Removal is by device id, so every entry for that device goes, along with all of its
            // coupons.
            chooseDeviceList.removeIf { it.device_id == item.deviceService.uid }
            couponList.removeAll { it.device_id == deviceId }
        }

        viewModelScope.launch {
            addOnDevicesFlow.update { list ->
                list.map {
                    if (it.deviceService.uid == item.deviceService.uid) {
                        // The auto-matched coupon is stored on the row for display; on deselect it
                        // is reset to null.
                        it.copy(isChoose = isChoose, autoMatchCoupon = autoMatchCoupon)
                    } else
                        return@map it
                }
            }
            // The count covers new and upgrade selections together.
            allChooseNumFlow.emit(chooseDeviceList.size + upgradeDeviceList.size)
        }

        // With nothing left selected, the total is cleared here because loadTotalFirstCharge
        // returns early on an empty selection and would leave the old price.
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
        val createOrderDevice = UbiaApiType_CreateOrderDevice()


        // The upgrade-only entry goes into chooseDeviceList with is_only_upgrade set, not into
        // upgradeDeviceList.
        chooseDeviceList.add(createOrderDevice.apply {
            device_id = item.deviceService.uid
            // toLongOrNull here, unlike toLong in the other paths, so a non-numeric id sends a
            // null sp_id instead of throwing.
            sp_id = item.productDetail.id.toLongOrNull()
            is_only_upgrade = true
        })


        viewModelScope.launch {
            addOnDevicesFlow.update { list ->
                list.map {
                    if (it.deviceService.uid == item.deviceService.uid) {
                        it.copy(isChoose = true)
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
        // Adding does not check for entries already present, so calling select-all twice adds the
        // same device twice.
        addOnDevicesFlow.value.forEach { serviceInfoModel ->
            if (list.contains(serviceInfoModel.deviceService.uid)) {
                if (isChoose) {
                    // toLong throws on a non-numeric product id, which leaves the earlier devices
                    // of this loop already added.
                    chooseDeviceList.add(UbiaApiType_CreateOrderDevice().apply {
                        device_id = serviceInfoModel.deviceService.uid
                        sp_id = serviceInfoModel.productDetail.id.toLong()
                    })
                } else {
                    // Unlike single deselect, this leaves the coupons of the removed devices in
                    // couponList.
                    chooseDeviceList.removeIf { it.device_id == serviceInfoModel.deviceService.uid }
                }
            }
        }

        viewModelScope.launch {
            addOnDevicesFlow.update { items ->
                items.map {
                    if (list.contains(it.deviceService.uid)) {
                        it.copy(isChoose = isChoose)
                    } else
                        return@map it
                }
            }
        }

        // Same early clear as in single selection, for the case where deselecting all empties the
        // selection.
        if (chooseDeviceList.isEmpty() && upgradeDeviceList.isEmpty()) {//取消选中后，如果选中设备列表为空，清空总价
            viewModelScope.launch {
                totalPriceFlow.emit(Pair(0.0, ""))
                productDetailFlow.emit(null)
            }
            return
        }

        loadTotalFirstCharge()
    }

}
