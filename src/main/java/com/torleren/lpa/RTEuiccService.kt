/*
 * An Android bound service that lets clients drive eUICC profile work through an inner binder:
 * download, enable, disable and delete profiles, read the EID and profile list, reset memory, and
 * choose a BLE or UART data channel. On creation it builds the binder and starts the LPA layer
 * with a BLE channel taken from Koin. Each request passes to a CardManager and saves the client's
 * callback in a field for that operation. Results come back later through a legacy state-event
 * receiver, which posts them to the saved callback on the main thread. The receiver is registered
 * in init() and unregistered in destroy(), which onDestroy calls.
 */
package com.torleren.lpa

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import com.torleren.ble.BleEuiccChannel
import com.torleren.ble.BleSession
import com.torleren.ble.CardManager
import com.torleren.ble.ChannelHolder
import com.torleren.ble.LpaManager
import com.torleren.lpa.api.OnResultCallback
import com.torleren.lpa.api.RTManager
import com.torleren.lpa.ble.BleManager
import com.torleren.lpa.ble.model.BleState
import com.torleren.lpa.cardmanager.model.AcInfoModel
import com.torleren.lpa.cardmanager.model.ProfileInfo
import com.torleren.lpa.model.ChannelType
import com.torleren.lpa.model.RTResultCode
import com.torleren.lpa.open.DownloadState
import com.torleren.lpa.open.RTEUICCManager
import com.torleren.lpa.state.LegacyStateEventManager
import com.torleren.lpa.utils.getMsgByCode
import com.torleren.monitor.util.LogUtil
import org.koin.java.KoinJavaComponent.get

private const val TAG = "RTEuiccService"

/**
 * Holds one binder for its lifetime and gives that same instance to every onBind call.
 */
class RTEuiccService : Service() {
    /**
     * Set in onCreate, so onBind and onDestroy depend on Android calling onCreate before them.
     */
    private lateinit var binder: RTBinder

    override fun onBind(intent: Intent?): IBinder {
        LogUtil.i(TAG, "onBind")
        return binder
    }

    override fun onCreate() {
        binder = RTBinder()
        // Koin supplies the BLE channel, and the same object is passed as both channel arguments
        // of the LPA start call.
        val ble = (get<BleEuiccChannel>(BleEuiccChannel::class.java))
        // 1: 初始化LPA操作，0: 成功
        val isInitLpaSuccess =
            LpaManager.main(1, ble, ble).status == 0
        // The start result is only logged; a failed start does not stop the service from being
        // created or bound.
        LogUtil.i(TAG, "initLpa ${isInitLpaSuccess}")
    }

    override fun onDestroy() {
        LogUtil.i(TAG, "onDestroy")
        // Releases the card manager and unregisters the event receiver before the framework tears
        // the service down.
        binder.destroy()
        super.onDestroy()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LogUtil.i(TAG, "onUnbind")
        return super.onUnbind(intent)
    }

