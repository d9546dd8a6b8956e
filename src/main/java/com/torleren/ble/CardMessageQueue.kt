/*
 * Runs eSIM profile requests one at a time on a dedicated looper thread. Each public method wraps
 * a request in a `Message` (an operation code in `what`, the ICCID or payload in `obj`, flags in a
 * `Bundle`) and posts it. `handleMessage` then calls `LpaManager` on the queue thread and reports
 * results through `LegacyStateEventManager` broadcasts or the callback object carried by the
 * message. `profileList` is the shared state: it is write-locked while a refresh rebuilds it, and
 * readers that are not on the main or binder thread wait before copying it. `clearPendingTasks`
 * and `closeCardManager` drop queued work.
 */
package com.torleren.ble

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.torleren.lpa.RTEuiccService
import com.torleren.lpa.ble.BleManager
import com.torleren.lpa.cardmanager.model.AcInfoModel
import com.torleren.lpa.cardmanager.model.ProfileInfo
import com.torleren.lpa.model.RTResultCode
import com.torleren.lpa.state.LegacyStateEventManager
import com.torleren.monitor.cardmanager.model.ProfileModel
import com.torleren.monitor.cardmanager.model.PushAcPayload
import com.torleren.monitor.http.service.model.RtResult
import com.torleren.monitor.util.LogUtil
import kotlin.jvm.internal.Ref
import org.koin.java.KoinJavaComponent

/**
 * The superclass receives the looper of a new `LooperThread`, so each instance processes its
 * messages on its own named thread.
 */
class CardMessageQueue(context: RTEuiccService) : Handler(LooperThread("LPA_Card_MessageQueue_Thread").looper) {
    var context: Context
    /**
     * Fetched from Koin in `init`; `openBle` and `closeBle` do nothing while it is null.
     */
    private var bleManager: BleManager? = null
    /**
     * Rebuilt by `ProfileListHandler` during message 5 and copied by `getProfileInfoList` and
     * `notifyStateChanged`.
     */
    val profileList = ConcurrentProfileList()

    /**
     * Posts message 2, with the ICCID as `obj` and `notifyState` under "key_update_list".
     */
    fun disableProfile(iccid: String?, notifyState:Boolean) {
        val msg = Message.obtain(this, 2, iccid)
        val data = Bundle()
        data.putBoolean("key_update_list", notifyState)
        msg.data = data
        sendMessage(msg)
    }

    /**
     * Posts message 5 with a retry count of 1 in its bundle.
     */
    fun updateProfiles() {
        val msg = obtainMessage(5)
        val data = Bundle()
        data.putInt("retry_times", 1)
        msg.data= data
        sendMessage(msg)
    }

