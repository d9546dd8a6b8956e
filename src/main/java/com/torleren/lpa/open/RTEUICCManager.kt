/*
 * Singleton manager that adds device-maker hooks (an APDU channel, download progress and state
 * callbacks) to the base eUICC manager and runs an MQTT startup flow. initMqtt resets MQTT state
 * under mqttLock, stores mqttTaskCallback and sets DeviceIdentity. It then chains getEid into
 * getProfileInfoList. On success it uploads an init event and schedules a delayed MqttManager
 * start; an early failure goes straight to mqttTaskCallback. startPullTask runs the same chain
 * with its own callback and never starts MQTT, while disconnectMqtt and destroy cancel pending
 * work and tear the connection down.
 */
package com.torleren.lpa.open

import android.content.Context
import com.torleren.lpa.BaseRTEUICCManager
import com.torleren.lpa.api.OnResultCallback
import com.torleren.lpa.cardmanager.model.ProfileInfo
import com.torleren.lpa.utils.scope
import com.torleren.monitor.http.service.model.RtResult
import com.torleren.monitor.mqtt.MqttManager
import com.torleren.monitor.observe.NetworkObserver
import com.torleren.monitor.util.LogUtil
import com.torleren.ble.DeviceIdentity
import com.torleren.ble.UploadManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 设备制造商 eUICC 管理
 */
class RTEUICCManager private constructor(context: Context) : BaseRTEUICCManager(context) {
    // 统一使用 applicationContext
    private val appContext: Context = context.applicationContext

    /**
     * This class only stores an implementation, through commandCallback, and the backing field is
     * a plain var, so it can be swapped at any time.
     */
    interface ChannelCallback {
        /**
         * 透传 APDU 指令，结果通过 callback 返回
         *
         * @param command APDU 指令
         * @param callback 异步回调函数，用于返回结果（成功或失败）
         */
        fun transmitApdu(command: String, callback: (String) -> Unit)
    }

    companion object {
        private const val TAG = "RTEUICCManager"

        // MQTT initMqtt 任务完成标记（全局，跨实例）
        @Volatile
        private var mqttCallbackCompletedGlobal: Boolean = false

        /**
         * Volatile plus the synchronized block in getInstance form double-checked locking, so at
         * most one instance is created even when threads race.
         */
        @Volatile
        private var instance: RTEUICCManager? = null

        /**
         * The flag is volatile, so readers see the latest write. initMqtt sets it to false and
         * disconnectMqtt sets it to true.
         */
        fun getMqttCallbackCompletedGlobal(): Boolean = mqttCallbackCompletedGlobal

        /**
         * 重置 MQTT 回调完成标记（外部可调用）
         */
        fun resetMqttCallbackCompletedGlobal() {
            mqttCallbackCompletedGlobal = false
            LogUtil.i(TAG, "mqttCallbackCompletedGlobal reset to false")
        }

        fun setMqttCallbackCompletedGlobal() {
            mqttCallbackCompletedGlobal = true
            LogUtil.i(TAG, "mqttCallbackCompletedGlobal set to true")
        }

        /**
         * Only the first call's context is used, turned into the application context. Contexts
         * passed in later calls are ignored.
         */
        fun getInstance(context: Context): RTEUICCManager {
            return instance ?: synchronized(this) {
                instance ?: RTEUICCManager(context.applicationContext).also { instance = it }
            }
        }
    }


    // ChannelCallback 使用 var，可以动态切换
    private var channelCallback: ChannelCallback? = null

    // DownloadProcessCallback 使用 var，可以重新注册
    var downloadProcessCallback: DownloadProcessCallback? = null
        private set

    /**
     * Only registerDownloadStateCallback can replace it; passing null there unregisters it.
     */
    var downloadStateCallback: DownloadStateCallback? = null
        private set

    // MQTT 相关（动态创建）
    private var mqttManager: MqttManager? = null

    // MQTT 异步初始化任务
    @Volatile
    private var initMqttJob: Job? = null

    // 用于 MQTT 操作的同步锁
    private val mqttLock: Any = Any()

    private var networkObserver: NetworkObserver? = null

    // MQTT 任务完成回调（用于通知外部 initMqtt 流程完成）
    var mqttTaskCallback: OnResultCallback<List<String>>? = null
        private set

    // Pull Task 专用回调（与 MQTT 完全独立）
    var pullTaskCallback: OnResultCallback<List<String>>? = null
        private set

    // DownloadProcessCallback 便捷方法
    fun registerOnDownloadProcessChange(callback: DownloadProcessCallback) {
        downloadProcessCallback = callback
    }

    // ChannelCallback 便捷属性访问
    var commandCallback: ChannelCallback?
        get() = channelCallback
        set(value) {
            channelCallback = value
        }

