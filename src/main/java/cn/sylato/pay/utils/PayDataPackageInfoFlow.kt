/*
 * Sends camera UID lists ("data-package info") to relay devices after a purchase, reconnecting any
 * relay that is not connected. onPurchaseConfirmed validates each relay's list and either sends it
 * at once or stores it and calls reConnect. The RxBus login callback, observed on the main thread,
 * later sends the stored list for that relay. A flow with a LifecycleOwner lives until the owner
 * is destroyed, while a standalone flow ends itself once nothing is pending. notifyPurchasedRelays
 * builds the relay map from the box device list and runs a standalone flow capped at 60 seconds.
 */
package cn.sylato.pay.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.sylato.mv.data.busevent.PlayerEventClientLoginCB
import cn.sylato.mvvm.bus.RxBus
import com.cysatec.Device
import com.cysatec.manager.DeviceManagerment
import com.blankj.utilcode.util.LogUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class PayDataPackageInfoFlow(
    private val lifecycleOwner: LifecycleOwner?,
    private val disconnectOnDestroy: Boolean = true,
) {
    /**
     * Once set, onPurchaseConfirmed ignores calls and destroy returns early.
     */
    private var destroyed = false
    private val subscriptions = CompositeDisposable()
    /**
     * Relays this flow asked to reconnect. Only these are stopped on destroy, so relays that were
     * already connected are left alone.
     */
    private val connectedByFlow = linkedSetOf<String>()
    /**
     * Lists waiting for a relay's login callback. A later onPurchaseConfirmed for the same relay
     * overwrites the earlier list.
     */
    private val pendingCameraUids = linkedMapOf<String, List<String>>()

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            destroy()
        }
    }

    /**
     * Subscribing here, before any onPurchaseConfirmed call, means a login event that arrives
     * right after reConnect is not missed.
     */
    init {
        lifecycleOwner?.lifecycle?.addObserver(lifecycleObserver)
        subscriptions.add(
            RxBus.getDefault().toObservable(PlayerEventClientLoginCB::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { event ->
                    val cameraUids = pendingCameraUids.remove(event.did) ?: return@Consumer
                    // If the device can no longer be found, the list already removed is dropped
                    // without being sent.
                    val relay = DeviceManagerment.getDevice(event.did) ?: return@Consumer
                    sendDataPackageInfo(relay, event.did, cameraUids)

                    // Standalone flows do not keep observing once all pending commands finish.
                    if (lifecycleOwner == null && pendingCameraUids.isEmpty()) {
                        destroy()
                    }
                }),
        )
    }

    fun destroy() {
        if (destroyed) return
        destroyed = true
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        // This also disposes the 60-second timer that notifyPurchasedRelays adds.
        subscriptions.clear()
        pendingCameraUids.clear()
        if (disconnectOnDestroy) {
            connectedByFlow.forEach { relayUid -> DeviceManagerment.getDevice(relayUid)?.stopClient() }
        }
        connectedByFlow.clear()
    }

    fun onPurchaseConfirmed(relayToCameraUids: Map<String, List<String>>) {
        if (destroyed) return
        // Blanks and duplicates are removed first, then 1 to 4 cameras are accepted. For example,
        // ["a","","a","b"] becomes ["a","b"] and is accepted, while five distinct UIDs are skipped
        // with a log.
        relayToCameraUids.forEach { (relayUid, rawCameraUids) ->
            val cameraUids = rawCameraUids
                .filter(String::isNotBlank)
                .distinct()

            if (
                relayUid.isBlank() ||
                cameraUids.isEmpty() ||
                cameraUids.size > 4
            ) {
                LogUtils.eTag(TAG, "skip invalid data-package payload for relay=$relayUid")
                return@forEach
            }

            val relay = DeviceManagerment.getDevice(relayUid)
            if (relay == null) {
                LogUtils.eTag(TAG, "relay not found: $relayUid")
                return@forEach
            }

            if (relay.isConnectSuccess()) {
                sendDataPackageInfo(relay, relayUid, cameraUids)
            } else {
                pendingCameraUids[relayUid] = cameraUids
                connectedByFlow.add(relayUid)
                relay.reConnect(false, false)
            }
        }
        // A standalone flow with nothing queued, because every list was sent or skipped, destroys
        // itself immediately.
        if (lifecycleOwner == null && pendingCameraUids.isEmpty()) destroy()
    }

    private fun sendDataPackageInfo(relay: Device, relayUid: String, cameraUids: List<String>) {
        // The literal 1 has the same value as SEND_REASON_PURCHASE_SUCCESS. The result is only
        // logged, and nothing retries on failure.
        val result = relay.advancedSettings.sendDataPackageInfo(cameraUids, 1)
        LogUtils.dTag(
            TAG,
            "send data-package info: relay=$relayUid, uidCount=${cameraUids.size}, result=$result",
        )
    }

    companion object {
        private const val TAG = "PayDataPackageInfoFlow"
        const val SEND_REASON_PURCHASE_SUCCESS = 1
        const val SEND_REASON_PREVIEW_RECOVERY = 2

        @JvmStatic
        fun notifyPurchasedRelays(purchasedUids: List<String>) {
            // Blank UIDs are dropped, and an empty set returns without creating a flow.
            val purchasedUidSet = purchasedUids
                .asSequence()
                .filter(String::isNotBlank)
                .toSet()
            if (purchasedUidSet.isEmpty()) return

            // A relay contributes only if its uid is in the set and it has zjInfo with non-null
            // child_devices. An empty camera list still enters the map and is then rejected by
            // onPurchaseConfirmed.
            val relayToCameraUids = DeviceManagerment.BoxDeviceList
                .asSequence()
                .filterNotNull()
                .mapNotNull { relay ->
                    val relayUid = relay.uid ?: return@mapNotNull null
                    if (relayUid !in purchasedUidSet) return@mapNotNull null

                    val zjInfo = relay.zjInfo ?: return@mapNotNull null
                    val cameraUids = zjInfo.child_devices
                        ?.mapNotNull { cameraInfo -> cameraInfo.device_uid?.takeIf(String::isNotBlank) }
                        ?.distinct()
                        ?: return@mapNotNull null
                    // The allowed upload IDs are set here, before onPurchaseConfirmed validates
                    // the list, so this happens even for lists it later skips.
                    zjInfo.setAllowed_upload_device_ids(cameraUids)
                    relayUid to cameraUids
                }
                .toMap()
            if (relayToCameraUids.isEmpty()) return

            // With disconnectOnDestroy false, relays reconnected by this flow stay connected after
            // it ends.
            val dataFlow = PayDataPackageInfoFlow(lifecycleOwner = null, disconnectOnDestroy = false)
            // If a relay never logs in, the flow destroys itself after 60 seconds and drops its
            // pending lists.
            dataFlow.subscriptions.add(
                Observable.timer(60, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { dataFlow.destroy() }),
            )
            // The timer is added first, so an immediate self-destroy here also disposes it.
            dataFlow.onPurchaseConfirmed(relayToCameraUids)
        }
    }
}
