package cn.sylato.pay.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.pay.data.PayMultiServiceItem
import cn.sylato.pay.repo.PayMultiRepo
import cn.sylato.util.ActivityHelper
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.http.PayHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import com.service.pay.json.sign.PaySign
import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_CreateOrderDevice
import com.sylato.serverapi.type.UbiaApiType_GetFirstChargeReplyData
import com.sylato.serverapi.type.UbiaApiType_OrderCouponSelection
import com.sylato.serverapi.type.UbiaApiType_UserCouponInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.apache.http.Header

class PayMultiViewModelV2(application: Application) : BaseViewModel<PayMultiRepo>(application) {
    private val TAG = "PayMultiViewModelV2"

    //当前标记的设备列表
    private val chooseDeviceList: MutableList<UbiaApiType_CreateOrderDevice> = mutableListOf()

    //升级设备列表
    internal val upgradeDeviceList: MutableList<UbiaApiType_CreateOrderDevice> = mutableListOf()

    //优惠券列表
    private val couponList: MutableList<UbiaApiType_OrderCouponSelection> = mutableListOf()

    //订阅的设备数量
    private val allChooseNumFlow = MutableStateFlow(0)

    //选择设备产品套餐列表
    private var productChooseMap = hashMapOf<String, Int>()
    internal var initUid: String = uid

    //订阅的总价格
    internal val totalPriceFlow = MutableStateFlow<Pair<Double, String>>(0.0 to "")
    internal val addOnDevicesFlow = MutableStateFlow<List<PayMultiServiceItem>>(mutableListOf())
    private val devicesInSubscriptionFlow = MutableStateFlow<List<PayMultiServiceItem>>(mutableListOf())
    internal val productDetailFlow = MutableStateFlow<UbiaApiType_GetFirstChargeReplyData.Data?>(null)

