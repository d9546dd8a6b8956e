/*
 * Backs a screen for device cloud-service and SIM-card plans: it loads per-device service records
 * in pages of 20 and then the user's order subscription, fetches migrate products for four service
 * levels in parallel, and loads SIM card services and 4G card info. Every network call runs on an
 * RxJava io thread and is observed on the Android main thread, and its result is pushed into
 * coroutine flows through viewModelScope for the UI to collect. mUid, the selected level and the
 * merged product list are shared state. mUid must be set before changeLevel, loadCardInfo or
 * loadDeviceInfo do anything for a device, and changeLevel is reapplied whenever products finish
 * loading. The device cache in DeviceManagerment is read to build requests and written by
 * loadDeviceInfo, which replaces or inserts the entry for mUid.
 */
package cn.sylato.pay.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import cn.sylato.bean.DeviceListJsonV2Bean
import cn.sylato.mvvm.base.BaseViewModel
import cn.sylato.pay.repo.PayMainRepo
import com.cysatec.Device
import com.cysatec.manager.DeviceManagerment
import com.http.ServerApiClient
import com.sylato.serverapi.type.BaseResponse
import com.sylato.serverapi.type.UbiaApiType_Card4gInfoReplyData
import com.sylato.serverapi.type.UbiaApiType_Card4gInfoReq
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_CardServicesRequest
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_DeviceServicesRequest
import com.sylato.serverapi.type.UbiaApiType_GetDevicesInfoRequest
import com.sylato.serverapi.type.UbiaApiType_GetMigrateProductReplyData
import com.sylato.serverapi.type.UbiaApiType_GetMigrateProductRequest
import com.sylato.serverapi.type.UbiaApiType_GetOrderSubscriptionReplyData
import com.sylato.serverapi.type.UbiaApiType_GetOrderSubscriptionRequest
import com.sylato.serverapi.type.UbiaApiType_MigrateCloudServiceProductRequest
import com.sylato.serverapi.type.UbiaApiType_MigrateDeviceIdent
import com.sylato.serverapi.type.UbiaApiType_MigrateProduct
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State lives in plain fields that callers may read or set directly, and in flows that the getters
 * below expose as read-only SharedFlow views.
 */