    /**
     * Because one looper thread dispatches, each case runs to completion before the next message
     * starts.
     */
    override fun handleMessage(message: Message) {
        super.handleMessage(message)
        LogUtil.i(TAG, "${Thread.currentThread().name}:handleMassage:" + message.what)
        ChannelHolder.setInitialized(true)
        when (message.what) {
            5 -> {
                val bundle = message.data
                val retryTimes = bundle.getInt("retry_times", 1)
                try {
                    // The write lock covers the native query and the broadcast, and `finally`
                    // releases it even if either throws.
                    profileList.lockForWrite()
                    val isAnimPlayed = Ref.BooleanRef()
                    val update_ret = Ref.IntRef()
                    // Starts as `RT_ERROR`, so if the handler never stores a code, a failure is
                    // broadcast.
                    update_ret.element = RTResultCode.RT_ERROR.code
                    LogUtil.i(
                        TAG,
                        "getProfileInfoList result: " + LpaManager.getProfileInfoListWithCallback(
                            ProfileListHandler(
                                update_ret, this, isAnimPlayed
                            )
                        ) + " nativeProfileList.size: ${profileList.size}"
                    )
                    notifyStateChanged(update_ret.element)
                } finally {
                    profileList.unlockWrite()
                }
            }
            2 -> {
                val data = message.data
                val update_list = data.getBoolean("key_update_list", true)
                val iccid = message.obj as String
                LogUtil.i(TAG, "disable iccid: $iccid")
                var ret = RTResultCode.RT_ERROR.code
                ret = LpaManager.disableProfileWithCallback(iccid, DisableResultLogger()).status

                LogUtil.i(TAG, "disable profile result = $ret")
                // Codes 0, 1 and 2 count as done, but `notifyIccidRemoved` is sent before this
                // check, so every outcome is reported.
                val dosucc =
                    (ret == 0) || (ret == 1) || (ret == 2)
                LegacyStateEventManager.notifyIccidRemoved(context, iccid, ret)
                if (!dosucc) {
                    LogUtil.i(TAG, "disable profile fail result = $ret")
                    return
                }
            }
            1 -> {
                val data = message.data
                val update_list = data.getBoolean("key_update_list", true)
                val iccid = message.obj as String
                LogUtil.i(TAG, "enable iccid: $iccid")

                var ret = RTResultCode.RT_ERROR.code
                ret = LpaManager.enableProfileWithCallback(iccid, EnableResultHandler(iccid, this)).status
                LogUtil.i(TAG, "enable profile result = $ret")

                // 0 and 2 are accepted; any other code, e.g. 5, also triggers `notifyIccidUpdate`
                // with that code.
                if (ret != 0 && ret != 2) {
                    LogUtil.i(TAG, "enable iccid[$iccid] fail ret[$ret]")
                    LegacyStateEventManager.notifyIccidUpdate(context, iccid, ret)
                }
            }
            8 -> {
                // The `EnableProfileCallback` posted by `enableProfileWithCallback` arrives here
                // cast to `PrefixedItem`, and its prefix is the bound ICCID.
                val holder = message.obj as PrefixedItem
                val data = message.data
                val update_list = data.getBoolean("key_update_list", true)
                val iccid = holder.prefix

                var ret = RtResult.RT_ERROR.status
                var count = 0
                // `count` starts at 0 and the test is `count++ < 1`, so the body runs exactly once
                // and leaves `count` at 1.
                while(count++ < 1) {
                    ret = LpaManager.enableProfileWithCallback(iccid, IccidResultHandler(holder)).status
                    LogUtil.d(TAG, "enable profile result = $ret")
                    if(ret == 0 || ret == 2)
                        break
                }
                // On failure, for example ret 5, the holder is updated with `ENABLING` and 5.
                if((count>=1) && (ret!=0) && (ret!=2)) {
                    LogUtil.d(TAG, "onIccidHandleResult2 iccid[${holder.prefix}] ret[$ret]")
                    holder.update(ProfileState2.ENABLING.code, ret)
                }
            }
            3 -> {
                val iccid = message.obj as String
                deleteProfile(iccid)
                return
            }
            4 -> {
                val appbookListAc = message.obj as AcInfoModel
                val download_array = ArrayList<String>()
                // A null AC or CC becomes an empty string before the download call.
                val ac = appbookListAc.ac ?: ""
                val cc = appbookListAc.cc ?: ""
                var profileName = ""
                // Any non-empty CC is masked in the log.
                LogUtil.i(TAG, "AC: $ac, CC: ${if (cc.isEmpty()) "" else "******"}")
                var _download = LpaManager
                    .downloadProfile(ac, cc, "profile-proxy.example")
                val ret = _download.status
                LogUtil.i(TAG, "download state:" + ret)
                // A profile name is kept only for status 0; e.g. status 3 gives `LpaResult(3,
                // "")`, and "" is broadcast.
                profileName =
                    if (ret == 0) _download.data as String? ?: "" else ""
                _download = LpaResult(ret, profileName)
                LogUtil.i(TAG, "download result: $_download")
                download_array.add("${_download.data}")
                LegacyStateEventManager.notifyDownload(ret, context, download_array)
            }
            7 -> {
                // Entries download one after another on this thread, so a long list delays every
                // later message until it finishes.
                val processor = message.obj as AcInfoProcessor<PushAcPayload.AcInfoModel>
                val acInfoList = processor.acInfoList
                val download_resume_result_array = ArrayList<LpaResult>()
                val download_array = ArrayList<String>()
                val download_resume_list = ArrayList<Int>()

                acInfoList.forEach { acinfo ->
                    val ac = acinfo.ac
                    val cc = acinfo.ccOrEmpty()
                    val priority = acinfo.priority
                    var profileName = ""

                    LogUtil.d(TAG, "AC: $ac, CC: ${if (cc.isEmpty()) "" else "******"}, priority: $priority")
                    var _download =
                        LpaManager.downloadProfile(ac, cc, "profile-proxy.example")
                    val ret = _download.status
                    profileName =
                        if (ret == 0) _download.data as String? ?: "" else ""
                    _download = LpaResult(ret, profileName)
                    LogUtil.d(TAG, "download result: $_download")
                    download_array.add("${_download.data}")
                    download_resume_list.add(ret)
                    download_resume_result_array.add(_download)
                }

                // `handle` resumes the suspended `downloadProfiles` caller with results in input
                // order.
                processor.handle(download_resume_result_array)
            }
            6 -> {
                LogUtil.i(TAG, "getEidInternal")
                val getEidResult = LpaManager.getEid()
                // Success with a non-null EID stores it in `DeviceIdentity`, broadcasts it and
                // returns. Success with a null EID sleeps one second and falls through,
                // broadcasting "" with the success status.
                if (getEidResult.status == RTResultCode.RT_SUCCESS.code) {
                    val eid = getEidResult.data as String?
                    if (eid != null) {
                        DeviceIdentity.eid = eid
                        LegacyStateEventManager.notifyEidChange(context, eid, RTResultCode.RT_SUCCESS.code)
                        RTResultCode.RT_SUCCESS.code
                        return
                    } else {
                        // EID missing despite a success code: pause briefly before reporting failure
                        try {
                            Thread.sleep(1_000)
                        } catch (e: InterruptedException) {
                            LogUtil.e("RTEuiccService", "sleep error: ", e)
                        }
                    }
                }
                LegacyStateEventManager.notifyEidChange(context, "", getEidResult.status)
                LogUtil.w(TAG, "get eid fail, ret = ${getEidResult.status}")
                return
            }
            9 -> {
                val holder = message.obj as PrefixedItem
                // The removal result is also written into the holder with the `REMOVED` state.
                val removeRet = deleteProfile(holder.prefix)
                holder.update(ProfileState2.REMOVED.code, removeRet)
            }
            else -> LogUtil.w(TAG, "nothing")
        }
    }