    /**
     * Keeps one callback slot per operation; a new request of the same kind overwrites the slot,
     * so only the latest caller hears the result.
     */
    inner class RTBinder : Binder(), RTManager {
        /**
         * A null slot means the matching event is dropped without reaching any client.
         */
        var eidCallback: OnResultCallback<String>? = null
        var downloadCallback: OnResultCallback<List<String>>? = null
        var profileInfoCallback: OnResultCallback<List<ProfileInfo>>? = null
        var enableCallback: OnResultCallback<String>? = null
        var disableCallback: OnResultCallback<String>? = null
        var deleteCallback: OnResultCallback<String>? = null
        /**
         * Resolved from Koin when the binder is built; every call goes through ?., so a null
         * manager makes the request do nothing and no callback fires.
         */
        var lpaCore: CardManager? = get(CardManager::class.java)
        var bleManager: BleManager? = get(BleManager::class.java)
        /**
         * Bound to the service's main looper so callbacks posted through it run on the main
         * thread.
         */
        val mainHandler = Handler(mainLooper)


        /**
         * leagacy事件监听转发到RTManager方法返回
         */
        private val legacyReceiver = object : LegacyStateEventManager.LegacyStateEventChangeReceiver() {
            // An ICCID removal is reported as the result of disableProfile; the message text is
            // looked up from the result code.
            override fun onIccidRemoved(resultCode: Int, iccid: String) {
                //禁用profile回调
                mainHandler.post {
                    disableCallback?.onResultCallback(
                        resultCode,
                        iccid,
                        resultCode.getMsgByCode()
                    )
                }
            }

            override fun onEidChanged(resultCode: Int, eid: String) {
                LogUtil.i(TAG, "onEidChange eid:$eid,resultCode:$resultCode")
                mainHandler.post {
                    eidCallback?.onResultCallback(
                        resultCode, eid, resultCode.getMsgByCode()
                    )
                }
            }

            // An ICCID update is reported as the result of enableProfile.
            override fun onIccidUpdated(resultCode: Int, iccid: String) {
                mainHandler.post {
                    enableCallback?.onResultCallback(
                        resultCode, iccid, resultCode.getMsgByCode()
                    )
                }
            }

            //删除profile回调
            override fun onIccidResult(resultCode: Int, iccid: String) {
                mainHandler.post {
                    deleteCallback?.onResultCallback(
                        resultCode, iccid, resultCode.getMsgByCode()
                    )
                }
            }

            override fun onProfilesChanged(
                resultCode: Int,
                profileInfosList: ArrayList<ProfileInfo>?
            ) {
                //获取profileinfolist
                LogUtil.i(
                    TAG, "onProfileChange profileList:$profileInfosList,resultCode:$resultCode"
                )
                // The list may be null, and it reaches the client as null.
                mainHandler.post {
                    profileInfoCallback?.onResultCallback(
                        resultCode, profileInfosList, resultCode.getMsgByCode()
                    )
                }
            }

            override fun onDownloadResult(
                resultCode: Int,
                iccIdList: java.util.ArrayList<String>?
            ) {
                //profile下载结果
                LogUtil.i(
                    TAG,
                    "onDownloadProfileResult iccIds:" + iccIdList + ",resultCode:" + resultCode
                )
                mainHandler.post {
                    // A null ICCID list becomes an empty list, so the download callback always
                    // gets a non-null list; toList hands the client a new list instead of the
                    // receiver's own ArrayList.
                    downloadCallback?.onResultCallback(
                        resultCode, iccIdList?.toList() ?: emptyList(), resultCode.getMsgByCode()
                    )
                }
            }

            // Unlike the other events, progress is not posted through mainHandler; it runs on
            // whatever thread the receiver calls.
            override fun onDownloadProgress(state: Int) {
                //下载进度
                LogUtil.i(TAG, "onDownloadProcessResult status:$state")
                val processCallback = RTEUICCManager.getInstance(this@RTEuiccService)
                    .downloadProcessCallback
                processCallback?.apply {
                    onDownloadProcess(state)
                } ?: LogUtil.w(TAG, "onDownloadProcessResult null")
                // Only raw statuses that fromJniStatus maps to a DownloadState are forwarded; a
                // status that maps to null is only logged and passed to the progress callback.
                DownloadState.fromJniStatus(state)?.let {
                    RTEUICCManager.getInstance(this@RTEuiccService).notifyDownloadState(it)
                }
            }
        }

        override fun init() {
            LogUtil.i(TAG, "RtBinder init")
            // The receiver is registered before the card manager is initialised, so events raised
            // during init can already be delivered.
            LegacyStateEventManager.registerReceiver(this@RTEuiccService, legacyReceiver)
            lpaCore?.init(this@RTEuiccService)
        }

        override fun disconnectDevice(callback: OnResultCallback<Unit>?) {
            LogUtil.i(TAG, "--disconnectDevice--")
            // Disconnecting is allowed only when the channel is BLE; any other channel, including
            // none, gets RT_ERR_NO_SET_CHANNEL.
            if (ChannelHolder.channelType != ChannelType.BLE) {
                callback?.apply {
                    postResult(callback, RTResultCode.RT_ERR_NO_SET_CHANNEL)
                }
                return
            } else {
                bleManager?.let {
                    // If the initial checks fail the method returns without disconnecting; the
                    // binder itself posts nothing in that case.
                    if (!it.performInitialChecks(callback)) return
                }
                bleManager?.disconnectDevice(callback)
            }


        }


        override fun downloadProfile(
            activationCode: String?, confirmationCode: String?, callback: OnResultCallback<List<String>>?
        ) {
            LogUtil.i(TAG, "--downloadProfile--ac:$activationCode,cc:$confirmationCode")
            // A null or blank activation code is rejected before the callback is saved, so the
            // earlier downloadCallback stays in place; the confirmation code may be null.
            if (activationCode.isNullOrBlank()) {
                callback?.let { postResult(it, RTResultCode.RT_ERR_WRONG_AC_FORMAT) }
                return
            }
            // The callback is saved before the request is sent, so a result that arrives quickly
            // still finds it.
            downloadCallback = callback
            lpaCore?.downloadProfile(
                AcInfoModel(
                    activationCode, confirmationCode
                )
            )
        }

        override fun enableProfile(iccid: String?, callback: OnResultCallback<String>?) {
            LogUtil.i(TAG, "--enableProfile--iccid:$iccid")
            // Enable, disable and delete all reject a null or blank ICCID with
            // ICCID_OR_AID_NOT_FOUND and leave the saved callback unchanged.
            if (iccid.isNullOrBlank()) {
                callback?.let { postResult(it, RTResultCode.ICCID_OR_AID_NOT_FOUND) }
                return
            }
            enableCallback = callback
            lpaCore?.enableProfile(iccid)

        }

        override fun disableProfile(iccid: String?, callback: OnResultCallback<String>?) {
            LogUtil.i(TAG, "--disableProfile--iccid:$iccid")
            if (iccid.isNullOrBlank()) {
                callback?.let { postResult(it, RTResultCode.ICCID_OR_AID_NOT_FOUND) }
                return
            }
            disableCallback = callback
            lpaCore?.disableProfile(iccid)
        }

        override fun deleteProfile(iccid: String?, callback: OnResultCallback<String>?) {
            LogUtil.i(TAG, "--deleteProfile--iccid:$iccid")
            if (iccid.isNullOrBlank()) {
                callback?.let { postResult(it, RTResultCode.ICCID_OR_AID_NOT_FOUND) }
                return
            }
            deleteCallback = callback
            lpaCore?.removeProfile(iccid)
        }

        override fun getEid(callback: OnResultCallback<String>?) {
            LogUtil.i(TAG, "--getEid--")
            // There is no argument to check, so the call always replaces eidCallback and asks the
            // card manager for the EID.
            eidCallback = callback
            lpaCore?.getEid()
        }

        override fun setApn(apn: String, callback: OnResultCallback<String>?) {
            TODO("Not yet implemented")
        }

        override fun getApn(callback: OnResultCallback<String>?) {
            TODO("Not yet implemented")
        }

        override fun getProfileInfoList(callback: OnResultCallback<List<ProfileInfo>>?) {
            LogUtil.i(TAG, "--getProfileInfoList--")
            profileInfoCallback = callback
            lpaCore?.getProfileInfoList()
        }

        override fun getImei(callback: OnResultCallback<String>?) {
            TODO("Not yet implemented")
        }

        override fun getImsi(callback: OnResultCallback<String>?) {
            TODO("Not yet implemented")
        }

        override fun resetMemory(callback: OnResultCallback<Unit>?) {
            LogUtil.i(TAG, "--resetMemory--")
            // Reset runs on the caller's thread and blocks it; only the reply is posted to the
            // main thread.
            val result = LpaManager.resetMemory()
            mainHandler.post {
                // On success the fixed RT_SUCCESS code and message are sent; any other status, for
                // example a nonzero error, is passed on with its message looked up by
                // getMsgByCode.
                if (result.status == RTResultCode.RT_SUCCESS.code) {
                    callback?.onResultCallback(
                        RTResultCode.RT_SUCCESS.code,
                        Unit,
                        RTResultCode.RT_SUCCESS.msg
                    )
                } else {
                    callback?.onResultCallback(result.status, Unit, result.status.getMsgByCode())
                }
            }

        }

        override fun getDataChannel(): ChannelType? {
            LogUtil.i(TAG, "--getDataChannel--${ChannelHolder.channelType}")
            // Reads the shared ChannelHolder, so every binder and service sees the same channel.
            return ChannelHolder.channelType
        }

        override fun setDataChannel(channelType: ChannelType?, callback: OnResultCallback<Unit>?) {
            LogUtil.i(TAG, "--setDataChannel--${channelType?.name}")
            // The initialized flag works as a busy marker: it is set before the reply is posted
            // and cleared after the reply runs, so a second call in that gap gets
            // RT_ERR_PROCESSING.
            if (ChannelHolder.initialized) {
                callback?.apply {
                    postResult(callback, RTResultCode.RT_ERR_PROCESSING)
                }
                return
            }
            // Moving to UART while BLE is connected closes the BLE link passively (isActiveClose =
            // false), then stops any scan.
            if (BleSession.state == BleState.CONNECTED && channelType == ChannelType.UART) {
                bleManager?.disconnectDevice(callback,isActiveClose = false)
            }
            if (channelType == ChannelType.UART){
                bleManager?.stopScanDevice(null)
            }
            ChannelHolder.initialized = true
            // A null channel type is accepted and stored, which makes later BLE-only calls answer
            // RT_ERR_NO_SET_CHANNEL.
            ChannelHolder.channelType = channelType
            mainHandler.post {
                callback?.onResultCallback(
                    RTResultCode.RT_SUCCESS.code,
                    Unit,
                    RTResultCode.RT_SUCCESS.msg
                )
                ChannelHolder.initialized = false
            }
        }

        override fun stopScanDevice(callback: OnResultCallback<Boolean>?) {
            LogUtil.i(TAG, "--stopScanDevice--")
            // Like disconnectDevice, stopping a scan is allowed only when the channel is BLE.
            if (ChannelHolder.channelType != ChannelType.BLE) {
                callback?.apply {
                    postResult(callback, RTResultCode.RT_ERR_NO_SET_CHANNEL)
                }
                return
            } else {
                bleManager?.let {
                    if (!it.performInitialChecks(callback)) return
                }
                bleManager?.stopScanDevice(callback)
            }
        }

        /**
         * Sends a fixed result code with null data on the main thread; input checks use it to
         * reject a request without reaching the card manager.
         */
        fun <T : Any?> postResult(
            it: OnResultCallback<T>, code: RTResultCode
        ) {
            mainHandler.post {
                it.onResultCallback(
                    code.code, null, code.msg
                )
            }
        }

        override fun destroy() {
            LogUtil.i(TAG, "--destroy--")
            lpaCore?.onClose()
            // Closes the card manager first, then unregisters the receiver, so events raised while
            // closing can still be delivered.
            LegacyStateEventManager.unregisterReceiver(this@RTEuiccService, legacyReceiver)

        }

        override fun cFUnOpen(callback: OnResultCallback<String>?) {
            lpaCore?.openBle()
            // The reply goes out at once on the caller's thread with code 0 and the success
            // message as both data and text; the outcome of openBle is not checked.
            callback?.let {
                it.onResultCallback(0,  RTResultCode.RT_SUCCESS.msg,RTResultCode.RT_SUCCESS.msg)
            }
        }

        override fun cFunClose(callback: OnResultCallback<String>?) {
            lpaCore?.closeBle()
            // Same as cFUnOpen: code 0 is sent at once on the caller's thread, whatever closeBle
            // did.
            callback?.let {
                it.onResultCallback(0,  RTResultCode.RT_SUCCESS.msg,RTResultCode.RT_SUCCESS.msg)
            }
        }

    }
}
