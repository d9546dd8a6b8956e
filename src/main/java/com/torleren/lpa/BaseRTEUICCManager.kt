/*
 * Queues every eUICC operation onto one background looper thread, so callers return at once while
 * the work runs one message at a time in the order it was sent. Each public method packs its
 * arguments into a Message, either as a lone callback or as a list in parameter order. The handler
 * unpacks the arguments with casts and forwards them to the RTManager that init creates. init must
 * be called first: it creates the implementation on the caller's thread, then queues code 37 so
 * that logging setup and service binding run on the looper thread. destroy queues code 36, which
 * unbinds and then drops every message still pending.
 */
package com.torleren.lpa

import android.content.Context
import android.os.Handler
import android.os.Message
import com.torleren.lpa.api.OnResultCallback
import com.torleren.lpa.api.RTManager
import com.torleren.lpa.ble.model.BleDevice
import com.torleren.lpa.cardmanager.model.ProfileInfo
import com.torleren.lpa.model.ChannelType
import com.torleren.monitor.util.LogUtil
import com.torleren.ble.LooperThread
import java.util.concurrent.CompletableFuture

abstract class BaseRTEUICCManager(context: Context) {
    private val applicationContext = context
    private val looperUtil = LooperThread()
    private val mHandler = object : Handler(looperUtil.looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Runs the implementation's init, which sets up logging and Koin and requests the
                // service binding; the other operations can only reach the service after this has
                // run and the binding has connected.
                37 -> {
                    manager.init()
                }

                39 -> {
                    (msg.obj as? OnResultCallback<String>)?.let { manager.cFUnOpen(it) }
                }

                38 -> {
                    (msg.obj as? OnResultCallback<String>)?.let { manager.cFunClose(it) }
                }

                // List payloads are read by position, with index 0 the iccid and index 1 the
                // callback. A wrongly typed element becomes null through the as? casts instead of
                // throwing, and a null callback makes the implementation skip the call without any
                // report.
                34 -> {
                    (msg.obj as? List<*>)?.let {
                        manager.disableProfile(
                            it[0] as? String?,
                            it[1] as? OnResultCallback<String>?
                        )
                    }
                }

                33 -> {
                    val objects = msg.obj as? List<*>
                    objects?.let {
                        manager.enableProfile(
                            it[0] as? String, it[1] as? OnResultCallback<String>
                        )
                    }
                }

                // The payload is the three-element list built by downloadProfile: index 0 is the
                // activation code, index 1 is cc, and index 2 is the callback.
                32 -> {
                    (msg.obj as List<Any>).let {
                        manager.downloadProfile(
                            it[0] as? String,
                            it[1] as? String,
                            it[2] as? OnResultCallback<List<String>>?
                        )
                    }
                }

                35 -> {
                    (msg.obj as? List<*>)?.let {
                        manager.deleteProfile(
                            it[0] as? String,
                            it[1] as? OnResultCallback<String>
                        )
                    }
                }

                17 -> {
                    (msg.obj as? OnResultCallback<String>)?.let { manager.getEid(it) }
                }

                // The callback may be null here, and the implementation then does nothing.
                50 -> {
                    manager.resetMemory(msg.obj as? OnResultCallback<Unit>?)
                }

                // removeCallbacksAndMessages(null) clears every message queued after this one, so
                // calls made after destroy but before it is handled are dropped instead of running
                // against the unbound service.
                36 -> {
                    manager.destroy()
                    removeCallbacksAndMessages(null)
                }

                20 -> {
                    (msg.obj as? OnResultCallback<List<ProfileInfo>>)?.let {
                        manager.getProfileInfoList(it)
                    }
                }

                21 -> {
                    (msg.obj as? List<*>)?.let {
                        manager.setDataChannel(
                            it[0] as? ChannelType?,
                            it[1] as? OnResultCallback<Unit>
                        )
                    }
                }

                18 -> {
                    val dataChannel = manager.getDataChannel()
                    channelTypeFuture.complete(dataChannel)
                    channelTypeFuture.cancel(true)
                }

                19 -> {

                }

                23 -> {
                    (msg.obj as? OnResultCallback<Boolean>)?.let {
                        manager.stopScanDevice(it)
                    }
                }

                22 -> {
                    (msg.obj as? OnResultCallback<BleDevice>)?.let {

                    }
                }

                25 -> {
                    (msg.obj as? OnResultCallback<Unit>)?.let {
                        manager.disconnectDevice(it)
                    }
                }

                24 -> {
                    (msg.obj as? List<BleDevice>)?.let {

                    }
                }

                else -> {
                    // Any code without a case is only logged and otherwise ignored.
                    LogUtil.w(TAG, "unknown message")
                }
            }
        }
    }
    /**
     * Null until init is called; init replaces it each time it runs.
     */
    private var baseRTEUICCManagerImpl: BaseRTEUICCManagerImpl? = null
    /**
     * Read only on the looper thread. It throws IllegalStateException when a message is handled
     * before init has set the implementation, and that exception surfaces on the looper thread,
     * not at the caller.
     */
    private val manager: RTManager
        get() = baseRTEUICCManagerImpl ?: throw IllegalStateException(
            "please init first, 'RTEUICCManager.getInstance(applicationContext).init()'"
        )

    companion object {
        const val TAG = "RTEUICCManager"
    }

    /**
     * Assigns the implementation before queuing code 37, so it is already set when the handler
     * reads manager for that message. Calling init again builds a new implementation and queues
     * another init.
     */
    open fun init() {
        baseRTEUICCManagerImpl = BaseRTEUICCManagerImpl(applicationContext)
        mHandler.obtainMessage(37, null).apply { mHandler.sendMessage(this) }
    }

    private lateinit var bleDeviceFuture: CompletableFuture<BleDevice>

    /**
     * Returns this so calls can be chained; the call itself is only queued, and its result comes
     * later through the callback.
     */
    open fun cFunOpen(onResultCallback: OnResultCallback<String>): BaseRTEUICCManager {
        mHandler.obtainMessage(39, onResultCallback).apply {
            mHandler.sendMessage(this)
        }
        return this
    }

    open fun cFunClose(onResultCallback: OnResultCallback<String>): BaseRTEUICCManager {
        mHandler.obtainMessage(38, onResultCallback).apply {
            mHandler.sendMessage(this)
        }
        return this
    }

    /**
     * Both arguments may be null. With a null callback the implementation skips the call entirely,
     * so no error is reported to anyone.
     */
    open fun disableProfile(iccid: String?, onResultCallback: OnResultCallback<String>?) {
        mHandler.obtainMessage(
            34, listOf(iccid, onResultCallback)
        ).apply { mHandler.sendMessage(this) }
    }

    open fun enableProfile(iccid: String?, onResultCallback: OnResultCallback<String>?) {
        mHandler.obtainMessage(33, listOf(iccid, onResultCallback))
            .apply { mHandler.sendMessage(this) }
    }

    /**
     * Arguments are queued in the order ac, cc, callback, which matches the indexes read for code
     * 32.
     */
    open fun downloadProfile(
        ac: String?,
        cc: String?,
        onResultCallback: OnResultCallback<List<String>>?
    ) {
        mHandler.obtainMessage(
            32,
            listOf(ac, cc, onResultCallback)
        ).apply { mHandler.sendMessage(this) }
    }

    open fun deleteProfile(
        iccid: String?,
        onResultCallback: OnResultCallback<String>?
    ) {
        mHandler.obtainMessage(
            35, listOf(iccid, onResultCallback)
        ).apply { mHandler.sendMessage(this) }
    }

    open fun getEid(onResultCallback: OnResultCallback<String>): BaseRTEUICCManager {
        mHandler.obtainMessage(17, onResultCallback).apply {
            mHandler.sendMessage(this)
        }
        return this
    }

    open fun resetMemory(onResultCallback: OnResultCallback<Unit>?) {
        mHandler.obtainMessage(50, onResultCallback).apply {
            mHandler.sendMessage(this)
        }
    }

    /**
     * Teardown is queued rather than run here, so messages sent before destroy are still handled
     * first.
     */
    open fun destroy() {
        mHandler.obtainMessage(36, null).apply { mHandler.sendMessage(this) }
    }

    open fun getProfileInfoList(onResultCallback: OnResultCallback<List<ProfileInfo>>): BaseRTEUICCManager {
        mHandler.obtainMessage(20, onResultCallback).apply {
            mHandler.sendMessage(this)
        }
        return this
    }

    private lateinit var channelTypeFuture: CompletableFuture<ChannelType?>

}