    fun registerDownloadStateCallback(callback: DownloadStateCallback?) {
        this.downloadStateCallback = callback
        LogUtil.i(TAG, "DownloadStateCallback registered: ${callback != null}")
    }

    /**
     * Logs the state, then forwards it. With no callback registered, the call only logs. Fields
     * that don't apply keep their zero or null defaults.
     */
    internal fun notifyDownloadState(
        state: DownloadState,
        progress: Int = 0,
        total: Int = 0,
        iccid: String? = null,
        errorCode: Int = 0,
        errorMsg: String? = null
    ) {
        LogUtil.i(
            TAG,
            "notifyDownloadState: state=${state.name}, progress=$progress/$total, iccid=$iccid, errorCode=$errorCode"
        )
        downloadStateCallback?.onDownloadStateChanged(state, progress, total, iccid, errorCode, errorMsg)
    }

    /**
     * 启动 MQTT 管理器
     */
    private fun startMqttManager() {
        // Holding mqttLock makes cancelling the old job and storing the new one atomic with
        // respect to initMqtt and disconnectMqtt.
        synchronized(mqttLock) {
            // 取消旧的初始化任务
            initMqttJob?.cancel()

            // 启动异步初始化任务
            initMqttJob = scope.launch {
                // delay is cancellable. A cancel during the 3 seconds ends the coroutine before
                // any MqttManager is created or started.
                delay(3000) // 3秒延迟

                // 检查是否已取消
                if (!isActive) {
                    LogUtil.i(TAG, "startMqttManager cancelled before start, skip")
                    return@launch
                }

                // The lock is taken again because the coroutine runs after the outer block has
                // released it. An existing manager is reused, and a new one is created only after
                // destroy has nulled it.
                val manager = synchronized(mqttLock) {
                    var current = mqttManager
                    if (current == null) {
                        current = MqttManager(appContext)
                        LogUtil.i(TAG, "Creating new MqttManager instance")
                        mqttManager = current
                    }
                    current
                }
                LogUtil.i("RTEUICCManager", "Starting MqttManager")
                // start2 runs outside the lock, so a slow start does not block initMqtt or
                // disconnectMqtt.
                manager.start2()
            }
        }
    }


    /**
     * 初始化 MQTT
     *
     * @param onResultCallback MQTT 任务完成回调，通知外部 initMqtt 流程完成
     */
    fun initMqtt(imei: String, mcc: String, onResultCallback: OnResultCallback<List<String>>) {
        LogUtil.i(TAG, "initMqtt called, imei: $imei, mcc: $mcc")
        // Under the lock: cancel any pending delayed start, force-disconnect the current manager
        // while keeping it for reuse, clear the global flag, reset the boot event, and store the
        // new callback.
        synchronized(mqttLock) {
            // 取消旧的异步初始化任务（如果有）
            initMqttJob?.cancel()
            initMqttJob = null

            mqttManager?.disconnectForcibly()

            resetMqttCallbackCompletedGlobal()
            // 重置启动事件
            UploadManager.getInstance(appContext).resetBootEvent()

            // 保存回调
            this.mqttTaskCallback = onResultCallback

        }

        LogUtil.i(TAG, "initMqtt started, mqttTaskCallback set")

        // DeviceIdentity gets imei and mcc before getEid, and receives eid only after a successful
        // read.
        DeviceIdentity.initialize(imei, mcc)
        this.getEid(object : OnResultCallback<String> {
            override fun onResultCallback(code: Int, result: String?, msg: String) {
                LogUtil.i(TAG, "initMqtt getEid:$code")
                // Failure means a non-success code or a null or blank EID. The callback then gets
                // a null result with the original code and message.
                if (code != RtResult.RT_SUCCESS.status ||
                    result.isNullOrBlank()
                ) {
                    // getEid 失败，同步调用 mqttTaskCallback
                    LogUtil.i(TAG, "initMqtt getEid failed, calling mqttTaskCallback immediately")
                    // The field is read at callback time, so if disconnectMqtt cleared it
                    // meanwhile, nothing is reported.
                    mqttTaskCallback?.onResultCallback(code, null, msg)
                    return
                }
                // 保存 EID
                DeviceIdentity.eid = result

                getProfileInfoList(object : OnResultCallback<List<ProfileInfo>> {
                    override fun onResultCallback(code: Int, result: List<ProfileInfo>?, msg: String) {
                        LogUtil.i(TAG, "initMqtt getProfileInfoList:$code")
                        // On success, mqttTaskCallback is not invoked here; the flow goes on into
                        // startMqttManager, which connects about 3 seconds later.
                        if (code == RtResult.RT_SUCCESS.status) {
                            UploadManager.getInstance(appContext).uploadInitEvent()
                            startMqttManager()
                            return
                        }

                        // getProfileInfoList 失败，同步调用 mqttTaskCallback
                        LogUtil.i(TAG, "initMqtt getProfileInfoList failed, calling mqttTaskCallback immediately")
                        mqttTaskCallback?.onResultCallback(code, null, msg)
                    }
                })
            }
        })
    }

