/*
 * Loads a user's payment orders and subscriptions from the server, splits them into a subscription
 * list and a single-purchase list, and publishes both through flows for the UI to collect. The
 * service-type, order-state and device filters are held in mutable fields. getOrders drives the
 * main path: it requests orders and subscriptions in one call, then passes the reply to the two
 * filter methods and to the one-time initial-tab resolver. The filter fields are read when the
 * reply arrives, so they must be set before getOrders runs. Other methods start repayment through
 * Alipay signing, Weixin pay or a PayPal web URL, and cancel orders, load card-flow services or
 * remove devices from subscriptions. Each of these raises the shared wait-dialog flow around its
 * network call and lowers it again in both callbacks.
 */
package cn.sylato.pay.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.net.Uri
import androidx.lifecycle.viewModelScope
import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.pay.data.PayOrderItem
import cn.sylato.pay.repo.PayHistoryRepo
import cn.sylato.pay.utils.PayTrackUtil
import cn.sylato.pay.utils.PayUtilsV2
import cn.sylato.pay.utils.WxModule
import cn.sylato.util.ActivityHelper
import cn.sylato.util.UbiaUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.cysatec.manager.DeviceManagerment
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
import com.sylato.serverapi.type.UbiaApiType_CancelOrderRequest
import com.sylato.serverapi.type.UbiaApiType_CancelSubscriptionRequest
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_CardServicesRequest
import com.sylato.serverapi.type.UbiaApiType_GetUserOrdersRequest
import com.sylato.serverapi.type.UbiaApiType_OrderInfo
import com.sylato.serverapi.type.UbiaApiType_OrdersAndSubscriptionsRequest
import com.sylato.serverapi.type.UbiaApiType_OrdersAndSubscriptionsRequestReplyData
import com.sylato.serverapi.type.UbiaApiType_RemoveSubscriptionDevicesRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.apache.http.Header
import org.json.JSONObject
import java.util.UUID

