/*
 * Chooses and opens the purchase screen for a relay device. navigateToPurchase gathers every
 * non-blank ICCID and eSIM EID from the device manager's two device lists and asks the server for
 * their card services. isRelaySubscribed then decides between the plain data-plan route and
 * openSubscribedPurchase. That second path chains two more requests: it finds the relay's active
 * cardflow subscription to learn its cycle in months, then picks the package of matching length
 * before starting the multi-purchase screen. Replies are handled on the main thread, and any
 * non-zero code or error is only logged, so no page opens.
 */
package cn.sylato.pay.utils

import cn.sylato.pay.activity.PayMultiActivity
import cn.sylato.util.UbiaUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.cysatec.Device
import com.cysatec.manager.DeviceManagerment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.http.ServerApiClient
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesV3ReplyData
import com.sylato.serverapi.type.UbiaApiType_CardPackageServicesV3Request
import com.sylato.serverapi.type.UbiaApiType_CardServicesReplyData
import com.sylato.serverapi.type.UbiaApiType_CardServicesRequest
import com.sylato.serverapi.type.UbiaApiType_GetOrderSubscriptionReplyData
import com.sylato.serverapi.type.UbiaApiType_GetOrderSubscriptionRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RelayDataPlanNavigationUtils {

    private const val TAG = "RelayDataPlanNavigationUtils"

    /**
     * 中继设备点「购买套餐」时：先查联网服务。
     * - 中继设备的卡已有自动订阅（auto_subscribe 最后一项为 3_activated）：查询订阅与套餐后打开续订页
     * - 否则（或没有任何可查询的卡）：打开流量包购买页
     */
    @JvmStatic
    fun navigateToPurchase(relayDevice: Device) {
        val deviceInfo = relayDevice.deviceInfo
        val uid = relayDevice.uid
        // A missing deviceInfo or a blank uid stops here before any request is made.
        if (deviceInfo == null || uid.isNullOrBlank()) {
            LogUtils.eTag(TAG, "skip purchase navigation: invalid relay device")
            return
        }

        // LinkedHashSet drops duplicate IDs while keeping the order they were found, so a card
        // shared by several devices is sent only once.
        val iccids = LinkedHashSet<String>()
        val esimEids = LinkedHashSet<String>()
        // Cards of all known devices are queried, not only the relay's; the reply is searched for
        // the relay's own card afterwards. A null list is skipped.
        DeviceManagerment.DeviceList?.forEach { device ->
            collectCard(iccids, esimEids, device)
        }
        DeviceManagerment.BoxDeviceList?.forEach { device ->
            collectCard(iccids, esimEids, device)
        }
        // With nothing to query, the server call is skipped and the plain purchase page opens
        // directly.
        if (iccids.isEmpty() && esimEids.isEmpty()) {
            openPurchasePage(relayDevice)
            return
        }
        val cardReq = UbiaApiType_CardServicesRequest().apply {
            this.iccids = iccids.toList()
            this.esim_eids = esimEids.toList()
        }
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // because both outcomes navigate in the UI.
        ServerApiClient.getApiService().callCardServices(cardReq)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resp ->
                if (resp.code == 0) {
                    // If data is null, isRelaySubscribed returns false and the plain purchase page
                    // opens.
                    val cardData = resp.data as UbiaApiType_CardServicesReplyData.Data?
                    if (isRelaySubscribed(relayDevice, cardData)) {
                        openSubscribedPurchase(relayDevice, cardData)
                    } else {
                        openPurchasePage(relayDevice)
                    }
                } else {
                    // A non-zero code opens neither page; the tap only produces this log.
                    LogUtils.eTag(TAG, "query card services failed: ${resp.code}")
                }
            }, { e ->
                LogUtils.eTag(TAG, "query card services failed", e)
            })
    }

    /**
     * Picks the relay's own card from the reply. If the device both uses an eSIM and has
     * is_ubia_esim set, the card is matched by EID; otherwise it is matched by ICCID. A blank ID
     * or no matching entry returns false. It returns true only when the last auto_subscribe entry
     * is "3_activated", so an earlier 3_activated followed by any other state gives false.
     */
    private fun isRelaySubscribed(relayDevice: Device, cardData: UbiaApiType_CardServicesReplyData.Data?): Boolean {
        val deviceInfo = relayDevice.deviceInfo ?: return false
        // Comparing with == true treats a null flag as false, so a device with unknown eSIM flags
        // falls back to the ICCID lookup.
        return if (deviceInfo.using_card_is_esim == true && deviceInfo.is_ubia_esim == true) {
            val eid = deviceInfo.esim_eid.takeUnless { it.isNullOrBlank() } ?: return false
            val item = cardData?.esim_items?.firstOrNull { it?.esim_eid == eid }
            item?.auto_subscribe?.lastOrNull()?.state == "3_activated"
        } else {
            val iccid = deviceInfo.iccid.takeUnless { it.isNullOrBlank() } ?: return false
            val card = cardData?.items?.firstOrNull { it?.iccid == iccid }
            card?.auto_subscribe?.lastOrNull()?.state == "3_activated"
        }
    }

    /**
     * A null device or deviceInfo adds nothing. Each blank ID is ignored on its own, so a device
     * may add an ICCID, an EID, both or neither.
     */
    private fun collectCard(iccids: MutableSet<String>, esimEids: MutableSet<String>, device: Device?) {
        val info = device?.deviceInfo ?: return
        info.iccid.takeIf { !it.isNullOrBlank() }?.let { iccids.add(it) }
        info.esim_eid.takeIf { !it.isNullOrBlank() }?.let { esimEids.add(it) }
    }

    private fun openPurchasePage(relayDevice: Device) {
        val deviceInfo = relayDevice.deviceInfo ?: return
        // The iccid and nickName are passed as they are, even when null.
        ARouter.getInstance()
            .build("/pay/main/data_plan")
            .withString("uid", relayDevice.uid)
            .withString("iccid", deviceInfo.iccid)
            .withString("name", deviceInfo.nickName)
            .withBoolean("isNoAdd", false)
            .withInt("PAY_TYPE", 1)
            .navigation()
    }

    private fun openSubscribedPurchase(relayDevice: Device, cardData: UbiaApiType_CardServicesReplyData.Data?) {
        // The top activity is captured before the requests and is reused to start the page once
        // both replies arrive. If there is none, no request is made.
        val topActivity = ActivityUtils.getTopActivity() ?: return
        val deviceInfo = relayDevice.deviceInfo ?: return
        val req = UbiaApiType_GetOrderSubscriptionRequest().apply {
            state = "3_activated"
        }
        ServerApiClient.getApiService().callGetOrderSubscription(req)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resp ->
                if (resp.code != 0) {
                    LogUtils.eTag(TAG, "query subscriptions failed: ${resp.code}")
                    return@subscribe
                }
                val subData = resp.data as UbiaApiType_GetOrderSubscriptionReplyData.Data?
                val sub = subData?.list?.firstOrNull {
                    it != null &&
                        it.state == "3_activated" &&
                        it.product_category == "cardflow" &&
                        (
                            it.device_ids?.contains(relayDevice.uid) == true ||
                                it.details?.any { detail -> detail?.device_id == relayDevice.uid } == true
                        )
                }
                val months = sub?.subscribe_cycle_month
                // Without a positive cycle there is no way to choose a package, so the flow stops.
                if (months == null || months <= 0) {
                    LogUtils.eTag(TAG, "no subscription cycle for relay: ${relayDevice.uid}")
                    return@subscribe
                }

                val pkgReq = UbiaApiType_CardPackageServicesV3Request().apply {
                    device_id = relayDevice.uid
                    country_region_code = UbiaUtil.getRegionCode()
                }
                ServerApiClient.getApiService().callCardPackageServicesV3(pkgReq)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ pkgResp ->
                        if (pkgResp.code != 0) {
                            LogUtils.eTag(TAG, "query packages failed: ${pkgResp.code}")
                            return@subscribe
                        }
                        val pkgData = pkgResp.data as UbiaApiType_CardPackageServicesV3ReplyData.Data?
                        val matchedPackage = pkgData?.card_subscription_global_packages
                            ?.firstOrNull {
                                val month = it?.card_aggregated_package
                                when {
                                    month == null -> false
                                    // When card_package_months is -1, the package length is
                                    // compared in days as months times 30. For example, a 3-month
                                    // subscription matches a 90-day package. Otherwise the month
                                    // counts must be equal.
                                    month.card_package_months == -1L ->
                                        month.card_package_days == months * 30L
                                    else ->
                                        month.card_package_months == months
                                }
                            }
                        val aggregatedPackage = matchedPackage?.card_aggregated_package
                        val suits = pkgData?.card_subscription_suits
                        // Both a matched aggregated package and a non-empty suits list are
                        // required to start the page.
                        if (aggregatedPackage == null || suits.isNullOrEmpty()) {
                            LogUtils.eTag(TAG, "no matching subscription package: $months months")
                            return@subscribe
                        }
                        // The captured activity may have closed during the two requests. In that
                        // case the result is dropped without opening anything.
                        if (!topActivity.isFinishing && !topActivity.isDestroyed) {
                            // Hands over the chosen package and suits together with all three
                            // server replies, so the page can work from data already fetched.
                            PayMultiActivity.start4GV3(
                                topActivity,
                                5,
                                deviceInfo.nickName,
                                relayDevice.uid,
                                deviceInfo.iccid,
                                false,
                                aggregatedPackage,
                                suits,
                                cardData,
                                pkgData,
                                subData
                            )
                        }
                    }, { e ->
                        LogUtils.eTag(TAG, "query packages failed", e)
                    })
            }, { e ->
                LogUtils.eTag(TAG, "query subscriptions failed", e)
            })
    }
}