    /**
     * 启动 Pull Task（使用独立回调）
     */
    fun startPullTask(imei: String, mcc: String, onResultCallback: OnResultCallback<List<String>>): RTEUICCManager {
        // Overwrites any earlier pull callback, so only the latest caller is notified.
        this.pullTaskCallback = onResultCallback
        DeviceIdentity.initialize(imei, mcc)
        this.getEid(object : OnResultCallback<String> {
            override fun onResultCallback(code: Int, result: String?, msg: String) {
                LogUtil.i(TAG, "startPullTask getEid:$code")
                if (code != RtResult.RT_SUCCESS.status || result.isNullOrBlank()) {
                    pullTaskCallback?.onResultCallback(code, null, msg)
                    return
                }
                // 保存 EID
                DeviceIdentity.eid = result
                getProfileInfoList(object : OnResultCallback<List<ProfileInfo>> {
                    override fun onResultCallback(code: Int, result: List<ProfileInfo>?, msg: String) {
                        LogUtil.i(TAG, "startPullTask getProfileInfoList:$code")
                        // On success the pull path only uploads the init event. It starts no MQTT
                        // and calls no callback.
                        if (code == RtResult.RT_SUCCESS.status) {
                            UploadManager.getInstance(appContext).uploadInitEvent()
                            return
                        }
                        pullTaskCallback?.onResultCallback(code, null, msg)
                    }
                })
            }
        })
        // Returns this so calls can be chained.
        return this
    }

    /**
     * 取消 Pull Task（只调用 pullTaskCallback，不影响其他功能）
     *
     * @param code 状态码
     * @param message 取消原因/错误信息
     */
    fun cancelPullTask(code: Int, message: String) {
        LogUtil.i(TAG, "cancelPullTask called with code: $code, message: $message")
        // The callback is not cleared, so cancelling twice notifies the listener twice.
        pullTaskCallback?.onResultCallback(code, null, message)
    }

    /**
     * 停止 MQTT（不销毁 SDK）
     */
    fun disconnectMqtt() {
        LogUtil.i(TAG, "disconnectMqtt called")
        // Cancelling the job before clearing the callback means a pending delayed start cannot run
        // after this point.
        synchronized(mqttLock) {
            // 取消异步初始化任务
            initMqttJob?.cancel()
            initMqttJob = null

            mqttTaskCallback = null
        }
        LogUtil.i(TAG, "mqttTaskCallback cleared")

        // The flag is set to true on disconnect, marking the MQTT task as finished.
        setMqttCallbackCompletedGlobal()

        // 断开 MQTT
        val mqtt = mqttManager
        // mqttManager is read outside the lock. A failure inside disconnectForcibly is logged
        // rather than thrown.
        if (mqtt != null) {
            try {
                mqtt.disconnectForcibly()
                LogUtil.i(TAG, "MQTT disconnected successfully")
            } catch (e: Exception) {
                LogUtil.e(TAG, "Failed to disconnect MQTT: ${e.message}")
            }
        } else {
            LogUtil.d(TAG, "MQTT manager not initialized, nothing to disconnect")
        }
    }

    /**
     * Disconnect runs first, then the manager is dropped, so the next startMqttManager builds a
     * fresh one before the base teardown.
     */
    override fun destroy() {
        LogUtil.i(TAG, "destroy called, disconnecting MQTT and cleaning up")

        // 停止 MQTT
        disconnectMqtt()

        synchronized(mqttLock) {
            mqttManager = null
        }
        LogUtil.i(TAG, "mqttManager destroyed")

        super.destroy()
    }

    override fun deleteProfile(iccid: String?, callback: OnResultCallback<String>?) {
        LogUtil.i(TAG, "deleteProfile called, iccid: $iccid")
        super.deleteProfile(iccid, callback)
    }

    override fun resetMemory(callback: OnResultCallback<Unit>?) {
        LogUtil.i(TAG, "resetMemory called")
        super.resetMemory(callback)
    }

    /**
     * The override narrows the return type to allow chaining. The cast assumes the base returns
     * this same object; any other type would throw ClassCastException.
     */
    override fun getEid(onResultCallback: OnResultCallback<String>): RTEUICCManager {
        return super.getEid(onResultCallback) as RTEUICCManager
    }

    /**
     * Same narrowing as getEid, relying on the base returning this instance.
     */
    override fun getProfileInfoList(onResultCallback: OnResultCallback<List<ProfileInfo>>): RTEUICCManager {
        return super.getProfileInfoList(onResultCallback) as RTEUICCManager
    }
}