class PayHistoryViewModelV2(application: Application) :
    BaseViewModel<PayHistoryRepo>(application) {

    private val TAG = "PayHistoryViewModelV2"
    var uid: String = ""
    /**
     * Product category filter. Empty means no category filter. A non-blank value is sent as
     * product_category by getOrders and also compared with each subscription's category.
     * "cloudstorage" additionally hides orders that isAlexaOrder accepts.
     */
    var filterServiceType: String = ""
    /**
     * Each filter method recognises its own set of values, and a value it does not know drops
     * every order from its list. For example, "order_paid" fills the single-purchase list but
     * leaves the subscription list empty.
     */
    var filterOrderState: String = ""
    /**
     * Blank means all devices. Otherwise an order is kept only when its first product's
     * device_uids contains this uid; for subscriptions, the subscription's device_ids must contain
     * it.
     */
    var filterDeviceUid: String = ""
    /**
     * This field and selectedDeviceIds are read only by resolveInitialOrderTab.
     */
    var isFromExternalDialog: Boolean = false
    var selectedDeviceIds: Set<String> = emptySet()
    /**
     * Allows at most one tab decision per view model, even though getOrders runs again after a
     * successful cancelOrder.
     */
    private var hasResolvedInitialOrderTab = false
    /**
     * Has no replay, so a tab index emitted before the UI starts collecting is lost.
     */
    private val mutableInitialOrderTabFlow = MutableSharedFlow<Int>()
    val initialOrderTabFlow = mutableInitialOrderTabFlow.asSharedFlow()

    // 设备列表，懒加载并过滤无效UID
    val deviceUids: ArrayList<String> by lazy {
        arrayListOf<String>().apply {
            add("")
            // Null devices and blank uids are removed before mapping, so the map step only sees
            // usable uids.
            addAll(DeviceManagerment.getDeviceList().filter { !it?.uid.isNullOrBlank() }
                .map { it.uid })
        }
    }

    var goToPayType: Int = 0

    /**
     * Read once from the stored config on first use and reused for Alipay signing.
     */
    internal val token: String by lazy {
        ActivityHelper(application).getConfig("TOKEN")
    }
    /**
     * Holds the random PayPal state key paired with the success message while a PayPal approval
     * page is open; it is cleared by consumePayPalRemovalMessage.
     */
    private var pendingPayPalRemoval: Pair<String, String>? = null

    /**
     * Backed by a StateFlow, so a new collector receives the latest list at once, and emitting a
     * list equal to the current one notifies no one.
     */
    private val mutableSubscriptionOrders = MutableStateFlow<List<PayOrderItem>>(emptyList())
    val subscriptionOrdersFlow = mutableSubscriptionOrders.asSharedFlow()

    private val mutableSinglePurchaseOrders =
        MutableStateFlow<List<UbiaApiType_OrderInfo>>(emptyList())
    val singlePurchaseOrdersFlow = mutableSinglePurchaseOrders.asSharedFlow()

    /**
     * Starts as an empty string. Because it is a StateFlow, emitting the same order string twice
     * in a row reaches collectors only once.
     */
    internal val mutableAliPayFlow = MutableStateFlow("")
    val aliPayFlow = mutableAliPayFlow.asSharedFlow()

    /**
     * Has no replay or buffer, so a pay-dialog request emitted while nothing collects is dropped.
     */
    private val mutableShowPayDialog = MutableSharedFlow<UbiaApiType_OrderInfo>()
    val showPayDialogFlow = mutableShowPayDialog.asSharedFlow()

    internal val mutableWaitDialogFlow = MutableStateFlow(false)
    val waitDialogFlow = mutableWaitDialogFlow.asSharedFlow()

    internal val mutableCardServiceFlow =
        MutableStateFlow<UbiaApiType_CardServicesReplyData.Data?>(null)
    val cardServiceFlow = mutableCardServiceFlow.asSharedFlow()

    internal val mutableUnsubscribeFlow = MutableSharedFlow<String>()
    val unsubscribeFlow = mutableUnsubscribeFlow.asSharedFlow()

    /**
     * When true, shouldShowOrder keeps only orders isAlexaOrder accepts, and this takes precedence
     * over filterServiceType.
     */
    var isAlexaHistory: Boolean = false

    /**
     * An order counts as a single purchase when its first cloud service product has
     * is_subscription false. Failing that, it counts when its first product has is_subscription
     * false. For example, with no cloud products and a first product marked false, the order is
     * kept.
     */
    private fun filterSinglePurchaseOrders(
        orderInfoList: List<UbiaApiType_OrderInfo>,
    ) {
        val filteredOrders = ArrayList<UbiaApiType_OrderInfo>()
        val singlePurchaseOrders = orderInfoList.filter(::shouldShowOrder)
            .filter { orderInfo ->
                val isSinglePurchaseByCloud =
                    orderInfo.cloud_service_products?.firstOrNull()?.is_subscription == false
                val isSinglePurchaseByProduct =
                    !isSinglePurchaseByCloud && orderInfo.products?.firstOrNull()?.is_subscription == false
                isSinglePurchaseByCloud || isSinglePurchaseByProduct
            }
        // The device filter runs before the state filter, so an order for another device is
        // skipped whatever its state.
        singlePurchaseOrders.forEach { orderInfo ->
            if (filterDeviceUid.isNotBlank() &&
                orderInfo.products?.firstOrNull()?.device_uids?.contains(filterDeviceUid) != true
            ) {
                return@forEach
            }
            // An order in state "9_processing" passes every named filter. A state value not listed
            // here adds nothing.
            when (filterOrderState) {
                "order_refunded" -> {
                    if (orderInfo.order_base_info.is_refunded || orderInfo.order_base_info.state == "9_processing") {
                        filteredOrders.add(orderInfo)
                    }
                }

                "order_unpaid" -> {
                    if (!orderInfo.order_base_info.is_paid || orderInfo.order_base_info.state == "9_processing") {
                        filteredOrders.add(orderInfo)
                    }
                }

                "order_paid" -> {
                    if (orderInfo.order_base_info.is_paid || orderInfo.order_base_info.state == "9_processing") {
                        filteredOrders.add(orderInfo)
                    }
                }

                "" -> filteredOrders.add(orderInfo)
            }
        }
        // filteredOrders is complete before the coroutine starts, so collectors always receive the
        // whole filtered list.
        viewModelScope.launch {
            mutableSinglePurchaseOrders.emit(filteredOrders)
        }
    }

    /**
     * Builds the subscription list in two groups. Unpaid subscription orders come first, paired
     * with a null subscription. After them come subscriptions in states 3, 5 or 7, each paired
     * with its order.
     */
    private fun filterSubscriptionOrders(data: UbiaApiType_OrdersAndSubscriptionsRequestReplyData.Data) {
        val filteredData = ArrayList<PayOrderItem>()
        // Only unpaid orders that shouldShowOrder accepts are taken here. A reply without an order
        // list yields an empty list.
        val orders = data.reply_get_user_orders?.infos?.filter { !it.order_base_info.is_paid && shouldShowOrder(it) }
            ?.filter { orderInfo ->
                val isSubscriptionByCloud =
                    orderInfo.cloud_service_products?.firstOrNull()?.is_subscription == true
                val isSubscriptionByProduct =
                    orderInfo.products?.firstOrNull()?.is_subscription == true
                isSubscriptionByCloud || isSubscriptionByProduct
            } ?: emptyList()

        // Unpaid subscription orders are listed only under the empty filter or "order_unpaid".
        if (listOf("", "order_unpaid").contains(filterOrderState)) {
            orders.forEach { orderInfo ->
                if (filterDeviceUid.isNotBlank() &&
                    orderInfo.products?.firstOrNull()?.device_uids?.contains(filterDeviceUid) != true
                ) {
                    return@forEach
                }
                filteredData.add(PayOrderItem(orderInfo, null))
            }
        }
        // The category and device filters here apply to the subscription records themselves, not
        // to their orders.
        data.reply_get_order_subscription?.list?.let { subscriptionList ->
            subscriptionList
                .filter { it.state in listOf("3_activated", "5_suspended", "7_cancelled") }
                .filter { filterServiceType.isEmpty() || it.product_category == filterServiceType }
                .forEach { subscription ->
                    if (filterDeviceUid.isNotBlank() &&
                        subscription.device_ids?.contains(filterDeviceUid) != true
                    ) {
                        return@forEach
                    }

                    // A subscription is dropped when no order with the same order_id passes
                    // shouldShowOrder. When several orders match, the first one is used.
                    data.reply_get_user_orders?.infos?.find {
                        it.order_base_info.order_id == subscription.order_id && shouldShowOrder(it)
                    }?.let { orderInfo ->
                        when (filterOrderState) {
                            "order_canceled" -> {
                                if (subscription.state == "7_cancelled" ||
                                    orderInfo.order_base_info?.state == "9_processing"
                                ) {
                                    filteredData.add(PayOrderItem(orderInfo, subscription))
                                }
                            }

                            "order_subscription" -> {
                                if (subscription.state == "3_activated" ||
                                    orderInfo.order_base_info?.state == "9_processing"
                                ) {
                                    filteredData.add(PayOrderItem(orderInfo, subscription))
                                }
                            }

                            "order_suspended" -> {
                                if (subscription.state == "5_suspended" ||
                                    orderInfo.order_base_info?.state == "9_processing"
                                ) {
                                    filteredData.add(PayOrderItem(orderInfo, subscription))
                                }
                            }

                            "" -> filteredData.add(PayOrderItem(orderInfo, subscription))
                        }
                    }
                }
        }

        viewModelScope.launch {
            mutableSubscriptionOrders.emit(filteredData)
        }
    }

    /**
     * Compares only the first product's subject. An order without products is never counted.
     */
    private fun isAlexaOrder(order: UbiaApiType_OrderInfo): Boolean {
        return order.products?.firstOrNull()?.subject == "Alexa"
    }

    /**
     * isAlexaHistory is checked first and decides alone. "cloudstorage" then excludes such orders,
     * and every other case shows all orders.
     */
    private fun shouldShowOrder(order: UbiaApiType_OrderInfo): Boolean {
        if (isAlexaHistory) {
            return isAlexaOrder(order)
        }
        if (filterServiceType == "cloudstorage") {
            return !isAlexaOrder(order)
        }
        return true
    }

    /**
     * Shows the wait dialog and asks the server to cancel the order. On code 0 it reloads the
     * orders through getOrders, which raises the dialog again, and refreshes the coupons. A
     * non-zero code or an error only hides the dialog.
     */
    @SuppressLint("CheckResult")
    fun cancelOrder(orderInfo: UbiaApiType_OrderInfo) {
        val request = UbiaApiType_CancelOrderRequest().apply {
            order_id = orderInfo.order_base_info.order_id
        }
        viewModelScope.launch {
            mutableWaitDialogFlow.emit(true)
        }
        // The disposable is not kept, which is why CheckResult is suppressed. The call runs on the
        // io scheduler and its callbacks on the main thread.
        ServerApiClient.getApiService().callCancelOrder(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                viewModelScope.launch {
                    mutableWaitDialogFlow.emit(false)
                }
                if (response.code == 0) {
                    // 成功后重新加载订单
                    getOrders()
                    PayUtilsV2.queryAvailableCoupons()
                }
            }, {
                viewModelScope.launch {
                    mutableWaitDialogFlow.emit(false)
                }
            })
    }

    /**
     * Returns the stored message only once and only for the matching state. For example, pending
     * ("k1", msg) with state "k2" returns null and keeps the entry, while state "k1" returns msg
     * and clears it.
     */
    fun consumePayPalRemovalMessage(state: String): String? {
        val pending = pendingPayPalRemoval ?: return null
        val (pendingState, message) = pending
        if (state != pendingState) return null
        pendingPayPalRemoval = null
        return message
    }

    /**
     * Signs the order with the stored token. On success, the response body is parsed as PaySign
     * and its orderInfo string is emitted to aliPayFlow. A failure is only logged.
     */
    fun doAliPay(order_id: String?) {
        val paySign = PaySign()
        paySign.order_id_v2 = order_id
        paySign.token = token
        PayHttpClient.getInstance().signOrder(getApplication(), object :
            AsyncHttpResponseHandler() {
            override fun onSuccess(
                statusCode: Int,
                headers: Array<out Header>,
                responseBody: ByteArray
            ) {
                super.onSuccess(statusCode, headers, responseBody)
                val json = String(responseBody)
                val paySignResponse = Gson().fromJson(json, PaySign::class.java)
                viewModelScope.launch {
                    mutableAliPayFlow.emit(paySignResponse.orderInfo.toString())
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
     * Collects device uids from every cloud service product, then from the first product, into a
     * linked set. This keeps the first-seen order and drops duplicates and blanks. For example,
     * cloud uids [A, B] and product uids [B, C] give [A, B, C]. Card-flow orders pass an empty
     * list instead. After tracking, the order is emitted to showPayDialogFlow.
     */
    fun doMakePayment(orderInfo: UbiaApiType_OrderInfo) {
        val options = linkedSetOf<String>()
        orderInfo.cloud_service_products?.forEach { product ->
            if (product.device_uid.isNotBlank()) {
                options.add(product.device_uid)
            }
        }
        orderInfo.products?.firstOrNull()?.device_uids?.forEach { uid ->
            if (uid.isNotBlank()) {
                options.add(uid)
            }
        }
        val isCardFlow = orderInfo.products?.firstOrNull()?.category == "cardflow"
        PayUtilsV2.updateOrderUids(
            if (isCardFlow) {
                emptyList()
            } else {
                options.toList()
            }
        )
        val orderId = orderInfo.order_base_info.order_id
        PayTrackUtil.trackPayActionClickRepayClick(orderId)
        PayTrackUtil.trackPayEntryClick(
            scene = if (orderInfo.products?.firstOrNull()?.category == "cardflow") "traffic" else "cloud",
            entry = "payment_history",
            entryDetail = "payment_history_repay",
            sourcePage = "payment_history",
            orderId = orderInfo.order_base_info.order_id
        )
        viewModelScope.launch {
            mutableShowPayDialog.emit(orderInfo)
        }
    }

    /**
     * Returns the device nickname when the device and its info are known. Any uid the device
     * manager cannot resolve gets the localized "all" label.
     */
    fun getDeviceFilterName(uid: String?): String {
        val device = DeviceManagerment.getDevice(uid)
        if (device?.deviceInfo != null) {
            return device.deviceInfo.nickName
        }
        return getApplication<Application>().getString(cn.sylato.pay.R.string.event_all)
    }

    /**
     * The request uses uid, not filterDeviceUid; device filtering happens locally in the filter
     * methods. A blank category is sent as null. When the call fails, returns a non-zero code or
     * carries no data, the lists keep their previous values.
     */
    @SuppressLint("CheckResult")
    fun getOrders() {
        viewModelScope.launch {
            mutableWaitDialogFlow.emit(true)
        }
        val orderReq = UbiaApiType_OrdersAndSubscriptionsRequest().apply {
            req_get_user_orders = UbiaApiType_GetUserOrdersRequest().apply {
                device_uid = uid
                product_category = filterServiceType.ifBlank { null }
            }
        }
        ServerApiClient.getApiService().callOrdersAndSubscriptions(orderReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                viewModelScope.launch {
                    mutableWaitDialogFlow.emit(false)
                }
                if (response.code == 0) {
                    // The tab resolver receives the unfiltered order list, so its choice does not
                    // depend on the order-state or device filters.
                    response.data?.let { data ->
                        filterSubscriptionOrders(data)
                        resolveInitialOrderTab(data.reply_get_user_orders?.infos ?: emptyList())
                    }
                    response.data?.reply_get_user_orders?.infos?.let { orderInfoList ->
                        filterSinglePurchaseOrders(orderInfoList)
                    }
                }
            }, {
                viewModelScope.launch {
                    mutableWaitDialogFlow.emit(false)
                }
            })
    }

    /**
     * Acts only for screens opened from the external dialog, and only once. The flag is set before
     * the empty-selection check, so an empty selection also uses up the single attempt. The first
     * unpaid order touching a selected device decides the tab: 0 for a subscription, 1 otherwise.
     * For example, a cloud product on a selected device with is_subscription true gives 0. When
     * nothing matches, nothing is emitted.
     */
    private fun resolveInitialOrderTab(orderInfoList: List<UbiaApiType_OrderInfo>) {
        if (!isFromExternalDialog || hasResolvedInitialOrderTab) {
            return
        }
        hasResolvedInitialOrderTab = true
        if (selectedDeviceIds.isEmpty()) {
            return
        }
        val matchedOrder = orderInfoList.firstOrNull { orderInfo ->
            !orderInfo.order_base_info.is_paid &&
                (orderInfo.products?.any { product ->
                    product.device_uids?.any { selectedDeviceIds.contains(it) } == true
                } == true ||
                    orderInfo.cloud_service_products?.any {
                        selectedDeviceIds.contains(it.device_uid)
                    } == true)
        } ?: return
        val isSubscriptionOrder =
            matchedOrder.cloud_service_products?.firstOrNull()?.is_subscription == true ||
                matchedOrder.products?.firstOrNull()?.is_subscription == true
        viewModelScope.launch {
            mutableInitialOrderTabFlow.emit(if (isSubscriptionOrder) 0 else 1)
        }
    }

    /**
     * 生成PayPal支付页面的URL
     * 会根据当前语言环境选择对应的区域
     */
    fun getPayPalUrl(token: String?, oid: String?, isSub: Boolean): String {
        val language = LanguageUtils.getSystemLanguage().toString()
        val index: Int = language.indexOf("_")
        val region = if (index >= 0) {
            try {
                language.substring(index + 1)
            } catch (e: Exception) {
                e.printStackTrace()
                "US"
            }
        } else {
            "US"
        }
        val appVersion: String = UbiaUtil.getLocalVersionName(getApplication())
        val subscriptionFlag = if (isSub) "1" else "0"
        // Token, order id, app version and region are URI-encoded; the app name and the
        // subscription flag "1" or "0" are inserted as they are.
        return String.format(
            "%s?token=%s&order_id_v2=%s&app=%s&system=android&ver=%s&pay_ver=2&rg=%s&sub=%s",
            NewApiHttpClient.WP_URL, Uri.encode(token), Uri.encode(oid),
            "uboxpro", Uri.encode(appVersion), Uri.encode(region), subscriptionFlag
        )
    }

    /**
     * Sets only the order id on the sign request. On code 0, when the Weixin app is installed, the
     * returned order_info fields are copied into a PayReq and sent. Any other code, or a missing
     * app, shows the payment failure toast. Failures of the sign call are only logged.
     */
    fun goWeixinPay(orderId: String?) {
        val paySign = PaySign()
        paySign.order_id_v2 = orderId
        PayHttpClient.getInstance().signWxOrder(getApplication(), object : JsonHttpResponseHandler() {
            override fun onSuccess(response: JSONObject) {
                if (response.optInt("code") == 0 && WxModule.getInstance().isInstalled()) {
                    val weixinPay =
                        Gson().fromJson(response.toString(), WeixinOrder::class.java)
                    val payReq = PayReq().apply {
                        appId = weixinPay.order_info.appid
                        LogUtils.dTag("kit..payWeixin", "appId=" + weixinPay.order_info.appid + " #############")
                        partnerId = weixinPay.order_info.partnerid
                        LogUtils.dTag("kit..payWeixin", "partnerId=" + weixinPay.order_info.partnerid + " #############")
                        prepayId = weixinPay.order_info.prepayid
                        LogUtils.dTag("kit..payWeixin", "prepayId=<hidden> #############")
                        packageValue = weixinPay.order_info.pkg
                        LogUtils.dTag("kit..payWeixin", "packageValue=" + weixinPay.order_info.pkg + " #############")
                        nonceStr = weixinPay.order_info.noncestr
                        LogUtils.dTag("kit..payWeixin", "nonceStr=" + weixinPay.order_info.noncestr + " #############")
                        timeStamp = weixinPay.order_info.timestamp
                        LogUtils.dTag("kit..payWeixin", "timeStamp=" + weixinPay.order_info.timestamp + " #############")
                        sign = weixinPay.order_info.sign
                        LogUtils.dTag("kit..payWeixin", "sign=<hidden>")
                    }
                    WxModule.getInstance().sendPayReq(payReq)
                } else {
                    showToast(cn.sylato.pay.R.string.my_cloud_pay_fail)
                }
                super.onSuccess(response)
            }

            override fun onFailure(e: Throwable, errorResponse: JSONObject) {
                super.onFailure(e, errorResponse)
                LogUtils.dTag("kit..signWxOrder", "fail=$e")
            }
        }, paySign)
    }

    /**
     * Looks up the ICCID and eSIM EID of each uid and keeps the non-blank ones. The request is
     * sent only when at least one ICCID was found, so eSIM ids alone never trigger it. On code 0
     * the reply data is emitted to cardServiceFlow; in every other case only the dialog is hidden.
     */
    @SuppressLint("CheckResult")
    fun loadCardService(lastOrderUids: List<String>) {
        val iccids = mutableListOf<String>()
        val esimeids = mutableListOf<String>()
        lastOrderUids.forEach { uid ->
            val iccid = DeviceManagerment.getDevice(uid)?.deviceInfo?.iccid ?: ""
            val esim_eid = DeviceManagerment.getDevice(uid)?.deviceInfo?.esim_eid ?: ""
            if (iccid.isNotBlank()) {
                iccids.add(iccid)
            }
            if (esim_eid.isNotBlank()) {
                esimeids.add(esim_eid)
            }
        }

        if (iccids.isNotEmpty()) {
            val request = UbiaApiType_CardServicesRequest().apply {
                this.iccids = iccids
                this.esim_eids = esimeids
            }
            viewModelScope.launch {
                mutableWaitDialogFlow.emit(true)
            }
            ServerApiClient.getApiService().callCardServices(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    viewModelScope.launch {
                        mutableWaitDialogFlow.emit(false)
                    }
                    if (response.code == 0) {
                        viewModelScope.launch {
                            mutableCardServiceFlow.emit(response.data)
                        }
                    }
                }, { error ->
                    viewModelScope.launch {
                        mutableWaitDialogFlow.emit(false)
                    }
                })
        }
    }

    /**
     * With removesAll, the whole subscription is cancelled, and a blank payId does nothing.
     * Otherwise only the listed devices are removed, which needs a non-blank payId and at least
     * one device id. The wait flag is set through value, which updates synchronously instead of
     * launching a coroutine.
     */
    @SuppressLint("CheckResult")
    fun unsubscribeDevices(
        payId: String,
        channel: String?,
        deviceIds: List<String>,
        successMessage: String,
        removesAll: Boolean,
    ) {
        if (removesAll) {
            if (payId.isNotBlank()) {
                val request = UbiaApiType_CancelSubscriptionRequest().apply {
                    subscribe_id = payId
                }
                mutableWaitDialogFlow.value = true
                ServerApiClient.getApiService().callCancelSubscription(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response ->
                        mutableWaitDialogFlow.value = false
                        if (response.code == 0) {
                            viewModelScope.launch {
                                mutableUnsubscribeFlow.emit(successMessage)
                            }
                        }
                    }, {
                        mutableWaitDialogFlow.value = false
                    })
            }
        } else if (payId.isNotBlank() && deviceIds.isNotEmpty()) {
            val request = UbiaApiType_RemoveSubscriptionDevicesRequest().apply {
                this.subscribe_id = payId
                device_ids = deviceIds
                return_url = ""
                cancel_url = ""
            }
            // Only the PayPal channel gets a random state key and return and cancel URLs carrying
            // it. Other channels send empty URLs.
            val paypalStateKey = if (channel.equals("paypal", ignoreCase = true)) {
                UUID.randomUUID().toString()
            } else {
                null
            }
            if (paypalStateKey != null) {
                request.return_url =
                    "https://applink.example/uboxpro?event=paypal_remove_subscription_devices&result=success&state=$paypalStateKey"
                request.cancel_url =
                    "https://applink.example/uboxpro?event=paypal_remove_subscription_devices&result=cancel&state=$paypalStateKey"
            }
            mutableWaitDialogFlow.value = true
            ServerApiClient.getApiService().callRemoveSubscriptionDevices(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    mutableWaitDialogFlow.value = false
                    if (response.code != 0) {
                        return@subscribe
                    }
                    // When approval is required, the approval page is opened only for PayPal with
                    // an https URL. The state key and message are stored first so the return link
                    // can be matched by consumePayPalRemovalMessage. In other approval cases
                    // nothing is emitted. Without approval, the success message is emitted at
                    // once.
                    if (response.data?.approval_required == true) {
                        val approvalUrl = response?.data?.approval_url
                        if (paypalStateKey != null && !approvalUrl.isNullOrBlank() && approvalUrl!!.startsWith(
                                "https://"
                            )
                        ) {
                            pendingPayPalRemoval = paypalStateKey to successMessage
                            ARouter.getInstance()
                                .build("/web/main")
                                .withString("url", approvalUrl)
                                .navigation()
                        }
                    } else {
                        viewModelScope.launch {
                            mutableUnsubscribeFlow.emit(successMessage)
                        }
                    }
                }, {
                    mutableWaitDialogFlow.value = false
                })
        }
    }
}