    /**
     * Returns the raw status from `LpaManager`, and broadcasts it for every outcome.
     */
    private fun deleteProfile(iccid: String): Int {
        LogUtil.i(TAG, "remove iccid: $iccid")
        var local_delete_ret = RTResultCode.RT_ERROR.code
        local_delete_ret = LpaManager.deleteProfile(iccid).status
        LogUtil.i(TAG, "remove profile result = $local_delete_ret")
        if ((local_delete_ret == RTResultCode.RT_ERR_APDU_SEND_FAIL.code) ||
            (local_delete_ret == RTResultCode.RT_ERR_APDU_STORE_DATA_FAIL.code)) {
            LogUtil.w(TAG, "delete profile with unknown result, delete again...")
        }
        LegacyStateEventManager.notifyIccidResult(context, iccid, local_delete_ret)
        return local_delete_ret
    }

    private fun notifyStateChanged(mResultCode: Int) {
        // The main and binder threads skip the read wait so they are never blocked by a refresh in
        // progress.
        if (!ThreadUtil.isMainThread(context) && !ThreadUtil.isBinderThread()) {
            profileList.waitForRead(false)
        }
        // This local shadows the field and converts each entry into a `ProfileInfo` of ICCID, type
        // and state for the broadcast.
        val profileList =
            ArrayList(profileList.map { ProfileInfo(it.iccid, it.type, it.state) })
        LegacyStateEventManager.notifyProfileChange(mResultCode, context, profileList)
    }

    fun getEid() {
        LogUtil.i(TAG, "getEid:${Thread.currentThread().name}")
        sendMessage(Message.obtain(this,6))
    }

    /**
     * Returns a new list, so callers cannot change the shared `profileList`.
     */
    fun getProfileInfoList(): ArrayList<ProfileModel> {
        if (!ThreadUtil.isMainThread(context) && !ThreadUtil.isBinderThread()) {
            profileList.waitForRead(false)
        }
        val outList = ArrayList<ProfileModel>()
        outList.addAll(profileList)
        LogUtil.i(
            TAG,
            "getProfileInfoList copyList: $outList"
        )
        return outList
    }

    fun enableProfile(iccid: String) {
        LogUtil.i(TAG, "enableProfile[$iccid]")
        val message = Message.obtain(this, 1, iccid)
        val data = Bundle()
        data.putBoolean("key_update_list", true)
        message.data = data
        sendMessage(message)
    }

    fun enableProfileWithCallback(iccid: String,callback: EnableProfileCallback) {
        LogUtil.d(TAG, "enableProfile[$iccid]")
        // The ICCID is bound before posting because message 8 reads it back from the holder's
        // prefix.
        callback.bindIccid(iccid)
        val message = Message.obtain(this, 8, callback)
        val data = Bundle()
        data.putBoolean("key_update_list", true)
        message.data = data
        sendMessage(message)
    }

    fun removeProfile(iccid: String) {
        sendMessage(Message.obtain(this, 3, iccid))
    }

    /**
     * Posts message 4 with the single AC model as `obj`.
     */
    fun downloadProfile(acInfoModel: AcInfoModel) {
        sendMessage(
            Message.obtain(
                this, 4
            ).apply { obj = acInfoModel })
    }

    /**
     * Posts message 7; the callback carries the AC list and receives the results.
     */
    fun downloadProfiles(acDownloadCallback: CardManager.DownloadResumeCallback) {
        sendMessage(Message.obtain(
            this, 7
        ).apply { obj = acDownloadCallback })
    }

    fun openBle() {
        bleManager?.cFunOpen()
    }

    fun closeBle() {
        bleManager?.cFunClose()
    }

    fun clearPendingTasks() {
        LogUtil.i(TAG, "Clearing all pending tasks in message queue")
        // A null token removes every pending message and callback of this handler; a message
        // already being handled keeps running.
        removeCallbacksAndMessages(null) // Remove all callbacks and messages
        LogUtil.i(TAG, "Message queue cleared")
    }

    fun closeCardManager() {
        LogUtil.i(TAG, "close cardManager")
        // 1. 立刻唤醒 LpaManager 里所有 await 点
        LpaManager.delayLatch.countDown()
        // A fresh latch is installed so later waits inside `LpaManager` block again instead of
        // passing straight through.
        LpaManager.delayLatch = java.util.concurrent.CountDownLatch(1)

        // 2. 停掉消息队列
        removeCallbacksAndMessages(null)
    }

    /**
     * Runs after the property initializers, so `profileList` already exists when the context and
     * `BleManager` are assigned.
     */
    init {
        this.context = context
        bleManager = KoinJavaComponent.get(BleManager::class.java)
    }

    companion object {
        private const val TAG = "CardMessageQueue"
    }
}