open class PayMainViewModelV2(application: Application) :
    BaseViewModel<PayMainRepo>(application) {
    /**
     * Accumulated reply of all device-service pages; loadDeviceService resets it to null so the
     * first page replaces it and later pages append their items.
     */
    var deviceService: UbiaApiType_DeviceServicesReplyData.Data? = null
    /**
     * Queue of uids still to be requested; loadDeviceService fills it and getDeviceServiceByPage
     * drains it by up to 20 per page.
     */
    private val requestUids = ArrayList<String>()
    /**
     * Gate for loadDeviceInfo: while false, that method sends no request and only emits its finish
     * event.
     */
    var needToLoadDeviceInfo = false
    /**
     * Device the screen works on; a blank value makes loadCardInfo and loadDeviceInfo skip their
     * requests, and changeLevel matches products by this id.
     */
    var mUid: String = ""
    /**
     * Merged migrate products of all four levels; null until the first merge succeeds, and left
     * unchanged when a later merge fails. The selected level is kept separately in currentIdent so
     * changeLevel can be replayed against new products.
     */
    var migrateProducts: UbiaApiType_GetMigrateProductReplyData.Data? = null

    /**
     * 当前用户选中的权限等级
     */
    private var currentIdent: String = "Basic"

    /**
     * Like the other MutableSharedFlow fields here, it has no replay and no buffer, so an event
     * emitted while nobody collects is dropped; collectors must subscribe before the matching load
     * is started.
     */
    internal val loadDeviceInfoFinishFlow: MutableSharedFlow<Unit> = MutableSharedFlow<Unit>()

    /**
     * 是否加载完订单和设备信息
     */
    internal val loadDataFinishFlow = MutableStateFlow(false)
    /**
     * Fired once for each migration whose reply code is 0.
     */
    internal val showUpgradeSuccessTipFlow: MutableSharedFlow<Unit> = MutableSharedFlow<Unit>()
    /**
     * Set to true when a card-service, device-service or migration request starts; only the
     * card-service and migration callbacks set it back to false, on both success and failure.
     */
    internal val waitDialogFlow = MutableStateFlow(false)
    /**
     * Toggled by updateOverlayVisible and forced off by closeOverlay.
     */
    internal val overlayVisibleFlow = MutableStateFlow(false) // 遮罩显示控制
    /**
     * Set only when the order request returns code 0; loadDeviceService does not clear it, so a
     * failed reload keeps the previous value.
     */
    var orderSubscription: UbiaApiType_GetOrderSubscriptionReplyData.Data? = null
    /**
     * Raw reply of loadCardService; the UI-facing copy lives in showCardServiceFlow, which only
     * updateShowCardService writes.
     */
    internal val cardServiceFlow = MutableStateFlow<UbiaApiType_CardServicesReplyData.Data?>(null)
    /**
     * Emitted after the product merge succeeds or fails, and also when getDeviceMigrateProduct is
     * called with a blank currency.
     */
    internal val loadMigrateProductFinishFlow = MutableSharedFlow<Unit>() // 迁移产品加载完成
    /**
     * A StateFlow keeps the latest product, so currentMigrateProduct can read it synchronously.
     */
    internal val showUpgradeBtnFlow =
        MutableStateFlow<UbiaApiType_MigrateProduct?>(null) // 显示升级按钮 - 带出对应的产品，传null表示不显示

    /**
     * 是否没有商品结果
     */
    internal val isNoProductFlow = MutableStateFlow(false)
    /**
     * Holds whatever updateShowCardService last received; getCardServiceInfo reads it
     * synchronously.
     */
    internal val showCardServiceFlow = MutableStateFlow<UbiaApiType_CardServicesReplyData.Data?>(null)
    /**
     * Written only when loadCardInfo gets code 0; getCardInfo reads its current value.
     */
    internal val showCardInfoFlow = MutableStateFlow<UbiaApiType_Card4gInfoReplyData.Data?>(null)

    /**
     * 分页加载设备服务授权
     */
    private fun getDeviceServiceByPage() {
        // Sends one page of at most 20 uids and recurses from the success callback, so pages run
        // one after another and never in parallel. Example: 45 uids give pages of 20, 20 and 5,
        // and the empty queue after the third page starts loadOrderSubscription.
        val req = UbiaApiType_DeviceServicesRequest()
        req.uids = ArrayList()
        var count: Int = 0
        // Iterates over a copy because removing from requestUids while iterating it directly would
        // throw ConcurrentModificationException.
        for (uid: String in requestUids.toList()) {
            if (count < 20) {
                req.uids.add(uid)
                requestUids.remove(uid)
                count++
            } else {
                break
            }
        }
        // Callbacks are observed on the main thread, where they read and write deviceService and
        // requestUids and start the next page.
        ServerApiClient.getApiService().callGetDeviceServices(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { responseObject ->
                    if (responseObject.code == 0) {
                        // 首次请求时直接记录返回结果
                        if (deviceService == null) {
                            // First page: the reply's data object itself becomes the accumulator,
                            // so later pages add to its items list.
                            deviceService = responseObject.data
                        } else if (responseObject.data.items != null) {
                            // 后续每次请求所获得的统一追加到这次请求信息内
                            deviceService?.items?.addAll(responseObject.data.items)
                        }
                        // An empty queue means the last page has arrived; only then is the order
                        // subscription loaded, and that step sets the load-finished state to true.
                        if (requestUids.isEmpty()) {
                            // 拿到所有设备后开始请求用户的订单状态
                            loadOrderSubscription()
                        } else {
                            getDeviceServiceByPage()
                        }
                    } else {
                        // A non-zero code ends the chain: the remaining uids stay queued and the
                        // order subscription is not loaded, but the finish state is still set so
                        // the UI stops waiting.
                        viewModelScope.launch {
                            loadDataFinishFlow.emit(true)
                        }
                    }
                },
                {
                    // A network error ends the chain the same way as a non-zero code.
                    viewModelScope.launch {
                        loadDataFinishFlow.emit(true)
                    }
                },
            )
    }

    /**
     * 获取绑定设备的权限状态
     */
    private fun getLevelDeviceMigrateProduct(currency: String) {
        // Builds four requests that each list every cached device but ask about a single level.
        // Example: with devices A and B, each ident list holds two entries, such as A/Lite and
        // B/Lite, and four requests are sent.
        val sendList: MutableList<String> = mutableListOf()
        val liteList = mutableListOf<UbiaApiType_MigrateDeviceIdent>()
        val basicList = mutableListOf<UbiaApiType_MigrateDeviceIdent>()
        val standardList = mutableListOf<UbiaApiType_MigrateDeviceIdent>()
        val professionalList = mutableListOf<UbiaApiType_MigrateDeviceIdent>()
        for (device in DeviceManagerment.DeviceList) {
            sendList.add(device.uid)
            liteList.add(
                UbiaApiType_MigrateDeviceIdent().apply {
                    this.device_id = device.uid
                    this.service_ident = "Lite"
                },
            )
            basicList.add(
                UbiaApiType_MigrateDeviceIdent().apply {
                    this.device_id = device.uid
                    this.service_ident = "Basic"
                },
            )
            standardList.add(
                UbiaApiType_MigrateDeviceIdent().apply {
                    this.device_id = device.uid
                    this.service_ident = "Standard"
                },
            )
            professionalList.add(
                UbiaApiType_MigrateDeviceIdent().apply {
                    this.device_id = device.uid
                    // The fourth request asks for level "Premium", although its variables are
                    // named professional.
                    this.service_ident = "Premium"
                },
            )
        }

        // The four requests share the same device list and currency and differ only in their ident
        // list.
        val liteReq =
            UbiaApiType_GetMigrateProductRequest().apply {
                this.device_ids = sendList
                this.migrate_device_idents = liteList
                this.currency = currency
            }
        val basicReq =
            UbiaApiType_GetMigrateProductRequest().apply {
                this.device_ids = sendList
                this.migrate_device_idents = basicList
                this.currency = currency
            }
        val standardReq =
            UbiaApiType_GetMigrateProductRequest().apply {
                this.device_ids = sendList
                this.migrate_device_idents = standardList
                this.currency = currency
            }
        val professionalReq =
            UbiaApiType_GetMigrateProductRequest().apply {
                this.device_ids = sendList
                this.migrate_device_idents = professionalList
                this.currency = currency
            }

        // onErrorReturn turns a failed request into an empty BaseResponse so zip still receives
        // four values; without it, one failing level would make the whole zip fail and discard the
        // other three.
        val liteObservable =
            ServerApiClient.getApiService().callGetMigrateProduct(liteReq).subscribeOn(Schedulers.io())
                .onErrorReturn {
                    BaseResponse()
                }
        val basicObservable =
            ServerApiClient.getApiService().callGetMigrateProduct(basicReq).subscribeOn(Schedulers.io())
                .onErrorReturn {
                    BaseResponse()
                }
        val standardObservable =
            ServerApiClient.getApiService().callGetMigrateProduct(standardReq).subscribeOn(Schedulers.io())
                .onErrorReturn {
                    BaseResponse()
                }
        val professionalObservable =
            ServerApiClient.getApiService().callGetMigrateProduct(professionalReq).subscribeOn(Schedulers.io())
                .onErrorReturn {
                    BaseResponse()
                }
        // zip waits until each of the four single-reply calls has answered, then merges them in
        // the order Lite, Basic, Standard, Premium on the thread that delivered the last reply.
        Observable.zip(
            liteObservable,
            basicObservable,
            standardObservable,
            professionalObservable,
        ) { resLite, resBasic, resStandard, resPro ->
            val data = UbiaApiType_GetMigrateProductReplyData.Data().apply { this.migrate_products = arrayListOf() }
            // A level contributes only when its code is 0 and it has data; failed levels are
            // skipped, so the merged list may cover fewer levels.
            if (0 == resLite.code && resLite.data != null) {
                data.migrate_products.addAll(resLite.data.migrate_products)
            }
            if (0 == resBasic.code && resBasic.data != null) {
                data.migrate_products.addAll(resBasic.data.migrate_products)
            }
            if (0 == resStandard.code && resStandard.data != null) {
                data.migrate_products.addAll(resStandard.data.migrate_products)
            }
            if (0 == resPro.code && resPro.data != null) {
                data.migrate_products.addAll(resPro.data.migrate_products)
            }
            data
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data ->
                    migrateProducts = data
                    // Reapplies the last selected level so the upgrade button reflects the
                    // products just loaded.
                    changeLevel(currentIdent)
                    viewModelScope.launch { loadMigrateProductFinishFlow.emit(Unit) }
                },
                {
                    // An exception thrown while merging lands here; migrateProducts keeps its old
                    // value, but the finish event is still sent.
                    viewModelScope.launch { loadMigrateProductFinishFlow.emit(Unit) }
                },
            )
    }

    private fun loadCardInfo() {
        // Needs mUid and a cached device with deviceInfo; otherwise no request is made and
        // showCardInfoFlow keeps its value.
        if (mUid.isNotBlank()) {
            val device = DeviceManagerment.getDevice(mUid)
            val deviceInfo = device?.deviceInfo
            if (deviceInfo != null) {
                val req = UbiaApiType_Card4gInfoReq()
                req.icc_id = deviceInfo.iccid
                // The eid is sent only when both eSIM flags on deviceInfo are true; otherwise only
                // the iccid goes out.
                if (deviceInfo.using_card_is_esim && deviceInfo.is_ubia_esim) {
                    req.esim_eid = deviceInfo.esim_eid
                }
                ServerApiClient.getApiService().callCard4gInfo(req)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ responseObject ->
                        if (responseObject != null && responseObject.code == 0) {
                            // Only a reply with code 0 replaces the shown card info.
                            viewModelScope.launch {
                                showCardInfoFlow.emit(responseObject.data)
                            }
                        }
                    }, {
                        // A failed request keeps the old card info.
                    })
            }
        }
    }

    /**
     * 加载用户订单状态
     */
    private fun loadOrderSubscription() {
        // Last step of the chain started by loadDeviceService.
        val req = UbiaApiType_GetOrderSubscriptionRequest()
        req.state = "3_activated"
        ServerApiClient.getApiService().callGetOrderSubscription(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { responseObject ->
                    if (responseObject.code == 0) {
                        orderSubscription = responseObject.data
                    }
                    // The finish state becomes true whatever the reply code, so the UI leaves its
                    // loading state even when orderSubscription was not updated.
                    viewModelScope.launch { loadDataFinishFlow.emit(true) }
                },
                {
                    viewModelScope.launch { loadDataFinishFlow.emit(true) }
                },
            )
    }

    /**
     * Stores the level, then emits the first merged product whose device_id equals mUid and whose
     * service_ident equals the level. It emits null if none matches or no products are loaded yet.
     * Example: with level "Standard" and mUid A, an entry with device_id A and service_ident
     * "Standard" is emitted.
     */
    fun changeLevel(level: String) {
        // Stored even before products exist, so the merge callback can apply it later.
        currentIdent = level
        val product =
            migrateProducts?.migrate_products?.firstOrNull {
                it.device_id == mUid && it.service_ident == currentIdent
            }
        viewModelScope.launch {
            // StateFlow drops a value equal to the current one, so re-selecting the same product
            // does not notify collectors again.
            showUpgradeBtnFlow.emit(product)
        }
    }

    /**
     * Forces the overlay off, unlike updateOverlayVisible, which toggles it.
     */
    fun closeOverlay() {
        viewModelScope.launch { overlayVisibleFlow.emit(false) }
    }

    fun getCardInfo(): UbiaApiType_Card4gInfoReplyData.Data? {
        // Synchronous read of the last successful loadCardInfo result.
        return showCardInfoFlow.value
    }

    /**
     * This getter and the similar ones below return read-only views, so outside code can collect
     * but not emit.
     */
    fun getCardServiceFlow(): SharedFlow<UbiaApiType_CardServicesReplyData.Data?> = cardServiceFlow.asSharedFlow()

    /**
     * 获取运营商权益数据
     * @return CardServicesReplyData.Data，如果没有数据则返回null
     */
    fun getCardServiceInfo(): UbiaApiType_CardServicesReplyData.Data? = showCardServiceFlow.value

    /**
     * 获取当前迁移产品 - 带出对应的产品，如果为null表示不显示
     */
    val currentMigrateProduct: UbiaApiType_MigrateProduct? get() = showUpgradeBtnFlow.value

    /**
     * 检查设备迁移产品
     */
    fun getDeviceMigrateProduct(currency: String) {
        // A blank currency sends no request but still emits the finish event; migrateProducts and
        // the upgrade button stay as they were.
        if (currency.isBlank()) {
            // 即使是空的，也要发射Flow，通知对话框关闭
            viewModelScope.launch {
                loadMigrateProductFinishFlow.emit(Unit)
            }
            return
        }
        getLevelDeviceMigrateProduct(currency)
    }

    fun getIsNoProductFlow(): SharedFlow<Boolean> = isNoProductFlow.asSharedFlow()

    fun getLoadDataFinishFlow(): SharedFlow<Boolean> = loadDataFinishFlow.asSharedFlow()

    fun getLoadDeviceInfoFinishFlow(): SharedFlow<Unit> = loadDeviceInfoFinishFlow.asSharedFlow()

    fun getLoadMigrateProductFinishFlow(): SharedFlow<Unit> = loadMigrateProductFinishFlow.asSharedFlow()

    fun getOverlayVisibleFlow(): SharedFlow<Boolean> = overlayVisibleFlow.asSharedFlow()

    fun getShowCardInfoFlow(): SharedFlow<UbiaApiType_Card4gInfoReplyData.Data?> = showCardInfoFlow.asSharedFlow()

    fun getShowCardServiceFlow(): SharedFlow<UbiaApiType_CardServicesReplyData.Data?> = showCardServiceFlow.asSharedFlow()

    fun getShowUpgradeBtnFlow(): SharedFlow<UbiaApiType_MigrateProduct?> = showUpgradeBtnFlow.asSharedFlow()

    fun getShowUpgradeSuccessTipFlow(): SharedFlow<Unit> = showUpgradeSuccessTipFlow.asSharedFlow()

    fun getWaitDialogFlow(): SharedFlow<Boolean> = waitDialogFlow.asSharedFlow()

    /**
     * 加载运营商权益接口数据
     * @param lastOrderUids 最新一个运营商的订单设备id 列表
     *     每个uid对应的iccid根据uid在DeviceManagement中获取
     */
    fun loadCardService(lastOrderUids: List<String>) {
        // Collects iccids and eids independently for each uid from the cached devices. Uids
        // missing from the cache add nothing, and the two lists need not line up entry by entry,
        // since a device may give an eid without an iccid.
        val iccidList: MutableList<String> = mutableListOf()
        val eidList: MutableList<String> = mutableListOf()
        for (uid in lastOrderUids) {
            val iccid = DeviceManagerment.getDevice(uid)?.deviceInfo?.iccid.orEmpty()
            val eid = DeviceManagerment.getDevice(uid)?.deviceInfo?.esim_eid.orEmpty()
            if (iccid.isNotBlank()) {
                iccidList.add(iccid)
            }
            if (eid.isNotBlank()) {
                eidList.add(eid)
            }
        }

        // With no iccid at all, nothing is sent, no wait dialog is shown and cardServiceFlow keeps
        // its value, even if eids were found.
        if (iccidList.isNotEmpty()) {
            val cardServicesRequest =
                UbiaApiType_CardServicesRequest().apply {
                    this.iccids = iccidList
                    this.esim_eids = eidList
                }
            viewModelScope.launch {
                waitDialogFlow.emit(true)
            }
            ServerApiClient.getApiService().callCardServices(cardServicesRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        viewModelScope.launch {
                            // The wait dialog is cleared on both success and failure.
                            waitDialogFlow.emit(false)
                        }
                        if (0 == response.code) {
                            viewModelScope.launch {
                                // Only code 0 updates cardServiceFlow; the UI copy in
                                // showCardServiceFlow is not touched here.
                                cardServiceFlow.emit(response.data)
                            }
                        }
                    },
                    {
                        viewModelScope.launch {
                            waitDialogFlow.emit(false)
                        }
                    },
                )
        }
    }

    /**
     * 加载设备信息,迁移仅需要
     */
    fun loadDeviceInfo() {
        // Both conditions are needed; in the else branch the finish event is still emitted so
        // callers waiting on it continue.
        if (mUid.isNotBlank() && needToLoadDeviceInfo) {
            val request = UbiaApiType_GetDevicesInfoRequest()
            request.uids = listOf(mUid)
            ServerApiClient.getApiService()
                .callGetDevicesInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { baseResponse ->
                        if (baseResponse != null && baseResponse.code == 0) {
                            // A fresh Device is built instead of editing the cached one, so fields
                            // this handler leaves unset keep what the Device constructor gives
                            // them rather than the cached values.
                            val info = Device(mUid, getApplication())
                            // A null item list counts as empty. Only items whose device_uid equals
                            // mUid are applied, and if several match, each is applied and stored
                            // in turn.
                            for (ubiaApiType_GetDevicesInfo_Item in baseResponse.data.items ?: emptyList()) {
                                if (ubiaApiType_GetDevicesInfo_Item.device_uid == mUid) {
                                    info.deviceInfo.addTime = ubiaApiType_GetDevicesInfo_Item.add_utc
                                    // Battery falls back to 0 when dynamic_info is missing.
                                    info.deviceInfo.battery =
                                        if (ubiaApiType_GetDevicesInfo_Item.dynamic_info != null) {
                                            ubiaApiType_GetDevicesInfo_Item.dynamic_info.battery.toInt()
                                        } else {
                                            0
                                        }
                                    info.deviceInfo.belong = ubiaApiType_GetDevicesInfo_Item.belong_uid
                                    info.deviceInfo.nickName = ubiaApiType_GetDevicesInfo_Item.device_name
                                    info.deviceInfo.battery_flag =
                                        ubiaApiType_GetDevicesInfo_Item.dynamic_info != null &&
                                        ubiaApiType_GetDevicesInfo_Item.dynamic_info.is_battery_charging
                                    info.deviceInfo.viewPassword = ubiaApiType_GetDevicesInfo_Item.device_pwd
                                    info.deviceInfo.viewAccount = "admin"
                                    info.deviceInfo.cloud =
                                        if (ubiaApiType_GetDevicesInfo_Item.is_cloud_storage_opened == true) 1 else 0
                                    info.deviceInfo.has_cloud_storage =
                                        ubiaApiType_GetDevicesInfo_Item.has_cloud_storage == true
                                    info.deviceInfo.dev_func =
                                        ubiaApiType_GetDevicesInfo_Item.dev_func?.toLong() ?: 0L
                                    info.getFunction(info.deviceInfo.dev_func)
                                    // Only a non-empty dev_func_ex list is copied, and only its
                                    // first element is passed to getExFunction1; a null or empty
                                    // list leaves the constructor's dev_func_ex in place.
                                    if (ubiaApiType_GetDevicesInfo_Item.dev_func_ex != null) {
                                        if (ubiaApiType_GetDevicesInfo_Item.dev_func_ex.isNotEmpty()) {
                                            val devFuncList = ArrayList<Int>()
                                            for (item in ubiaApiType_GetDevicesInfo_Item.dev_func_ex) {
                                                devFuncList.add(item.toInt())
                                            }
                                            info.deviceInfo.dev_func_ex = devFuncList
                                            info.getExFunction1(info.deviceInfo.dev_func_ex[0])
                                        }
                                    }
                                    // getExFunction1 is called again here with dev_ex_func_1,
                                    // whether or not dev_func_ex was present.
                                    info.getExFunction1(info.deviceInfo.dev_ex_func_1)
                                    info.deviceInfo.enableDST = if (ubiaApiType_GetDevicesInfo_Item.is_dst_enabled == true) 1 else 0
                                    // Card fields are set only when card_info exists; otherwise
                                    // they keep their constructor values.
                                    if (ubiaApiType_GetDevicesInfo_Item.card_info != null) {
                                        info.deviceInfo.expire_utc =
                                            ubiaApiType_GetDevicesInfo_Item.card_info.expire_utc?.toInt() ?: 0
                                        info.deviceInfo.iccid = ubiaApiType_GetDevicesInfo_Item.card_info.icc_id
                                        // isImport is true when there is a non-empty disable
                                        // reason or the import flag is true. Example: a null
                                        // reason with the flag false gives false, and a set reason
                                        // with the flag false gives true.
                                        info.deviceInfo.isImport = (
                                            ubiaApiType_GetDevicesInfo_Item.card_info.card_disable_reason ?: ""
                                        ).isNotEmpty() || ubiaApiType_GetDevicesInfo_Item.card_info.is_flag_import == true
                                        info.deviceInfo.ourSim = if (ubiaApiType_GetDevicesInfo_Item.card_info.is_ubia_card == true) 1 else 0
                                        info.deviceInfo.isLock = ubiaApiType_GetDevicesInfo_Item.card_info.is_lock == true
                                        info.deviceInfo.simDisableReason =
                                            ubiaApiType_GetDevicesInfo_Item.card_info.card_disable_reason
                                        // traffic_end and traffic_remain stay null when the server
                                        // omits the counts.
                                        info.deviceInfo.traffic_end =
                                            ubiaApiType_GetDevicesInfo_Item.card_info.traffic_remain_day?.toString()
                                        info.deviceInfo.traffic_remain =
                                            ubiaApiType_GetDevicesInfo_Item.card_info.traffic_remain_mb?.toString()
                                        info.deviceInfo.is_LeftTime_Plan =
                                            ubiaApiType_GetDevicesInfo_Item.card_info.is_lifetime_plan == true
                                        info.deviceInfo.is_pkg_bound_on_user =
                                            ubiaApiType_GetDevicesInfo_Item.card_info.is_pkg_bound_on_user == true
                                        info.deviceInfo.esim_eid =
                                            ubiaApiType_GetDevicesInfo_Item.card_info.esim_eid
                                        info.deviceInfo.using_card_is_esim =
                                            ubiaApiType_GetDevicesInfo_Item.card_info.using_card_is_esim == true
                                        info.deviceInfo.is_ubia_esim =
                                            ubiaApiType_GetDevicesInfo_Item.card_info.is_ubia_esim == true
                                        info.deviceInfo.policy_hint_use_ubia =
                                            ubiaApiType_GetDevicesInfo_Item.card_info.policy_hint_use_ubia == true
                                        info.deviceInfo.policy_suggest_sync_traffic =
                                            ubiaApiType_GetDevicesInfo_Item.card_info.policy_suggest_sync_traffic == true
                                    }
                                    info.deviceInfo.familyId = ubiaApiType_GetDevicesInfo_Item.address_id.toInt()
                                    info.deviceInfo.location = ubiaApiType_GetDevicesInfo_Item.location
                                    info.deviceInfo.vrexttype = ubiaApiType_GetDevicesInfo_Item.device_type?.toInt() ?: 0
                                    info.deviceInfo.modelNum = ubiaApiType_GetDevicesInfo_Item.model_num.toInt()
                                    info.deviceInfo.notice = if (ubiaApiType_GetDevicesInfo_Item.is_notice_enabled == true) 1 else 0
                                    info.deviceInfo.permissions = ubiaApiType_GetDevicesInfo_Item.permissions
                                    info.deviceInfo.productId = ubiaApiType_GetDevicesInfo_Item.product_id.toString()
                                    info.deviceInfo.owner = if (ubiaApiType_GetDevicesInfo_Item.is_owner == true) 1 else 0
                                    info.deviceInfo.timeDiff = ubiaApiType_GetDevicesInfo_Item.time_diff
                                    // type becomes 2 for a panoramic device and 0 otherwise.
                                    info.deviceInfo.type = if (ubiaApiType_GetDevicesInfo_Item.is_panoramic_device == true) 2 else 0
                                    if (ubiaApiType_GetDevicesInfo_Item.dynamic_info != null) {
                                        info.deviceInfo.signal = ubiaApiType_GetDevicesInfo_Item.dynamic_info.signal
                                        info.deviceInfo.status = ubiaApiType_GetDevicesInfo_Item.dynamic_info.online_state.toInt()
                                        info.deviceInfo.is_freq_pir = ubiaApiType_GetDevicesInfo_Item.dynamic_info.is_freq_pir == true
                                        info.deviceInfo.is_low_power = ubiaApiType_GetDevicesInfo_Item.dynamic_info.is_low_power == true
                                        // Only the first pir_freq_types entry is kept.
                                        if (ubiaApiType_GetDevicesInfo_Item.dynamic_info.pir_freq_types != null &&
                                            ubiaApiType_GetDevicesInfo_Item.dynamic_info.pir_freq_types.isNotEmpty()
                                        ) {
                                            info.deviceInfo.pir_freq_types =
                                                ubiaApiType_GetDevicesInfo_Item.dynamic_info
                                                    .pir_freq_types[0]
                                        }
                                    }
                                    if (ubiaApiType_GetDevicesInfo_Item.cfg_app_ui != null) {
                                        info.deviceInfo.is_sdcard_video_play_first =
                                            ubiaApiType_GetDevicesInfo_Item.cfg_app_ui.is_sdcard_video_play_first
                                    }
                                    // A work mode above 1 becomes 1 when it equals 129 and 0
                                    // otherwise, values of 1 or below are copied as they are, and
                                    // null leaves the field unchanged. Example: 129 gives 1, 130
                                    // gives 0 and 1 gives 1.
                                    if (ubiaApiType_GetDevicesInfo_Item.cur_work_mode != null &&
                                        ubiaApiType_GetDevicesInfo_Item.cur_work_mode > 1
                                    ) {
                                        info.deviceInfo.uConWorkModeCur =
                                            if (ubiaApiType_GetDevicesInfo_Item.cur_work_mode == 129) 1 else 0
                                    } else if (ubiaApiType_GetDevicesInfo_Item.cur_work_mode != null) {
                                        info.deviceInfo.uConWorkModeCur =
                                            ubiaApiType_GetDevicesInfo_Item.cur_work_mode
                                    }
                                    // The wanted mode follows the same mapping as the current mode
                                    // above.
                                    if (ubiaApiType_GetDevicesInfo_Item.want_work_mode != null &&
                                        ubiaApiType_GetDevicesInfo_Item.want_work_mode > 1
                                    ) {
                                        info.deviceInfo.uConWorkModeNew =
                                            if (ubiaApiType_GetDevicesInfo_Item.want_work_mode == 129) 1 else 0
                                    } else if (ubiaApiType_GetDevicesInfo_Item.want_work_mode != null) {
                                        info.deviceInfo.uConWorkModeNew =
                                            ubiaApiType_GetDevicesInfo_Item.want_work_mode
                                    }
                                    info.deviceInfo.hasTicketService =
                                        ubiaApiType_GetDevicesInfo_Item.has_ticket_service == true
                                    info.deviceInfo.needDynamicInfoStatus = 2
                                    info.deviceInfo.deviceType = ubiaApiType_GetDevicesInfo_Item.model_dev_type?.toInt() ?: 0
                                    info.deviceInfo.pet_monitor_work_mode =
                                        ubiaApiType_GetDevicesInfo_Item.pet_monitor_work_mode
                                    // Parse errors are caught and printed, and a coordinate not
                                    // yet parsed stays 0.0. Example: a valid latitude with an
                                    // unparseable longitude stores the latitude and 0.0.
                                    ubiaApiType_GetDevicesInfo_Item.geo_info?.let {
                                        var lat = 0.0
                                        var lon = 0.0
                                        try {
                                            lat = it.latitude?.toDouble() ?: 0.0
                                            lon = it.longitude?.toDouble() ?: 0.0
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        info.deviceInfo.latitude = lat
                                        info.deviceInfo.longitude = lon
                                    }
                                    // Points are copied field by field into list beans only when
                                    // the list is non-empty; otherwise geo_points keeps its
                                    // constructor value.
                                    if (!ubiaApiType_GetDevicesInfo_Item.geo_points.isNullOrEmpty()) {
                                        val list = ubiaApiType_GetDevicesInfo_Item.geo_points.map {
                                            DeviceListJsonV2Bean.DataBean.GeoPoint()
                                                .apply {
                                                    accuracy_m = it.accuracy_m
                                                    at = it.at
                                                    coord_system = it.coord_system
                                                    lat = it.lat
                                                    lon = it.lon
                                                    source = it.source
                                                }
                                        }
                                        info.deviceInfo.geo_points = list
                                    }
                                    val cs = ubiaApiType_GetDevicesInfo_Item.capabilities
                                    // "1_geo_pos" sets geo_pos to 1, while bird and animal are
                                    // raised to 1 only if still 0, so any non-zero value the new
                                    // Device already had is kept.
                                    cs?.forEach {
                                        if ("1_geo_pos" == it) {
                                            info.deviceInfo.geo_pos = 1
                                        }
                                        if ("3_bird" == it) {
                                            if (info.deviceInfo.bird == 0) {
                                                info.deviceInfo.bird = 1
                                            }
                                        }
                                        if (it == "4_animal") {
                                            if (info.deviceInfo.animal == 0) {
                                                info.deviceInfo.animal = 1
                                            }
                                        }
                                    }
                                    // Upsert into the shared device cache: an unknown uid is
                                    // inserted at the front, and a known one is replaced at every
                                    // index holding that uid.
                                    val device = DeviceManagerment.DeviceList?.firstOrNull { it.uid == info.uid }
                                    if (device == null) {
                                        DeviceManagerment.DeviceList?.add(0, info)
                                    } else {
                                        // 替换旧数据
                                        DeviceManagerment.DeviceList?.forEachIndexed { index, device ->
                                            if (device.uid == info.uid) {
                                                DeviceManagerment.DeviceList?.set(index, info)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The finish event is sent after success and after a non-zero code alike.
                        viewModelScope.launch {
                            loadDeviceInfoFinishFlow.emit(Unit)
                        }
                    },
                    {
                        viewModelScope.launch {
                            loadDeviceInfoFinishFlow.emit(Unit)
                        }
                    },
                )
        } else {
            viewModelScope.launch {
                loadDeviceInfoFinishFlow.emit(Unit)
            }
        }
    }

    /**
     * 加载所有设备的授权情况
     */
    fun loadDeviceService() {
        // Resets the accumulator and refills the queue from the current cache, so a reload starts
        // clean; devices added to the cache after this call are not part of this load.
        deviceService = null
        requestUids.clear()
        requestUids.addAll(DeviceManagerment.DeviceList.map { it.uid })
        viewModelScope.launch {
            // Setting false first makes the later true a real state change; StateFlow would ignore
            // a second true in a row, and collectors would never hear that a reload finished.
            loadDataFinishFlow.emit(false)
            waitDialogFlow.emit(true)
        }
        // With an empty cache, the first page is sent with no uids, and its success callback then
        // goes straight to the order subscription.
        getDeviceServiceByPage()
    }

    /**
     * 发起迁移产品
     */
    fun postMigrateService(
        uid: String,
        currency: String,
        targetIdent: String,
    ) {
        // Migrates one device to one target level; the ident list has a single entry matching
        // device_ids.
        val request =
            UbiaApiType_MigrateCloudServiceProductRequest().apply {
                this.device_ids = listOf(uid)
                this.currency = currency
                this.migrate_device_idents =
                    listOf(
                        UbiaApiType_MigrateDeviceIdent().apply {
                            this.device_id = uid
                            this.service_ident = targetIdent
                        },
                    )
            }
        viewModelScope.launch {
            waitDialogFlow.emit(true)
        }
        ServerApiClient.getApiService()
            .callMigrateCloudServiceProduct(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    viewModelScope.launch {
                        waitDialogFlow.emit(false)
                    }
                    // Only code 0 shows the success tip; any other code just clears the wait
                    // dialog and sends no further signal.
                    if (0 == response.code) {
                        viewModelScope.launch {
                            showUpgradeSuccessTipFlow.emit(Unit)
                        }
                    }
                },
                {
                    viewModelScope.launch {
                        waitDialogFlow.emit(false)
                    }
                },
            )
    }

    override fun registerRxBus() {
        super.registerRxBus()
    }

    fun updateNoProductState(isNoProduct: Boolean) {
        viewModelScope.launch {
            isNoProductFlow.emit(isNoProduct)
        }
    }

    fun updateOverlayVisible() {
        viewModelScope.launch {
            // update applies the toggle atomically against the current value, so two quick calls
            // cancel each other out.
            overlayVisibleFlow.update { !it }
        }
    }

    /**
     * Publishes the given card services for the UI and then refreshes the 4G card info for mUid;
     * the two steps do not wait for each other.
     */
    fun updateShowCardService(data: UbiaApiType_CardServicesReplyData.Data?) {
        viewModelScope.launch {
            showCardServiceFlow.emit(data)
        }
        loadCardInfo()
    }
}