    /**
     * 核心逻辑：重新协调 addOn 区域和 "订阅中" 区域的优惠券绑定关系
     */
    private fun reorderAndMatchCoupons(
        addOnDevices: MutableList<PayMultiServiceItem>,
        devicesInSubscription: List<PayMultiServiceItem>
    ) {
        // With no add-on devices there is nothing to match, and couponList is left as it was.
        if (addOnDevices.isEmpty()) return
        // 1. 统计 couponList 中所有已存在的 couponId，用于去重
        val usedCouponIds = couponList.map { it.coupon_id }.toMutableSet()

        // 3. 开始重新匹配和排序 addOnDevices
        // 排序规则 A: 初始化设备 > 已绑定优惠券 > 未绑定优惠券
        addOnDevices.forEach { item ->
            val cid = item.deviceService.uid
            // 尝试为当前 addOn 设备匹配一个可用的优惠券
            val usable = getDeviceUsableCoupons(cid!!)
            // A coupon already taken by another device is skipped, so one coupon_id is bound to at
            // most one device per pass.
            val firstUnused = usable.firstOrNull { !usedCouponIds.contains(it.coupon_id) }
            if (firstUnused != null) {
                item.couponInfo = firstUnused
                usedCouponIds.add(firstUnused.coupon_id) // 占位，防止后续循环重复分配
            } else {
                item.couponInfo = null
            }
        }

        // Scores are -2 for the initUid device, -1 for a device holding a coupon and 0 otherwise,
        // so ascending order puts those first. The earlier coupon pass decides who counts as
        // couponed, which is why it runs before sorting.
        addOnDevices.sortWith(Comparator { o1, o2 ->
            val score1 = if (o1.deviceService.uid == initUid) -2 else if (o1.couponInfo != null) -1 else 0
            val score2 = if (o2.deviceService.uid == initUid) -2 else if (o2.couponInfo != null) -1 else 0
            score1.compareTo(score2)
        })
        val existDeviceIds = devicesInSubscription.map { it.deviceService.uid }
        // Entries for devices no longer in subscription are dropped before the second pass, so
        // their coupons become free to be given to add-on devices again.
        couponList.removeIf { !existDeviceIds.contains(it.device_id) }
        //每次数据更新都需要重新
        val usedCouponIds1 = couponList.map { it.coupon_id }.toMutableSet()
        // The count starts at the number of subscribed devices, so the cap covers both lists
        // together.
        var currentTotalSelected = devicesInSubscription.size
        addOnDevices.forEach { item ->
            val uid = item.deviceService.uid
            // At most 6 devices in total are auto-selected, counting the ones already in
            // subscription; the initUid device is always selected even past that cap. Example: 4
            // subscribed leaves room for 2 add-ons, plus initUid if it sorts later.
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

        // Rebuilt from scratch each time so it mirrors exactly the selected add-ons after
        // reordering.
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

    internal val token: String by lazy { ActivityHelper(application).getConfig("TOKEN") }

    /**
     * Rebuilds couponList purely from the coupons currently shown on the cards; devices without a
     * coupon add no entry.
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

    private fun onUpgradeResponse(item: PayMultiServiceItem, upgradeRes: BaseResponse) {
        // The wait dialog is hidden whether or not the code is 0; only code 0 refreshes the item
        // and shows the success toast.
        viewModelScope.launch {
            dialogShowWait(false)
        }
        if (upgradeRes.code == 0) {
            refreshDataService(item)
            viewModelScope.launch {
                toastMsg.emit("Upgrade Success!")
            }
        }
    }

    private fun onUpgradeError(it: Throwable) {
        viewModelScope.launch {
            dialogShowWait(false)
        }
    }

    /**
     * The given list replaces couponList wholesale. Each card then takes the coupon whose id is
     * mapped to its device, or null when no usable coupon has that id.
     */
    fun applyCouponChanges(tempCouponList: List<UbiaApiType_OrderCouponSelection>) {
        // 2. 更新内部维护的 couponList（用于提交接口时传参）
        couponList.clear()
        couponList.addAll(tempCouponList)
        val chooseDeviceUsableCoupon = getCurrentChooseDeviceUsableCoupon()

        // 3. 更新 UI 展示列表 (addOnDevicesFlow)
        // 根据新的 couponList，给下方的设备列表重新匹配并显示卡片上的优惠券信息
        val oldAddOnList = addOnDevicesFlow.value
        val newAddOnList = oldAddOnList.map { item ->
            val couponId = couponList.find { it.device_id == item.deviceService.uid }?.coupon_id
            // copy() gives a new item, so the flow receives a new list and observers see the
            // change.
            item.copy(couponInfo = chooseDeviceUsableCoupon.find { it.coupon_id == couponId })
        }
        addOnDevicesFlow.value = newAddOnList

        val oldSubList = devicesInSubscriptionFlow.value
        val newSubList = oldSubList.map { item ->
            val couponId = couponList.find { it.device_id == item.deviceService.uid }?.coupon_id
            item.copy(couponInfo = chooseDeviceUsableCoupon.find { it.coupon_id == couponId })
        }
        devicesInSubscriptionFlow.value = newSubList
        // Prices are recomputed after coupons change because the total depends on them.
        loadTotalFirstCharge()
    }

    fun clearProductDetail() {
        chooseDeviceList.clear()
        viewModelScope.launch {
            addOnDevicesFlow.update { it.map { it.copy(isSelect = false) } }
            allChooseNumFlow.emit(chooseDeviceList.size + upgradeDeviceList.size)
        }
        // The check runs right after chooseDeviceList is cleared, so it depends only on whether
        // upgradeDeviceList is empty. With no upgrades the price and product detail are reset
        // rather than requested.
        if(chooseDeviceList.isEmpty() && upgradeDeviceList.isEmpty()) {
            viewModelScope.launch {
                totalPriceFlow.emit(0.0 to "")
                productDetailFlow.emit(null)
            }
        } else {
            loadTotalFirstCharge()
        }
    }

    fun doAliPay(order_id: String?) {
        val paySign = PaySign()
        paySign.order_id_v2 = order_id
        paySign.token = token
        PayHttpClient.getInstance().signOrder(getApplication(), object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>, responseBody: ByteArray) {
                super.onSuccess(statusCode, headers, responseBody)
                // The response body is decoded as JSON into PaySign, and the result is handed to
                // PayRepoLive on the view model scope.
                val result = String(responseBody)
                val sign: PaySign = Gson().fromJson<PaySign>(result, PaySign::class.java)
                viewModelScope.launch {
                    PayRepoLive.emitAliPayOrderInfo(sign)
                }

            }
            // Failure is only logged; no state or UI change follows.
            override fun onFailure(statusCode: Int, headers: Array<out Header>, responseBody: ByteArray, error: Throwable) {
                super.onFailure(statusCode, headers, responseBody, error)
                LogUtils.dTag(TAG, "signOrder fail=" + error.message)
            }
        }, paySign)
    }

}
